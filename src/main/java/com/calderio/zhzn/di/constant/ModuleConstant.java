/*
 * Holds the latest electricity-meter state reported by a GizWifiDevice in static fields, and fills
 * those fields from the data map the device SDK delivers. getDataFromReceiveDataMap walks the
 * map's "data" entry key by key and writes each recognised key into one or more fields. It then
 * stores the optional "binary" packet, sets Save_export from the device remark, and ends by
 * calling ReceiveDataprocess. ReceiveDataprocess derives combined P1+P2 totals and decodes the
 * stored binary packet into power factor, reactive power, frequency and three four-byte P1 arrays.
 * All state is static and shared by every caller with no locking, so the most recent call's values
 * are what readers see, and clear resets a fixed subset of it.
 */
package com.calderio.zhzn.di.constant;

import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleConstant {
    /**
     * Boolean states written only by getDataFromReceiveDataMap, each through a (boolean) cast that
     * accepts only a Boolean; any other type throws ClassCastException, which aborts the rest of
     * the map walk and skips ReceiveDataprocess. Four pairs are always written together from
     * either of two keys: Switch_P1 with Switch, LED_enable with LED_Enable, Key_P1 with
     * Key_Enable, and RT_measurement_P1 with RT_Measurement_P1.
     */
    public static   boolean Switch_P1=false;
    public static   boolean Switch_P2=false;
    public static   boolean LED_enable=false;
    public static   boolean LED_Enable=false;
    public static   boolean Key_P1=false;
    public static   boolean Key_P2=false;
    public static   boolean Key_Enable=false;
    public static   boolean Memory_P1=false;
    public static   boolean Memory_P2=false;
    public static   boolean RT_measurement_P1=false;
    public static   boolean RT_measurement_P2=false;
    public static   boolean RT_Measurement_P1=false;//X系列
    /**
     * Not read from the data map; it is set from the third colon-separated part of the device
     * remark at the end of getDataFromReceiveDataMap, and clear sets it back to false.
     */
    public static   boolean Save_export=false;;//Y系列离网无电无响应下是否需要清空
    public static   boolean Switch=false;
    public static   boolean PrepayEnable_P1=false;
    public static   boolean FindDeviceLED=false;
    public static   boolean DeviceInfo=false;
    public static   boolean EnergyClean=false;
    /**
     * The OpenTask values are stored through an (int) cast, which accepts only a boxed Integer, so
     * a Long from the map would throw instead of converting.
     */
    public static   int OpenTask_P1=0;
    public static   int OpenTask_P2=0;
    public static   int RequestData=0;
    /**
     * Parsed with Integer.parseInt from the value's text, so an Integer, a Long or a numeric
     * string such as "-60" all work, but text with a decimal point such as "55.0" throws
     * NumberFormatException.
     */
    public static   int RSSI;//信号质量
    /**
     * Long state codes are copied from the map through a (long) cast, which accepts only a boxed
     * Long. Ratio and LCD are handled differently: they accept either Integer or Long and silently
     * ignore any other type.
     */
    public static   long Find;
    public static   long SW;//报警 故障状态
    public static   long LED;
    public static  long Key;
    public static  long Memory;
    public static  long RT_Meas;
    public static  long SW_ST;
    public static long Prepay;
    public static long Save;
    public static   int BatteryLeftCmd;
    public static  long LCD;
    public static  long TotalST;
    public static  long OnceST;
    public static  long Ratio;
    /**
     * Most measurements have two copies, a *_value field and a short-named field (U_value and U,
     * Ia_value and Ia, and so on). A key under either name writes both copies. An Integer is
     * widened directly; every other type goes through toString and Double.parseDouble, so Double,
     * Float, Long and numeric strings are all accepted.
     */
    public static double U_value=0;//电压
    public static double Ua_value=0;
    public static double Ub_value=0;
    public static double Uc_value=0;
    /**
     * I_value_P2, P_value_P2, PF_value_P2 and Q_value_P2 each have a single key and no short-named
     * copy; only the P1 side shares its key with the short names I, P, PF and Q.
     */
    public static double I_value_P1=0;//电流
    public static double I_value_P2=0;
    /**
     * Computed by ReceiveDataprocess, not read from the map: each channel's current is first
     * rounded to three decimals and the two are added. This happens only for the one product key
     * that method checks, so for other products the field keeps its last value.
     */
    public static double I_value_All=0;//P1+P2线路的总电流
    public static double Ia_value=0;
    public static double Ib_value=0;
    public static double Ic_value=0;
    public static double P_value_P1=0;//功率
    public static double P_value_P2=0;
    /**
     * Filled like I_value_All, but each channel's power is rounded to one decimal before adding,
     * and only for the same product key.
     */
    public static double P_value_All=0;//P1+P2线路的总功率
    public static double Pa_value=0;
    public static double Pb_value=0;
    public static double Pc_value=0;
    public static double Pt_value=0;
    /**
     * PF_value, PF_value_P1 and PF are all written from any of three keys (PF_value_P1, PF,
     * PF_value). PF_value_P1 is overwritten again when a binary packet with command 03 or 05 is
     * decoded; PF_value and PF are not.
     */
    public static double PF_value=0;//功率因数
    public static double PF_value_P1=0;
    public static double PF_value_P2=0;
    public static double PFa_value=0;
    public static double PFb_value=0;
    public static double PFc_value=0;
    public static double PFt_value=0;
    public static double Q_value_P1=0;//无功功率
    public static double Q_value_P2=0;
    public static double Qa_value=0;
    public static double Qb_value=0;
    public static double Qc_value=0;
    public static double Qt_value=0;
    /**
     * Written from "f_value" or "f", then overwritten by the binary decode for commands 03 and 05;
     * the short copy f keeps the map value.
     */
    public static double f_value=0;//频率
    public static double E_value=0;//正向电度
    public static double OnceE_value=0;
    public static double Ea_value=0;//A相
    public static double Eb_value=0;//B相
    public static double Ec_value=0;//C相
    public static double Et_value=0;//三相合计
    public static double U=0;//电压
    public static double Ua=0;
    public static double Ub=0;
    public static double Uc=0;
    public static double I=0;//电流
    public static double Ia=0;
    public static double Ib=0;
    public static double Ic=0;
    public static double P=0;//功率
    public static double Pa=0;
    public static double Pb=0;
    public static double Pc=0;
    public static double Pt=0;
    public static double PF=0;//功率因数
    public static double PFa=0;
    public static double PFb=0;
    public static double PFc=0;
    public static double PFt=0;
    public static double Q=0;//无功功率
    public static double Qa=0;
    public static double Qb=0;
    public static double Qc=0;
    public static double Qt=0;
    public static double f=0;//频率
    public static double E=0;//正向电度
    public static double OnceE=0;
    public static double PEa=0;//A相
    public static double PEb=0;//B相
    public static double PEc=0;//C相
    public static double PEt=0;//三相合计
    /**
     * remaining_cost and Balance are written together from either key and go through the same
     * wrap-around adjustment, so they hold the same number after each update. clear zeroes
     * remaining_cost but leaves Balance unchanged.
     */
    public static double remaining_cost;//N电表剩余金额
    public static double recharge_value;//N电表充值值
    /**
     * TotalE, SW_E and SW_C are stored through a (double) cast, which needs a boxed Double; an
     * Integer such as 5 throws ClassCastException instead of becoming 5.0.
     */
    public static double TotalE;
    public static double SW_E;
    public static double SW_C;
    public static double Balance;//余额
    /**
     * Each *_notime field has exactly one key and no short-named copy. It takes an Integer
     * directly or parses any other value's text.
     */
    public static double E_value_notime=0;//正向累计电度
    public static double Ea_value_notime=0;//A相
    public static double Eb_value_notime=0;//B相
    public static double Ec_value_notime=0;//C相
    public static double Et_value_notime=0;//三相合计
    /**
     * Byte-array payloads are stored by reference straight from the map through a (byte[]) cast,
     * with no copy and no length check. Null means either that nothing has been reported yet or
     * that clear ran, so readers must test for null before indexing.
     */
    public static byte[] Alarm=null;
    /**
     * OpenTime_P1, Energe_P1 and Charge_P1 can also be rebuilt by ReceiveDataprocess from the
     * binary packet. That method runs last, so a decoded value replaces whatever the map walk
     * stored in the same call.
     */
    public static byte[] OpenTime_P1=null;
    public static byte[] OpenTime_P2=null;
    public static byte[] Energe_P1=null;
    public static byte[] Energe_P2=null;
    public static byte[] Charge_P1=null;
    public static byte[] Charge_P2=null;
    public static byte[] EnergAndCharge_P1=null;
    public static byte[] EnergAndCharge_P2=null;
    public static byte[] TT=null;
    public static byte[] DT=null;
    public static byte[] CT=null;
    /**
     * Ten timing-task slots per channel, each filled from its own key. TIMINGTASK_P1 and
     * TIMINGTASK_P2 expose them as lists in slot order 1 to 10.
     */
    public static byte[] TimingTask_P1_1=null;//定时任务1
    public static byte[] TimingTask_P2_1=null;
    public static byte[] TimingTask_P1_2=null;//定时任务2
    public static byte[] TimingTask_P2_2=null;
    public static byte[] TimingTask_P1_3=null;//定时任务3
    public static byte[] TimingTask_P2_3=null;
    public static byte[] TimingTask_P1_4=null;//定时任务4
    public static byte[] TimingTask_P2_4=null;
    public static byte[] TimingTask_P1_5=null;//定时任务5
    public static byte[] TimingTask_P2_5=null;
    public static byte[] TimingTask_P1_6=null;//定时任务6
    public static byte[] TimingTask_P2_6=null;
    public static byte[] TimingTask_P1_7=null;//定时任务7
    public static byte[] TimingTask_P2_7=null;
    public static byte[] TimingTask_P1_8=null;//定时任务8
    public static byte[] TimingTask_P2_8=null;
    public static byte[] TimingTask_P1_9=null;//定时任务9
    public static byte[] TimingTask_P2_9=null;
    public static byte[] TimingTask_P1_10=null;//定时任务10
    public static byte[] TimingTask_P2_10=null;
    public static byte[] CirculationTask_P1=null;//循环任务
    public static byte[] CirculationTask_P2=null;
    public static byte[] DelayTask_P1=null;//延时任务
    public static byte[] DelayTask_P2=null;
    public static byte[] CurrentLimttask_P1=null;//限流任务
    public static byte[] CurrentLimttask_P2=null;
    public static byte[] Protect_P1=null;//保护功能
    public static byte[] Protect_P2=null;
    /**
     * Any of the three price keys writes the same array into all three price fields, so after an
     * update they share one array object. clear nulls only Electricity_price; the other two keep
     * the array.
     */
    public static byte[] Electricity_Price=null;//电价
    public static byte[] Price=null;//X电表电价
    public static byte[] Electricity_price=null;//老款电表电价
    /**
     * Stored through an (int) cast, so the map value must be a boxed Integer.
     */
    public static  int Nixietube_P1=0;//数码管
    public static  int Nixietube_P2=0;
    /**
     * Filled from either "calibrationfactor" or "CalibrationFactor"; whichever of the two the
     * iterator visits last wins.
     */
    public static byte[] CalibrationFactor=null;
    public static byte[] reserve1=null;
    public static byte[] reserve2=null;
    public static byte[] reserve3=null;
    public static byte[] Cmd=null;//P1+P2一开始的命令
    public static byte[] I_upperAlarm=null;
    public static byte[] I_lowerAlarm=null;
    public static byte[] U_upperAlarm=null;//过压
    public static byte[] U_lowerAlarm=null;//欠压
    public static byte[] OtherCmd=null;//开盖、漏电 、掉电、压差
    public static byte[] BatteryLeft=null;
    /**
     * bigdata and Bigdata each keep the array from their own key, and each also becomes
     * LongByteData at the moment it is stored.
     */
    public static byte[] bigdata=null;//手机到模块的最大包
    public static byte[] Bigdata=null;
    public static byte[] Device_Info=null;
    /**
     * Holds whichever of bigdata, Bigdata or the binary packet was assigned last in a call. The
     * binary packet is stored after the map walk, so it always wins when present; between the two
     * big-data keys, the map's unspecified iteration order decides.
     */
    public static byte[] LongByteData=null;
    public static byte[] Longdata=null;
    public static byte[] Prompt=null;
    protected static final String MCU_HARDVER_KEY = "mcuHardVersion";//MCU硬件版本
    protected static final String MCU_SOFTVER_KEY = "mcuSoftVersion";//MCU软件版本
    protected static final String PRODUCT_KEY = "productKey";//产品key
    protected static final String WIFI_HARDVER_KEY = "wifiHardVersion";//wifi硬件版本
    protected static final String WIFI_SOFTVER_KEY = "wifiSoftVersion";//wifi软件版本
    protected static final String WIFI_FIRMWAREVER_KEY = "wifiFirmwareVer";
    protected static final String WIFI_FIRMWAREID_KEY = "wifiFirmwareId";
    /**
     * Map keys are compared with String.equals, so matching is exact and case-sensitive. Several
     * constants differ only in case, for example KEY_LED_ENABLE ("LED_enable") and KEY_LED_ENABLE_
     * ("LED_Enable"), and the map walk treats each such pair as aliases that write the same
     * fields.
     */
    public static final String KEY_ALARM="Alarm";
    public static final String KEY_NIXIETUBE_P1="Nixietube_P1";
    public static final String KEY_NIXIETUBE_P2="Nixietube_P2";
    public static final String KEY_ELECTRICITY_PRICE_ ="Electricity_Price";
    public static final String KEY_ELECTRICITY_PRICE ="Electricity_price";
    public static final String KEY_PRICE="Price";
    public static final String KEY_LED="LED";
    public static final String KEY_LED_ENABLE_="LED_Enable";
    public static final String KEY_LED_ENABLE="LED_enable";
    public static final String KEY_SW="SW";
    public static final String KEY_MEMORY_P1="Memory_P1";
    public static final String KEY_MEMORY_P2="Memory_P2";
    public static final String KEY_MEMORY="Memory";
    public static final String KEY_RATIO="Ratio";
    public static final String KEY_KEY_ENABLE="Key_Enable";
    public static final String KEY_KEY_P1="Key_P1";
    public static final String KEY_KEY_P2="Key_P2";
    public static final String KEY_KEY="Key";
    public static final String KEY_LCD="LCD";
    public static final String KEY_RT_MEASUREMENT_P1="RT_measurement_P1";
    /**
     * KEY_RT_MEASUREMENT and KEY_RT_MEASUREMENT_P1 differ only in the case of one letter, and both
     * set RT_Measurement_P1 and RT_measurement_P1.
     */
    public static final String KEY_RT_MEASUREMENT="RT_Measurement_P1";
    public static final String KEY_RT_MEASUREMENT_P2="RT_measurement_P2";
    public static final String KEY_RT_MEAS="RT_Meas";
    public static final String KEY_OPENTASK_P1="OpenTask_P1";
    public static final String KEY_OPENTASK_P2="OpenTask_P2";
    public static final String KEY_DEVICE_INFO="DeviceInfo";
    public static final String KEY_DEVICE_INFO_II="Device_Info";
    public static final String KEY_ENERGYCLEAN="EnergyClean";
    public static final String KEY_I_UPPER_ALARM="I_upperAlarm";
    public static final String KEY_I_LOWER_ALARM="I_lowerAlarm";
    public static final String KEY_U_UPPER_ALARM="U_upperAlarm";
    public static final String KEY_U_LOWER_ALARM="U_lowerAlarm";
    public static final String KEY_BATTERYLEFT="BatteryLeft";
    public static final String KEY_CMD="Cmd";
    public static final String KEY_RESERVE1="reserve1";
    public static final String KEY_RESERVE2="reserve2";
    public static final String KEY_RESERVE3="reserve3";
    public static final String KEY_CALIBRATIONFACTOR_="CalibrationFactor";
    public static final String KEY_CALIBRATIONFACTOR="calibrationfactor";
    public static final String KEY_PROTECT_P1="Protect_P1";
    public static final String KEY_PROTECT_P2="Protect_P2";
    public static final String KEY_PROMPT="Prompt";
    public static final String KEY_CURRENTLIMTTASK_P1="CurrentLimttask_P1";
    public static final String KEY_CURRENTLIMTTASK_P2="CurrentLimttask_P2";
    public static final String KEY_DELAYTASK_P1="DelayTask_P1";
    public static final String KEY_DELAYTASK_P2="DelayTask_P2";
    public static final String KEY_CIRCULATIONTASK_P1="CirculationTask_P1";
    public static final String KEY_CIRCULATIONTASK_P2="CirculationTask_P2";
    public static final String KEY_TIMINGTASK_P1_1="TimingTask_P1_1";
    public static final String KEY_TIMINGTASK_P1_2="TimingTask_P1_2";
    public static final String KEY_TIMINGTASK_P1_3="TimingTask_P1_3";
    public static final String KEY_TIMINGTASK_P1_4="TimingTask_P1_4";
    public static final String KEY_TIMINGTASK_P1_5="TimingTask_P1_5";
    public static final String KEY_TIMINGTASK_P1_6="TimingTask_P1_6";
    public static final String KEY_TIMINGTASK_P1_7="TimingTask_P1_7";
    public static final String KEY_TIMINGTASK_P1_8="TimingTask_P1_8";
    public static final String KEY_TIMINGTASK_P1_9="TimingTask_P1_9";
    public static final String KEY_TIMINGTASK_P1_10="TimingTask_P1_10";
    public static final String KEY_TIMINGTASK_P2_1="TimingTask_P2_1";
    public static final String KEY_TIMINGTASK_P2_2="TimingTask_P2_2";
    public static final String KEY_TIMINGTASK_P2_3="TimingTask_P2_3";
    public static final String KEY_TIMINGTASK_P2_4="TimingTask_P2_4";
    public static final String KEY_TIMINGTASK_P2_5="TimingTask_P2_5";
    public static final String KEY_TIMINGTASK_P2_6="TimingTask_P2_6";
    public static final String KEY_TIMINGTASK_P2_7="TimingTask_P2_7";
    public static final String KEY_TIMINGTASK_P2_8="TimingTask_P2_8";
    public static final String KEY_TIMINGTASK_P2_9="TimingTask_P2_9";
    public static final String KEY_TIMINGTASK_P2_10="TimingTask_P2_10";
    public static final String KEY_RECHARGE_VALUE="recharge_value";
    /**
     * Paired with KEY_BALANCE in the map walk: either key sets both remaining_cost and Balance.
     */
    public static final String KEY_REMANING_COST="remaining_cost";
    public static final String KEY_TOTALST="TotalST";
    public static final String KEY_ONCEST="OnceST";
    public static final String KEY_SW_ST="SW_ST";
    public static final String KEY_SW_C="SW_C";
    public static final String KEY_SW_E="SW_E";
    public static final String KEY_TOTALE="TotalE";
    public static final String KEY_BALANCE="Balance";
    public static final String KEY_CT ="CT";
    public static final String KEY_DT ="DT";
    public static final String KEY_TT ="TT";
    public static final String KEY_ENERGANDCHARGE_P1 ="EnergAndCharge_P1";
    public static final String KEY_CHARGE_P1 ="Charge_P1";
    public static final String KEY_ENERGE_P1 ="Energe_P1";
    public static final String KEY_OPENTIME_P2 ="OpenTime_P2";
    public static final String KEY_OPENTIME_P1 ="OpenTime_P1";
    public static final String KEY_PT_VALUE ="Pt_value";
    public static final String KEY_PC_VALUE ="Pc_value";
    public static final String KEY_PB_VALUE ="Pb_value";
    public static final String KEY_PA_VALUE ="Pa_value";
    public static final String KEY_UC_VALUE ="Uc_value";
    public static final String KEY_UB_VALUE ="Ub_value";
    public static final String KEY_UA_VALUE ="Ua_value";
    public static final String KEY_U_VALUE ="U_value";
    public static final String KEY_I_VALUE_P2 ="I_value_P2";
    public static final String KEY_I_VALUE_P1 ="I_value_P1";
    public static final String KEY_EA_VALUE_NOTIME ="Ea_value_notime";
    public static final String KEY_EB_VALUE_NOTIME ="Eb_value_notime";
    public static final String KEY_EC_VALUE_NOTIME ="Ec_value_notime";
    public static final String KEY_ET_VALUE_NOTIME ="Et_value_notime";
    public static final String KEY_E_VALUE_NOTIME ="E_value_notime";
    public static final String KEY_ONECEE_VALUE ="OnceE_value";
    public static final String KEY_ONCEE ="OnceE";
    public static final String KEY_E_VALUE ="E_value";
    public static final String KEY_E ="E";
    public static final String KEY_QT_VALUE ="Qt_value";
    public static final String KEY_QC_VALUE ="Qc_value";
    public static final String KEY_QB_VALUE ="Qb_value";
    public static final String KEY_QA_VALUE ="Qa_value";
    public static final String KEY_PFT_VALUE ="PFt_value";
    public static final String KEY_PFC_VALUE ="PFc_value";
    public static final String KEY_PFB_VALUE ="PFb_value";
    public static final String KEY_PFA_VALUE ="PFa_value";
    public static final String KEY_EA_VALUE ="Ea_value";
    public static final String KEY_EB_VALUE ="Eb_value";
    public static final String KEY_EC_VALUE ="Ec_value";
    public static final String KEY_ET_VALUE ="Et_value";
    public static final String KEY_PF_VALUE ="PF_value";
    public static final String KEY_PF_P1 ="PF_value_P1";
    public static final String KEY_PF_P2 ="PF_value_P2";
    public static final String KEY_f_VALUE ="f_value";
    public static final String KEY_Q_P1 ="Q_value_P1";
    public static final String KEY_Q_P2 ="Q_value_P2";
    public static final String KEY_QC ="Qc";
    public static final String KEY_QB ="Qb";
    public static final String KEY_QA ="Qa";
    public static final String KEY_QT ="Qt";
    public static final String KEY_PFT ="PFt";
    public static final String KEY_PFC ="PFc";
    public static final String KEY_PFB ="PFb";
    public static final String KEY_PFA ="PFa";
    public static final String KEY_PEA ="PEa";
    public static final String KEY_PEB ="PEb";
    public static final String KEY_PEC ="PEc";
    public static final String KEY_PET ="PEt";
    public static final String KEY_Q="Q";
    public static final String KEY_f ="f";
    public static final String KEY_PF ="PF";
    public static final String KEY_P = "P";
    public static final String KEY_I="I";
    public static final String KEY_U="U";
    public static final String KEY_RSSI="RSSI" ;
    public static final String KEY_PT ="Pt";
    public static final String KEY_PC ="Pc";
    public static final String KEY_PB ="Pb";
    public static final String KEY_PA ="Pa";
    public static final String KEY_P_VALUE_P1 ="P_value_P1";
    public static final String KEY_P_VALUE_P2 ="P_value_P2";
    public static final String KEY_IC ="Ic";
    public static final String KEY_IB ="Ib";
    public static final String KEY_IA ="Ia";
    public static final String KEY_IC_VALUE ="Ic_value";
    public static final String KEY_IB_VALUE ="Ib_value";
    public static final String KEY_IA_VALUE ="Ia_value";
    public static final String KEY_UC ="Uc";
    public static final String KEY_UB ="Ub";
    public static final String KEY_UA ="Ua";
    public static final String KEY_SAVE="Save";
    public static final String KEY_PREPAYENABLE_P1="PrepayEnable_P1";
    public static final String KEY_PREPAY="Prepay";
    public static final String KEY_SWITCH="Switch";
    public static final String KEY_SWITCH_P1="Switch_P1";
    public static final String KEY_SWITCH_P2="Switch_P2";
    public static final String KEY_FIND_DEVICE_LED="FindDeviceLED";
    public static final String KEY_FIND="Find";
    public static final String KEY_REQUESTDATA="RequestData";
    public static final String KEY_ENERGYLOG="EnergyLog";
    public static final String KEY_BIGDATA="bigdata";
    public static final String KEY_BIGDATA_="Bigdata";
    public static final String KEY_OTHERCMD="OtherCmd";
    public static final String KEY_BATTERYLEFTCMD="BatteryLeftCmd";
    public static final String KEY_ENERGANDCHARGE_P2 ="EnergAndCharge_P2";
    public static final String KEY_CHARGE_P2 ="Charge_P2";
    public static final String KEY_ENERGE_P2 ="Energe_P2";


    /**
     * Key names of the ten P1 timing tasks in slot order; index i pairs with index i of the list
     * TIMINGTASK_P1 returns. Arrays.asList gives a fixed-size list, so add and remove throw
     * UnsupportedOperationException, while set still replaces entries despite the final reference.
     */
    public static final List<String> KEY_TIMINGTASK_P1 = Arrays.asList(
            "TimingTask_P1_1",
            "TimingTask_P1_2",
            "TimingTask_P1_3",
            "TimingTask_P1_4",
            "TimingTask_P1_5",
            "TimingTask_P1_6",
            "TimingTask_P1_7",
            "TimingTask_P1_8",
            "TimingTask_P1_9",
            "TimingTask_P1_10"

    );

    /**
     * Builds a new ten-element list of the current P1 timing-task arrays, with task 1 at index 0.
     * It is a snapshot of references: later reassignments of the fields are not reflected, but the
     * arrays themselves are shared. Example: if only TimingTask_P1_3 has arrived, the list holds
     * null, null, that array, then seven nulls.
     */
    public static List<byte[]> TIMINGTASK_P1(){
        List<byte[]> task=new ArrayList<>();
        task.add(TimingTask_P1_1);
        task.add(TimingTask_P1_2);
        task.add(TimingTask_P1_3);
        task.add(TimingTask_P1_4);
        task.add(TimingTask_P1_5);
        task.add(TimingTask_P1_6);
        task.add(TimingTask_P1_7);
        task.add(TimingTask_P1_8);
        task.add(TimingTask_P1_9);
        task.add(TimingTask_P1_10);
        return task;
    }
    /**
     * Same as TIMINGTASK_P1 for the P2 slots: a fresh list built on every call, task 1 at index 0,
     * with null for any slot not reported or cleared.
     */
    public static List<byte[]> TIMINGTASK_P2(){
        List<byte[]> task=new ArrayList<>();
        task.add(TimingTask_P2_1);
        task.add(TimingTask_P2_2);
        task.add(TimingTask_P2_3);
        task.add(TimingTask_P2_4);
        task.add(TimingTask_P2_5);
        task.add(TimingTask_P2_6);
        task.add(TimingTask_P2_7);
        task.add(TimingTask_P2_8);
        task.add(TimingTask_P2_9);
        task.add(TimingTask_P2_10);
        return task;
    }

    /**
     * P2 counterpart of KEY_TIMINGTASK_P1, in the same slot order as the list TIMINGTASK_P2
     * returns, and likewise fixed-size.
     */
    public static final List<String> KEY_TIMINGTASK_P2 = Arrays.asList(
            "TimingTask_P2_1",
            "TimingTask_P2_2",
            "TimingTask_P2_3",
            "TimingTask_P2_4",
            "TimingTask_P2_5",
            "TimingTask_P2_6",
            "TimingTask_P2_7",
            "TimingTask_P2_8",
            "TimingTask_P2_9",
            "TimingTask_P2_10"
    );
    public static  String value ="";
    public static   byte[] bytes =null;
    /**
     * 处理网络，或者设备返回过来的数据
     */
    public static void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap, GizWifiDevice device) {
        // A null dataMap skips all parsing, but the remark check and ReceiveDataprocess below
        // still run, so they reprocess whatever static state earlier calls left behind.
        if (dataMap != null) {
            //常规数据包
            if (dataMap.get("data") != null) {
                // The "data" entry must itself be a ConcurrentHashMap. It is used raw, so each key
                // is cast to String one at a time. A ConcurrentHashMap cannot hold null values, so
                // map.get(key) is non-null for each key the iterator returns unless another thread
                // removes that key during the walk.
                ConcurrentHashMap map = (ConcurrentHashMap) dataMap.get("data");
                Iterator iter = map.keySet().iterator();
                // Every key is tested against every if below, with no else, so one key can update
                // several fields, and an unrecognised key is only logged. Fields whose key is
                // absent keep their previous values: a report carrying only Switch_P1 changes
                // Switch_P1 and Switch and nothing else.
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    // Every key and value of every report is written to the log at error level
                    // before any field is touched.
                    LogUtils.e(key + "-----" + map.get(key));
                    //SW状态
                    if (key.equals(KEY_SW)) {
                        // SW must arrive as a boxed Long; an Integer would throw here and abort
                        // the remaining keys.
                        SW = (long) map.get(key);
                    }
                    // Either key sets both Switch_P1 and Switch, so readers of either name see the
                    // same state.
                    if (key.equals(KEY_SWITCH_P1)||key.equals(KEY_SWITCH)) {
                        Switch_P1 = (boolean) map.get(key);
                        Switch= (boolean) map.get(key);
                    }
                    // Switch_P2 has a single key and no second name.
                    if (key.equals(KEY_SWITCH_P2)) {
                        Switch_P2 = (boolean) map.get(key);
                    }
                    // Accepts the lowercase-e and uppercase-E spellings and writes the same
                    // Boolean into both LED fields.
                    if (key.equals(KEY_LED_ENABLE)||key.equals(KEY_LED_ENABLE_)) {
                        LED_enable = (boolean) map.get(key);
                        LED_Enable= (boolean) map.get(key);
                    }
                    if (key.equals(KEY_LED)) {
                        LED = (long) map.get(key);
                    }
                    // Key_P1 and Key_Enable are written together from either key; Key_P2 is
                    // separate.
                    if (key.equals(KEY_KEY_P1)||key.equals(KEY_KEY_ENABLE)) {
                        Key_P1 = (boolean) map.get(key);
                        Key_Enable= (boolean) map.get(key);
                    }
                    if (key.equals(KEY_KEY_P2)) {
                        Key_P2 = (boolean) map.get(key);
                    }
                    // Key and Memory are long codes distinct from the Boolean Key_P1 and Memory_P1
                    // flags, and each needs a boxed Long.
                    if (key.equals(KEY_KEY)) {
                        Key = (long) map.get(key);
                    }
                    if (key.equals(KEY_MEMORY)) {
                        Memory = (long) map.get(key);
                    }
                    if (key.equals(KEY_MEMORY_P1)) {
                        Memory_P1 = (boolean) map.get(key);
                    }
                    if (key.equals(KEY_MEMORY_P2)) {
                        Memory_P2 = (boolean) map.get(key);
                    }
                    if (key.equals(KEY_RT_MEAS)) {
                        RT_Meas = (long) map.get(key);
                        //RT_Meas
                    }
                    // The two keys differ only in letter case and feed the same pair of flags.
                    if (key.equals(KEY_RT_MEASUREMENT) || key.equals(KEY_RT_MEASUREMENT_P1)) {
                        RT_Measurement_P1 = (boolean) map.get(key);
                        RT_measurement_P1 = (boolean) map.get(key);
                        //RT_Measurement_P1
                    }
                    if (key.equals(KEY_RT_MEASUREMENT_P2)) {
                        RT_measurement_P2 = (boolean) map.get(key);
                        //RT_measurement_P2
                    }
                    // These literals match KEY_OPENTASK_P1 and KEY_OPENTASK_P2; the value must be
                    // an Integer for the (int) cast.
                    if (key.equals("OpenTask_P1")) {
                        OpenTask_P1 = (int) map.get(key);
                    }
                    if (key.equals("OpenTask_P2")) {
                        OpenTask_P2 = (int) map.get(key);
                    }
                    // Example of the numeric pattern used by every measurement below: Integer 220
                    // stores 220.0 in both U_value and U, while a Double 219.6 or the string
                    // "219.6" goes through toString and parseDouble to 219.6. A non-numeric string
                    // throws NumberFormatException out of the whole method.
                    if (key.equals(KEY_U_VALUE) || key.equals(KEY_U)) {
                        if (map.get(key) instanceof Integer) {
                            U_value = (Integer) map.get(key);
                            U = (Integer) map.get(key);
                        } else {
                            U_value = Double.parseDouble(map.get(key).toString());
                            U =Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_UA_VALUE)||key.equals(KEY_UA)) {
                        if (map.get(key) instanceof Integer) {
                            Ua_value = (Integer) map.get(key);
                            Ua= (Integer) map.get(key);
                        } else {
                            Ua_value = Double.parseDouble(map.get(key).toString());
                            Ua=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_UB_VALUE)||key.equals(KEY_UB)) {
                        if (map.get(key) instanceof Integer) {
                            Ub_value = (Integer) map.get(key);
                            Ub= (Integer) map.get(key);
                        } else {
                            Ub_value = Double.parseDouble(map.get(key).toString());
                            Ub=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_UC_VALUE)||key.equals(KEY_UC)) {
                        if (map.get(key) instanceof Integer) {
                            Uc_value = (Integer) map.get(key);
                            Uc= (Integer) map.get(key);
                        } else {
                            Uc_value = Double.parseDouble(map.get(key).toString());
                            Uc=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // The P1 current also feeds the short-named I. P2 current, handled next, has
                    // no short-named copy.
                    if (key.equals(KEY_I_VALUE_P1)||key.equals(KEY_I)) {
                        if (map.get(key) instanceof Integer) {
                            I_value_P1 = (Integer) map.get(key);
                            I= (Integer) map.get(key);
                        } else {
                            I_value_P1 = Double.parseDouble(map.get(key).toString());
                            I=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_I_VALUE_P2)) {
                        if (map.get(key) instanceof Integer) {
                            I_value_P2 = (Integer) map.get(key);
                        } else {
                            I_value_P2 = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_IA_VALUE)||key.equals(KEY_IA)) {
                        if (map.get(key) instanceof Integer) {
                            Ia_value = (Integer) map.get(key);
                            Ia=(Integer) map.get(key);
                        } else {
                            Ia_value = Double.parseDouble(map.get(key).toString());
                            Ia=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_IB_VALUE)||key.equals(KEY_IB)) {
                        if (map.get(key) instanceof Integer) {
                            Ib_value = (Integer) map.get(key);
                            Ib=(Integer) map.get(key);
                        } else {
                            Ib_value = Double.parseDouble(map.get(key).toString());
                            Ib=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_IC_VALUE)||key.equals(KEY_IC)) {
                        if (map.get(key) instanceof Integer) {
                            Ic_value = (Integer) map.get(key);
                            Ic=(Integer) map.get(key);
                        } else {
                            Ic_value = Double.parseDouble(map.get(key).toString());
                            Ic=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // P1 power is mirrored into P; P2 power at the next key is stored alone.
                    if (key.equals(KEY_P_VALUE_P1)||key.equals(KEY_P)) {
                        if (map.get(key) instanceof Integer) {
                            P_value_P1 = (Integer) map.get(key);
                            P=(Integer) map.get(key);
                        } else {
                            P_value_P1 = Double.parseDouble(map.get(key).toString());
                            P=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_P_VALUE_P2)) {
                        if (map.get(key) instanceof Integer) {
                            P_value_P2 = (Integer) map.get(key);
                        } else {
                            P_value_P2 = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // Per-phase and total active power: each of Pa, Pb, Pc and Pt is written
                    // together with its *_value twin.
                    if (key.equals(KEY_PA_VALUE)||key.equals(KEY_PA)) {
                        if (map.get(key) instanceof Integer) {
                            Pa_value = (Integer) map.get(key);
                            Pa=(Integer) map.get(key);
                        } else {
                            Pa_value = Double.parseDouble(map.get(key).toString());
                            Pa=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_PB_VALUE)||key.equals(KEY_PB)) {
                        if (map.get(key) instanceof Integer) {
                            Pb_value = (Integer) map.get(key);
                            Pb=(Integer) map.get(key);
                        } else {
                            Pb_value = Double.parseDouble(map.get(key).toString());
                            Pb=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_PC_VALUE)||key.equals(KEY_PC)) {
                        if (map.get(key) instanceof Integer) {
                            Pc_value = (Integer) map.get(key);
                            Pc=(Integer) map.get(key);
                        } else {
                            Pc_value = Double.parseDouble(map.get(key).toString());
                            Pc=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_PT_VALUE)||key.equals(KEY_PT)) {
                        if (map.get(key) instanceof Integer) {
                            Pt_value = (Integer) map.get(key);
                            Pt=(Integer) map.get(key);
                        } else {
                            Pt_value = Double.parseDouble(map.get(key).toString());
                            Pt=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // Three keys feed the same three fields, so if a report carries more than one
                    // of them, the one the iterator visits last wins.
                    if (key.equals(KEY_PF_P1)||key.equals(KEY_PF)||key.equals(KEY_PF_VALUE)) {
                        if (map.get(key) instanceof Integer) {
                            PF_value_P1 = (Integer) map.get(key);
                            PF=(Integer) map.get(key);
                            PF_value =(Integer) map.get(key);
                        } else {
                            PF_value_P1 =Double.parseDouble(map.get(key).toString());
                            PF_value =Double.parseDouble(map.get(key).toString());
                            PF=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_PF_P2)) {
                        if (map.get(key) instanceof Integer) {
                            PF_value_P2 = (Integer) map.get(key);
                        } else {
                            PF_value_P2 = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // Per-phase and total power factor pairs follow the same two-name pattern as
                    // the power values above.
                    if (key.equals(KEY_PFA_VALUE)||key.equals(KEY_PFA)) {
                        if (map.get(key) instanceof Integer) {
                            PFa_value = (Integer) map.get(key);
                            PFa=(Integer) map.get(key);
                        } else {
                            PFa_value = Double.parseDouble(map.get(key).toString());
                            PFa=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_PFB_VALUE)||key.equals(KEY_PFB)) {
                        if (map.get(key) instanceof Integer) {
                            PFb_value = (Integer) map.get(key);
                            PFb=(Integer) map.get(key);
                        } else {
                            PFb_value = Double.parseDouble(map.get(key).toString());
                            PFb=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_PFC_VALUE)||key.equals(KEY_PFC)) {
                        if (map.get(key) instanceof Integer) {
                            PFc_value = (Integer) map.get(key);
                            PFc=(Integer) map.get(key);
                        } else {
                            PFc_value = Double.parseDouble(map.get(key).toString());
                            PFc=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_PFT_VALUE)||key.equals(KEY_PFT)) {
                        if (map.get(key) instanceof Integer) {
                            PFt_value = (Integer) map.get(key);
                            PFt=(Integer) map.get(key);
                        } else {
                            PFt_value = Double.parseDouble(map.get(key).toString());
                            PFt=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // Q_value_P1 and Q are written together here; a later binary decode for
                    // command 03 or 05 replaces only Q_value_P1.
                    if (key.equals(KEY_Q_P1)||key.equals(KEY_Q)) {
                        if (map.get(key) instanceof Integer) {
                            Q_value_P1 = (Integer) map.get(key);
                            Q=(Integer) map.get(key);
                        } else {
                            Q_value_P1 = Double.parseDouble(map.get(key).toString());
                            Q=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_Q_P2)) {
                        if (map.get(key) instanceof Integer) {
                            Q_value_P2 = (Integer) map.get(key);
                        } else {
                            Q_value_P2 = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // Per-phase and total reactive power, each mirrored into its short name.
                    if (key.equals(KEY_QA_VALUE)||key.equals(KEY_QA)) {
                        if (map.get(key) instanceof Integer) {
                            Qa_value = (Integer) map.get(key);
                            Qa=(Integer) map.get(key);
                        } else {
                            Qa_value = Double.parseDouble(map.get(key).toString());
                            Qa=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_QB_VALUE)||key.equals(KEY_QB)) {
                        if (map.get(key) instanceof Integer) {
                            Qb_value = (Integer) map.get(key);
                            Qb=(Integer) map.get(key);
                        } else {
                            Qb_value = Double.parseDouble(map.get(key).toString());
                            Qb=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_QC_VALUE)||key.equals(KEY_QC)) {
                        if (map.get(key) instanceof Integer) {
                            Qc_value = (Integer) map.get(key);
                            Qc=(Integer) map.get(key);
                        } else {
                            Qc_value = Double.parseDouble(map.get(key).toString());
                            Qc=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_QT_VALUE)||key.equals(KEY_QT)) {
                        if (map.get(key) instanceof Integer) {
                            Qt_value = (Integer) map.get(key);
                            Qt=(Integer) map.get(key);
                        } else {
                            Qt_value = Double.parseDouble(map.get(key).toString());
                            Qt=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // Sets both f_value and f; ReceiveDataprocess may later replace f_value alone.
                    if (key.equals(KEY_f_VALUE)||key.equals(KEY_f)) {
                        if (map.get(key) instanceof Integer) {
                            f_value = (Integer) map.get(key);
                            f=(Integer) map.get(key);
                        } else {
                            f_value = Double.parseDouble(map.get(key).toString());
                            f=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // containsKey is true for any key the iterator has just returned, unless
                    // another thread removed it in between.
                    if (key.equals(KEY_RSSI)) {
                        if (map.containsKey(key)) {
                            RSSI = Integer.parseInt(map.get(key).toString());
                        }
                    }
                    // OpenTime, Energe and Charge arrays are stored by reference here, but they
                    // may be replaced in the same call when ReceiveDataprocess decodes a binary
                    // packet.
                    if (key.equals(KEY_OPENTIME_P1)) {
                        OpenTime_P1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_OPENTIME_P2)) {
                        OpenTime_P2 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_ENERGE_P1)) {
                        Energe_P1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_ENERGE_P2)) {
                        Energe_P2 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_CHARGE_P1)) {
                        Charge_P1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_CHARGE_P2)) {
                        Charge_P2 = (byte[]) map.get(key);

                    }
                    // The combined energy-and-charge arrays come only from the map;
                    // ReceiveDataprocess never rebuilds them.
                    if (key.equals(KEY_ENERGANDCHARGE_P1)) {
                        EnergAndCharge_P1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_ENERGANDCHARGE_P2)) {
                        EnergAndCharge_P2 = (byte[]) map.get(key);

                    }
                    // TT, DT and CT are stored by reference from their exact-case keys.
                    if (key.equals(KEY_TT)) {
                        TT = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_DT)) {
                        DT = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_CT)) {
                        CT = (byte[]) map.get(key);

                    }
                    // Each timing-task slot has its own key per channel; a report may carry any
                    // subset, and untouched slots keep their arrays.
                    if (key.equals(KEY_TIMINGTASK_P1_1)) {
                        TimingTask_P1_1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_1)) {
                        TimingTask_P2_1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P1_2)) {
                        TimingTask_P1_2 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_2)) {
                        TimingTask_P2_2 = (byte[]) map.get(key);
                    }
                    if (key.equals(KEY_TIMINGTASK_P1_3)) {
                        TimingTask_P1_3 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_3)) {
                        TimingTask_P2_3 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P1_4)) {
                        TimingTask_P1_4 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_4)) {
                        TimingTask_P2_4 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P1_5)) {
                        TimingTask_P1_5 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_5)) {
                        TimingTask_P2_5 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P1_6)) {
                        TimingTask_P1_6 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_6)) {
                        TimingTask_P2_6 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P1_7)) {
                        TimingTask_P1_7 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_7)) {
                        TimingTask_P2_7 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P1_8)) {
                        TimingTask_P1_8 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_8)) {
                        TimingTask_P2_8 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P1_9)) {
                        TimingTask_P1_9 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_9)) {
                        TimingTask_P2_9 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P1_10)) {
                        TimingTask_P1_10 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_TIMINGTASK_P2_10)) {
                        TimingTask_P2_10 = (byte[]) map.get(key);

                    }
                    // Circulation, delay, current-limit and protect tasks are kept per channel,
                    // one key per field.
                    if (key.equals(KEY_CIRCULATIONTASK_P1)) {
                        CirculationTask_P1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_CIRCULATIONTASK_P2)) {
                        CirculationTask_P2 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_DELAYTASK_P1)) {
                        DelayTask_P1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_DELAYTASK_P2)) {
                        DelayTask_P2 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_CURRENTLIMTTASK_P1)) {
                        CurrentLimttask_P1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_CURRENTLIMTTASK_P2)) {
                        CurrentLimttask_P2 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_PROTECT_P1)) {
                        Protect_P1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_PROTECT_P2)) {
                        Protect_P2 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_PROMPT)) {
                        Prompt = (byte[]) map.get(key);

                    }
                    // All three keys land in all three fields, so the most recent price array is
                    // visible under every price name.
                    if (key.equals(KEY_ELECTRICITY_PRICE_)||
                            key.equals(KEY_ELECTRICITY_PRICE)||key.equals(KEY_PRICE)) {
                        Electricity_Price = (byte[]) map.get(key);
                        Price = (byte[]) map.get(key);
                        Electricity_price = (byte[]) map.get(key);
                    }
                    // The display values must arrive as Integer for the (int) cast.
                    if (key.equals(KEY_NIXIETUBE_P1)) {
                        Nixietube_P1 = (int) map.get(key);
                    }
                    if (key.equals(KEY_NIXIETUBE_P2)) {
                        Nixietube_P2 = (int) map.get(key);
                    }
                    // Both spellings are accepted and store into the one CalibrationFactor field.
                    if (key.equals(KEY_CALIBRATIONFACTOR) || key.equals(KEY_CALIBRATIONFACTOR_)) {
                        CalibrationFactor = (byte[]) map.get(key);

                    }
                    // The three reserve arrays are stored by reference, like the other byte
                    // payloads.
                    if (key.equals(KEY_RESERVE1)) {
                        reserve1 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_RESERVE2)) {
                        reserve2 = (byte[]) map.get(key);

                    }
                    if (key.equals(KEY_RESERVE3)) {
                        reserve3 = (byte[]) map.get(key);

                    }
                    // Forward energy is mirrored into E; an Integer is widened, anything else is
                    // parsed from text.
                    if (key.equals(KEY_E_VALUE) || key.equals(KEY_E)) {
                        if (map.get(key) instanceof Integer) {
                            E_value = (Integer) map.get(key);
                            E= (Integer) map.get(key);
                        } else {
                            E_value = Double.parseDouble(map.get(key).toString());
                            E=Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // Single-session energy is mirrored between OnceE_value and OnceE.
                    if (key.equals(KEY_ONECEE_VALUE)||key.equals(KEY_ONCEE)) {
                        if (map.get(key) instanceof Integer) {
                            OnceE_value = (Integer) map.get(key);
                            OnceE = (Integer) map.get(key);
                        } else {
                            OnceE_value = Double.parseDouble(map.get(key).toString());
                            OnceE=   Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // TotalST, OnceST and SW_ST need a boxed Long; TotalE, SW_E and SW_C below
                    // need a boxed Double.
                    if (key.equals(KEY_TOTALST)) {
                        TotalST = (long) map.get(key);
                    }
                    if (key.equals(KEY_ONCEST)) {
                        OnceST = (long) map.get(key);
                    }
                    if (key.equals(KEY_TOTALE)) {
                        TotalE = (double) map.get(key);
                    }
                    if (key.equals(KEY_SW_ST)) {
                        SW_ST = (long) map.get(key);
                    }
                    if (key.equals(KEY_SW_E)) {
                        SW_E = (double) map.get(key);
                    }
                    if (key.equals(KEY_SW_C)) {
                        SW_C = (double) map.get(key);
                    }
                    // Per-phase energy pairs the *_value field with the PE-prefixed short name
                    // rather than an E-prefixed one.
                    if (key.equals(KEY_EA_VALUE)||key.equals(KEY_PEA)) {
                        if (map.get(key) instanceof Integer) {
                            Ea_value = (Integer) map.get(key);
                            PEa=(Integer) map.get(key);;
                        } else {
                            Ea_value = Double.parseDouble(map.get(key).toString());
                            PEa = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_EB_VALUE)||key.equals(KEY_PEB)) {
                        if (map.get(key) instanceof Integer) {
                            Eb_value = (Integer) map.get(key);
                            PEb =(Integer) map.get(key);;
                        } else {
                            Eb_value = Double.parseDouble(map.get(key).toString());
                            PEb = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_EC_VALUE)||key.equals(KEY_PEC)) {
                        if (map.get(key) instanceof Integer) {
                            Ec_value = (Integer) map.get(key);
                            PEc =(Integer) map.get(key);
                        } else {
                            Ec_value = Double.parseDouble(map.get(key).toString());
                            PEc = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_ET_VALUE)||key.equals(KEY_PET)) {
                        if (map.get(key) instanceof Integer) {
                            Et_value = (Integer) map.get(key);
                            PEt =(Integer) map.get(key);
                        } else {
                            Et_value = Double.parseDouble(map.get(key).toString());
                            PEt = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // Stored only in recharge_value, with no alias.
                    if (key.equals(KEY_RECHARGE_VALUE)) {
                        if (map.get(key) instanceof Integer) {
                            recharge_value = (Integer) map.get(key);
                        } else {
                            recharge_value = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_REMANING_COST)||key.equals(KEY_BALANCE)) {

                            // Always parsed from text, so an Integer, Long, Double or numeric
                            // string is accepted; the same text is parsed twice into the two
                            // fields.
                            remaining_cost= Double.parseDouble(map.get(key).toString());
                            Balance= Double.parseDouble(map.get(key).toString());
                            // 超出阈值时视为负数余额
                            if (remaining_cost>4.094967E6||Balance>4.094967E6) {
                                // Both fields hold the same number here, so they shift together.
                                // Example: a received 4294000.5 exceeds the limit 4094967, so
                                // 4294967.296 is subtracted, leaving -966.796, while a received
                                // 120.5 is below the limit and stays 120.5.
                                double a=4.294967296E6;
                                remaining_cost = remaining_cost - a;
                                Balance = Balance - a;
                            }

                    }
                    // Each accumulated-energy field takes its own key, either as an Integer or
                    // from parsed text.
                    if (key.equals(KEY_E_VALUE_NOTIME)) {
                        if (map.get(key) instanceof Integer) {
                            E_value_notime = (Integer) map.get(key);
                        } else {
                            E_value_notime = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_EA_VALUE_NOTIME)) {
                        if (map.get(key) instanceof Integer) {
                            Ea_value_notime = (Integer) map.get(key);
                        } else {
                            Ea_value_notime = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_EB_VALUE_NOTIME)) {
                        if (map.get(key) instanceof Integer) {
                            Eb_value_notime = (Integer) map.get(key);
                        } else {
                            Eb_value_notime = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_EC_VALUE_NOTIME)) {
                        if (map.get(key) instanceof Integer) {
                            Ec_value_notime = (Integer) map.get(key);
                        } else {
                            Ec_value_notime= Double.parseDouble(map.get(key).toString());
                        }

                    }
                    if (key.equals(KEY_ET_VALUE_NOTIME)) {
                        if (map.get(key) instanceof Integer) {
                            Et_value_notime = (Integer) map.get(key);
                        } else {
                            Et_value_notime = Double.parseDouble(map.get(key).toString());
                        }

                    }
                    // FindDeviceLED is a Boolean flag; Find is a separate long code that needs a
                    // boxed Long.
                    if (key.equals(KEY_FIND_DEVICE_LED)) {
                        FindDeviceLED = (boolean) map.get(key);
                    }
                    if (key.equals(KEY_FIND)) {
                        Find = (long) map.get(key);
                    }
                    // DeviceInfo (Boolean) and Device_Info (byte array) are different fields with
                    // different key spellings.
                    if (key.equals(KEY_DEVICE_INFO)) {
                        DeviceInfo = (boolean) map.get(key);
                    }
                    if (key.equals(KEY_DEVICE_INFO_II)) {
                        Device_Info = (byte[]) map.get(key);
                    }
                    // EnergyClean needs a boxed Boolean like the other flags.
                    if (key.equals(KEY_ENERGYCLEAN)) {
                        EnergyClean= (boolean) map.get(key);
                    }
                    // Each big-data key also replaces LongByteData, so LongByteData follows the
                    // most recently stored payload.
                    if (key.equals(KEY_BIGDATA)) {
                        bigdata = (byte[]) map.get(key);
                        LongByteData=bigdata;
                    }
                    if (key.equals(KEY_BIGDATA_)) {
                        Bigdata = (byte[]) map.get(key);
                        LongByteData=Bigdata;
                    }
                    // Cmd and Alarm are stored as raw arrays with no decoding here.
                    if (key.equals(KEY_CMD)) {
                        Cmd = (byte[]) map.get(key);
                    }
                    if (key.equals(KEY_ALARM)) {
                        Alarm = (byte[]) map.get(key);
                    }
                    // The four threshold payloads are stored by reference from exact-case keys.
                    if (key.equals(KEY_U_UPPER_ALARM)) {
                        U_upperAlarm = (byte[]) map.get(key);
                    }
                    if (key.equals(KEY_U_LOWER_ALARM)) {
                        U_lowerAlarm = (byte[]) map.get(key);
                    }
                    if (key.equals(KEY_I_UPPER_ALARM)) {
                        I_upperAlarm = (byte[]) map.get(key);
                    }
                    if (key.equals(KEY_I_LOWER_ALARM)) {
                        I_lowerAlarm = (byte[]) map.get(key);
                    }
                    // PrepayEnable_P1 is a Boolean, while Prepay is a long code.
                    if (key.equals(KEY_PREPAYENABLE_P1)) {
                        PrepayEnable_P1 = (boolean) map.get(key);
                    }
                    if (key.equals(KEY_PREPAY)) {
                        Prepay = (long) map.get(key);
                    }
                    if (key.equals(KEY_OTHERCMD)) {
                        OtherCmd = (byte[]) map.get(key);
                    }
                    // Accepts Integer or Long; any other type, such as Double, leaves Ratio
                    // unchanged instead of throwing. Example: Integer 50 becomes 50L.
                    if (key.equals(KEY_RATIO)) {
                        if (map.get(key) instanceof Integer) {
                            Ratio = (long) (Integer) map.get(key);
                        }
                        if (map.get(key) instanceof Long) {
                            Ratio = (long) (Long) map.get(key);
                        }
                    }
                    // Uses the same two-type check as Ratio, so a value of any other type leaves
                    // LCD at its previous value.
                    if (key.equals(KEY_LCD)) {
                        if (map.get(key) instanceof Integer) {
                            LCD = (long) (Integer) map.get(key);
                        }
                        if (map.get(key) instanceof Long) {
                            LCD = (long) (Long) map.get(key);
                        }
                    }

                }
                // This check sits inside the "data" block, so a report with "binary" but no "data"
                // leaves BatteryLeft unchanged. The packet replaces BatteryLeft and LongByteData
                // by reference after the map walk, so it takes precedence over bigdata or Bigdata
                // from the same report.
                if (dataMap.get("binary") != null) {
                    BatteryLeft = (byte[]) dataMap.get("binary");
                    LongByteData= BatteryLeft;
                }

                //alerts 和 faults
                StringBuilder sb = new StringBuilder();
                if (dataMap.get("alerts") != null) {
                    ConcurrentHashMap<String, Object> alterMap = (ConcurrentHashMap<String, Object>) dataMap.get("alerts");
                    Iterator alterIter = alterMap.keySet().iterator();
                    while (alterIter.hasNext()) {
                        String alterName = (String) alterIter.next();
                        boolean alterValue = (boolean) alterMap.get(alterName);
                        if (alterValue) {
                            sb.append("报警:" + alterName + "=true\n");
                        }
                    }
                }
                if (dataMap.get("faults") != null) {
                    ConcurrentHashMap<String, Object> faultMap = (ConcurrentHashMap<String, Object>) dataMap.get("faults");
                    Iterator faultIter = faultMap.keySet().iterator();
                    while (faultIter.hasNext()) {
                        String faultName = (String) faultIter.next();
                        boolean faultValue = (boolean) faultMap.get(faultName);
                        if (faultValue) {
                            sb.append("故障:" + faultName + "=true\n");
                        }
                    }
                }
                if (sb.length() > 0) {
                    sb.insert(0, "[设备故障或报警]\n");
                }
                if (dataMap.get("binary") != null) {
                     byte[]  BIN = (byte[]) dataMap.get("binary");
                }
            }
        }
        // Logs the remark of every non-null device, whether or not it is used below.
        if (device != null) {
            LogUtils.e("getRemark",device.getRemark());
        }
        // Runs even when dataMap is null. Example: the remark "x:y:true" splits into three parts
        // and sets Save_export to true; "x:y:TRUE" sets false because the comparison is exact;
        // "x:y" and "x:y:" both split into two parts, since split drops trailing empty strings,
        // and leave Save_export as it was.
        if (device!=null&&!TextUtils.isEmpty(device.getRemark())&&device.getRemark().contains(":")) {
            String[] d = device.getRemark().split(":");
            if (d.length >= 3) {
                if (d[2].equals("true")) {
                    Save_export = true;
                } else {
                    Save_export = false;
                }
            }
        }
        // Called last, so derived values override fields the map walk just stored. For example,
        // OpenTime_P1 from the map is replaced when the binary packet decodes an open time.
        ReceiveDataprocess();
    }


    /**
     * 处理设备返回过来的数据，解析成自己可以读懂的数据
     */
    private static void ReceiveDataprocess() {
        // Reads the product key from DeviceConstant.device, not from the device argument, so that
        // static must be non-null before any call, even a call made with a null argument. The
        // combined P1+P2 totals are refreshed only when the key matches this literal.
        if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY")) {
            //X系列单独处理
            I_value_All=Double.parseDouble(String.format(Locale.US, "%.3f", I_value_P1))+Double.parseDouble(String.format(Locale.US, "%.3f", I_value_P2));
            // Each channel is formatted with Locale.US so the decimal separator is a dot that
            // Double.parseDouble can read back. Example: currents 1.2346 and 0.5 round to 1.235
            // and 0.500, giving about 1.735; powers 100.26 and 50.0 round to 100.3 and 50.0,
            // giving 150.3.
            P_value_All=Double.parseDouble(String.format(Locale.US, "%.1f",P_value_P1))+Double.parseDouble(String.format(Locale.US, "%.1f",P_value_P2));
        }
        // Nothing is decoded until a binary packet has arrived. After that, the stored packet is
        // decoded again on every call, including calls whose report carried no binary data, until
        // clear nulls it.
        if (BatteryLeft != null ) {
            // Only the first byte, the command, is converted to hex text. Both padded and unpadded
            // spellings are compared below, and for 0a both letter cases.
            String cmd = HexStrUtils.bytesToHexString(new byte[]{BatteryLeft[0]});
                if (cmd.equals("05") || cmd.equals("5") || cmd.equals("03") || cmd.equals("3")) {
                    // Commands 05 and 03 carry the power factor in byte 1, reactive power in bytes
                    // 2-3 and frequency in bytes 4-5, each parsed as a base-2 string. Each pair is
                    // passed with the higher index first, so bytes 3 and 5 supply the leading
                    // bits. No length check guards this step, so the packet needs at least six
                    // bytes. Example: byte 1 = 95 gives PF 0.95, a 1234 in bytes 2-3 gives Q
                    // 123.4, and a 5000 in bytes 4-5 gives f 50.0.
                    long power_factor= Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{BatteryLeft[1]}), 2);
                    long quick_value=Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{BatteryLeft[3],BatteryLeft[2]}),2);
                    long frequency_value1=Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{BatteryLeft[5],BatteryLeft[4]}),2);
                    // These overwrite PF_value_P1, Q_value_P1 and f_value from the map walk in the
                    // same call. Their aliases PF, PF_value, Q and f keep the map values.
                    PF_value_P1=power_factor/100.0;
                    Q_value_P1=quick_value/10.0;
                    f_value=frequency_value1/100.0;
                }
            // Command 03 passes through both this block and the one above. With exactly 18 bytes
            // it also fills the three P1 arrays from bytes 6-9, 10-13 and 14-17; with any other
            // length they stay as they were.
            if (cmd.equals("03") || cmd.equals("3")) {
                if (BatteryLeft.length == 18) {
                    // updateByte reverses its arguments, and they are passed highest index first,
                    // so the result keeps packet order: packet bytes b6, b7, b8, b9 come out as
                    // {b6, b7, b8, b9}.
                    OpenTime_P1 = updateByte(BatteryLeft[9], BatteryLeft[8], BatteryLeft[7], BatteryLeft[6]);
                    Energe_P1 = updateByte(BatteryLeft[13], BatteryLeft[12], BatteryLeft[11], BatteryLeft[10]);
                    Charge_P1 = updateByte(BatteryLeft[17], BatteryLeft[16], BatteryLeft[15], BatteryLeft[14]);
                }
            }
            // Command 06 with exactly five bytes carries only the open time, in bytes 1-4. Energy
            // and charge are set to fresh all-zero arrays, so values from an earlier command do
            // not linger.
            if (cmd.equals("06") || cmd.equals("6")) {
                    if (BatteryLeft.length == 5) {
                        OpenTime_P1 = updateByte(BatteryLeft[4], BatteryLeft[3], BatteryLeft[2], BatteryLeft[1]);
                        Energe_P1 = new byte[]{0, 0, 0, 0};
                        Charge_P1 = new byte[]{0, 0, 0, 0};
                    }
            }
            // Command 07 with exactly nine bytes carries energy in bytes 1-4 and charge in bytes
            // 5-8, and leaves OpenTime_P1 untouched.
            if (cmd.equals("07") || cmd.equals("7")) {
                if (BatteryLeft.length == 9) {
                    Energe_P1 = updateByte(BatteryLeft[4], BatteryLeft[3], BatteryLeft[2], BatteryLeft[1]);
                    Charge_P1 = updateByte(BatteryLeft[8], BatteryLeft[7], BatteryLeft[6], BatteryLeft[5]);
                }
            }
            // Command 0a with exactly thirteen bytes carries all three values: open time in bytes
            // 1-4, energy in 5-8 and charge in 9-12.
            if (cmd.equals("0a") || cmd.equals("0A")) {
                if (BatteryLeft.length == 13) {
                    OpenTime_P1 = updateByte(BatteryLeft[4], BatteryLeft[3], BatteryLeft[2], BatteryLeft[1]);
                    Energe_P1 = updateByte(BatteryLeft[8], BatteryLeft[7], BatteryLeft[6], BatteryLeft[5]);
                    Charge_P1 = updateByte(BatteryLeft[12], BatteryLeft[11], BatteryLeft[10], BatteryLeft[9]);
                }
            }
        }
    }
    /**
     * Returns a new four-byte array holding the arguments in reverse order: updateByte(1, 2, 3, 4)
     * gives {4, 3, 2, 1}. Callers pass the packet bytes highest index first, so the net effect is
     * a copy of four consecutive packet bytes in their original order.
     */
    private static byte[] updateByte(byte b1, byte b2, byte b3, byte b4) {
        // This local array shadows the static field of the same name, which this method leaves
        // untouched.
        byte[] bytes = new byte[4];
        bytes[0] = b4;
        bytes[1] = b3;
        bytes[2] = b2;
        bytes[3] = b1;
        return bytes;
    }
    /**
     * Resets only the fields listed below to false, zero or null, and overwrites one stored
     * preference. Others keep their values across a clear, among them the short-named aliases (U,
     * I, P, PF, Q, f, E and their phase variants), Balance, Price, Electricity_Price, Energe_P1,
     * Charge_P1, LongByteData, Bigdata, RSSI, SW and the long state codes.
     */
    public static void clear(){
        Switch_P1=false;
        Switch_P2=false;
        LED_enable=false;
        LED_Enable=false;
        Key_P1=false;
        Key_P2=false;
        Key_Enable=false;
        Memory_P1=false;
        Memory_P2=false;
        RT_measurement_P1=false;
        RT_measurement_P2=false;
        RT_Measurement_P1=false;
        // Cleared here, but the next getDataFromReceiveDataMap call sets it again whenever the
        // device remark has at least three colon-separated parts.
        Save_export=false;
        PrepayEnable_P1=false;
        OpenTask_P1=0;
        OpenTask_P2=0;
        BatteryLeftCmd=0;
        // Only the *_value copies of the measurements are zeroed; their short-named twins remain
        // as last reported.
        U_value=0;//电压
        Ua_value=0;
        Ub_value=0;
        Uc_value=0;
        I_value_P1=0;//电流
        I_value_P2=0;
        Ia_value=0;
        Ib_value=0;
        Ic_value=0;
        P_value_P1=0;//功率
        P_value_P2=0;
        Pa_value=0;
        Pb_value=0;
        Pc_value=0;
        Pt_value=0;
        PF_value_P1=0;//功率因数
        PF_value_P2=0;
        PFa_value=0;
        PFb_value=0;
        PFc_value=0;
        PFt_value=0;
        Q_value_P1=0;//无功功率
        Q_value_P2=0;
        Qa_value=0;
        Qb_value=0;
        Qc_value=0;
        Qt_value=0;
        f_value=0;//频率
        E_value=0;//正向电度
        Ea_value=0;//A相
        Eb_value=0;//B相
        Ec_value=0;//C相
        Et_value=0;//三相合计
        OpenTime_P1=null;
        OpenTime_P2=null;
        EnergAndCharge_P1=null;
        EnergAndCharge_P2=null;
        TimingTask_P1_1=null;//定时任务
        TimingTask_P2_1=null;
        TimingTask_P1_2=null;//定时任务
        TimingTask_P2_2=null;
        TimingTask_P1_3=null;//定时任务
        TimingTask_P2_3=null;
        TimingTask_P1_4=null;//定时任务
        TimingTask_P2_4=null;
        TimingTask_P1_5=null;//定时任务
        TimingTask_P2_5=null;
        TimingTask_P1_6=null;//定时任务
        TimingTask_P2_6=null;
        TimingTask_P1_7=null;//定时任务
        TimingTask_P2_7=null;
        TimingTask_P1_8=null;//定时任务
        TimingTask_P2_8=null;
        TimingTask_P1_9=null;//定时任务
        TimingTask_P2_9=null;
        TimingTask_P1_10=null;//定时任务
        TimingTask_P2_10=null;
        CirculationTask_P1=null;//循环任务
        CirculationTask_P2=null;
        DelayTask_P1=null;//延时任务
        DelayTask_P2=null;
        CurrentLimttask_P1=null;//限流任务
        CurrentLimttask_P2=null;
        Protect_P1=null;//保护功能
        Protect_P2=null;
        // Only the lowercase-p price field is nulled; Price and Electricity_Price keep the shared
        // array.
        Electricity_price=null;//电价
        Nixietube_P1=0;//数码管
        Nixietube_P2=0;
        // Nulling BatteryLeft stops ReceiveDataprocess from decoding the last binary packet again
        // on later calls.
        BatteryLeft=null;
        bigdata=null;//手机到模块的最大包
        recharge_value=0;
        remaining_cost=0;
        // Overwrites the stored push_did entry with an empty string; this is the only persistent
        // change clear makes, since everything else it resets lives in memory.
        SPUtils.getInstance().putString("push_did","");

    }
}
