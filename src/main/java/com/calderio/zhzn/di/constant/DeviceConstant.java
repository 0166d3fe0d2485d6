package com.calderio.zhzn.di.constant;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device currently opened and the request and chart state built around it. Like
 * ModuleConstant, every field is static and shared by the whole app.
 */
public class DeviceConstant {
    /**
     * Set by BaseGizPresenter.setDevice and cleared by BaseGizPresenter.clear.
     */
    public static GizWifiDevice device;

    /**
     * These request fields stay null until something sets them, so readers need a null check.
     */
    public static byte[] electricityByte;//电量请求指令
    public static String electricityValue;//电量请求指令（二进制串）
    public static String reserve_value;//清除记录指令（二进制串）
    public static String alarmValue;//预警值指令（二进制串）

    //实时测量的横轴时间
    public static List<String> now_time_list = new ArrayList<>();
    /**
     * The measurement lists start empty and nothing in this class clears them. Whoever fills them
     * also has to clear them when another device is opened.
     */
    public static List<String> str_time_list = new ArrayList<>();

    //实时测量：电压、电流、功率
    public static List<Float> U_List = new ArrayList<>();
    public static List<Float> U_List_Second = new ArrayList<>();
    public static List<Float> U_List_third = new ArrayList<>();
    public static List<Float> I_List_First = new ArrayList<>();
    public static List<Float> I_List_Second = new ArrayList<>();
    public static List<Float> I_List_third = new ArrayList<>();
    public static List<Float> P_List_First = new ArrayList<>();
    public static List<Float> P_List_Second = new ArrayList<>();
    public static List<Float> P_List_third = new ArrayList<>();

    /**
     * Export lists of the electricity charts. They stay null until a chart reply creates them.
     */
    public static List<Map<String, Object>> Electricity_List_Year;
    /**
     * All four export lists may still be null, so check each one before exporting.
     */
    public static List<Map<String, Object>> Electricity_List_Month;
    public static List<Map<String, Object>> Electricity_List_Week;
    public static List<Map<String, Object>> Electricity_List_Day;

    //用电历史记录（第一路、第二路）
    public static List<Map<String, Object>> History_List_First = new ArrayList<>();
    /**
     * Unlike the export lists, the history lists exist from the start and are never null unless
     * reassigned.
     */
    public static List<Map<String, Object>> History_List_Second = new ArrayList<>();
}
