/*
 * Shows a device's module details and firmware update state on its settings view, using the
 * Gizwits SDK. sendBinaryCommand writes a read request chosen by product key. The SDK answers in
 * getDidReceiveData, where ModuleConstant unpacks the payload into shared static buffers;
 * dataReceive then cuts those buffers at fixed byte offsets into Wi-Fi or cellular fields for the
 * view. checkUpdate starts an OTA check, and its reply, getDidCheckDeviceUpdate, either reports
 * the current version or starts a module upgrade, throttled by a flag and time kept in SPUtils for
 * each MAC address. Every callback does nothing while mView is null.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.set.SetInformationActivity;
import com.calderio.zhzn.mvp.contract.SetInformationContract;
import com.gizwits.gizwifisdk.api.GizDeviceOTA;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetInformationPresenter extends BaseGizPresenter<SetInformationContract.SetInformationView> implements
        SetInformationContract.Presenter<SetInformationContract.SetInformationView> {

    @Inject
    public SetInformationPresenter() {
        super();
    }

    @Override
    public void sendCommand(String key, Object o, GizWifiDevice device) {
        // A null value writes nothing; otherwise the one key-value pair goes out as a single data
        // point map, with 5 as the write's second argument.
        if (o != null) {
            ConcurrentHashMap<String, Object> bathtubOrder = new ConcurrentHashMap<>();
            bathtubOrder.put(key, o);
            device.write(bathtubOrder, 5);
        }
    }

    @Override
    public void sendBinaryCommand() {
        // The request depends on the product key: each group of keys expects a different data
        // point name and value. A device whose key is in no group gets no request at all, and no
        // reply will reach getDidReceiveData.
        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                || DeviceConstant.device.getProductKey().equals("04a5a753a2714b23aaf47e97adf4b313")) {
            sendCommand("binary", new byte[]{(byte) 9}, DeviceConstant.device);
        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")
                || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")) {
            sendCommand("EnergyLog", 3, DeviceConstant.device);
        } else if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                || DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")
                || DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            sendCommand("DeviceInfo", true, DeviceConstant.device);
        } else if ("528430edb9ca44da99d255b6a3834210".equals(DeviceConstant.device.getProductKey())) {
            sendCommand("RequestData", 1, DeviceConstant.device);
        } else if ("68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())
                || "6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())
                || "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            sendCommand("Cmd", new byte[]{(byte) 3}, DeviceConstant.device);
        }
    }

    @Override
    public void checkUpdate() {
        // Credentials are read from SPUtils under "uid" and "token"; the result arrives later in
        // getDidCheckDeviceUpdate.
        GizDeviceOTA.checkDeviceUpdate(SPUtils.getInstance().getString("uid"), SPUtils.getInstance().getString("token"), DeviceConstant
                .device);
    }

    @Override
    public void getDidCheckDeviceUpdate(GizWifiDevice device, GizWifiErrorCode result, ConcurrentHashMap<String, String> info,
                                        ConcurrentHashMap<String, String> remarkInfo) {
        // Base handling runs first; the view logic below only proceeds while a view is attached.
        super.getDidCheckDeviceUpdate(device, result, info, remarkInfo);
        if (mView != null) {
            // A failed check is shown the same way as being up to date, not as an error.
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (info != null) {
                    // The throttle record is kept per device and stored as "<flag>_<time>": flag 0
                    // after an up-to-date check, flag 1 after an upgrade was started.
                    String upDateKey = "isUpVersion_" + device.getMacAddress();
                    String isUpVersion = "";
                    // Both version keys are needed for the comparison; if either is missing the
                    // view is told there is no check info.
                    if (info.containsKey("latest") && info.containsKey("current")) {
                        long currentTime = TimeUtils.getTimeFormatLong();
                        if (info.get("latest").equals(info.get("current"))) {
                            // Recording flag 0 lets the next outdated result start an upgrade at
                            // once instead of waiting out the throttle window.
                            SPUtils.getInstance().putString(upDateKey, "0" + "_" + currentTime);
                            //当前是最新版本
                            mView.showNewVersion();
                        } else {
                            isUpVersion = SPUtils.getInstance().getString(upDateKey);
                            // A record with no underscore counts as no earlier attempt, and the
                            // else branch upgrades directly.
                            if (isUpVersion.contains("_")) {
                                int isUpV = Integer.parseInt(isUpVersion.split("_")[0]);
                                long times = Long.parseLong(isUpVersion.split("_")[1]);
                                // Upgrades when the last record was an up-to-date check or more
                                // than 180000 TimeUtils.getTimeFormatLong units have passed. For
                                // example, a record "1_1000" at current time 200000 gives 199000 >
                                // 180000, so the upgrade is started again; at current time 100000
                                // the gap is 99000 and the view is told an upgrade is already
                                // running.
                                if (isUpV == 0 || currentTime - times > 180000) {  //超过3分钟
                                    //开始升级
                                    String uid = SPUtils.getInstance().getString("uid");
                                    String token = SPUtils.getInstance().getString("token");
                                    // Only the module firmware is upgraded, and on the globally
                                    // selected DeviceConstant.device.
                                    GizOTAFirmwareType theType = GizOTAFirmwareType.GizOTAFirmareModule;
                                    GizDeviceOTA.upgradeDevice(uid, token, DeviceConstant.device, theType);
                                    mView.showStartUpgrade();
                                    // Flag 1 with the current time opens the throttle window that
                                    // holds back repeat upgrades.
                                    SPUtils.getInstance().putString(upDateKey, "1" + "_" + currentTime);
                                } else {
                                    //提示正在升级
                                    mView.showUpgrade();
                                }
                            } else {
                                //开始升级
                                String uid = SPUtils.getInstance().getString("uid");
                                String token = SPUtils.getInstance().getString("token");
                                GizOTAFirmwareType theType = GizOTAFirmwareType.GizOTAFirmareModule;
                                GizDeviceOTA.upgradeDevice(uid, token, DeviceConstant.device, theType);
                                mView.showStartUpgrade();
                                SPUtils.getInstance().putString(upDateKey, "1" + "_" + currentTime);
                            }
                        }
                    } else {
                        //没有升级
                        mView.showNoCheckInfo();
                    }
                } else {
                    //没有升级
                    mView.showNoCheckInfo();
                }
            } else {
                //当前是最新版本
                mView.showNewVersion();
            }
        }
    }

    /**
     * Failures reach the view as errors, a success as showUpgradeSuccess.
     */
    @Override
    public void getDidUpgradeDevice(GizWifiDevice device, GizWifiErrorCode result, GizOTAFirmwareType theType) {
        super.getDidUpgradeDevice(device, result, theType);
        if (mView != null) {
            LogUtils.e("=======getDidUpgradeDevice result=" + result);
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS != result) {
                mView.showError(result.getResult());
            } else {
                mView.showUpgradeSuccess();
            }
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.getDidReceiveData(result, device, dataMap, sn);
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                // Only payloads carrying "data" or "binary" are parsed. Parsing must come before
                // dataReceive, because dataReceive reads the ModuleConstant buffers that this call
                // fills.
                if (dataMap.get("data") != null || dataMap.get("binary") != null) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    dataReceive();
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    @Override
    public void getHardwareInfo(GizWifiDevice device, SetInformationActivity mActivity) {
        // The SDK answers in getDidGetHardwareInfo.
        device.getHardwareInfo();
    }

    @Override
    public void getDidGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
        if (mView != null) {
            // On success the view gets one map with the keys "result", "device" and
            // "hardwareInfo"; on failure it gets only the error code.
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                //成功
                Map<String, Object> map = new HashMap<>();
                map.put("result", result.getResult());
                map.put("device", device);
                map.put("hardwareInfo", hardwareInfo);
                mView.HardwareInfo(map);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    private void dataReceive() {
        // Three product keys read the Device_Info buffer. Every other key reads LongByteData, and
        // shows nothing unless its first byte is 0x09.
        if (!"6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())
                && !DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                && !"68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
            if (ModuleConstant.LongByteData != null) {
                // The header byte is turned into hex text and compared with both "09" and "9", so
                // the check holds whether or not the helper pads to two digits.
                String binar = HexStrUtils.bytesToHexString(new byte[]{ModuleConstant.LongByteData[0]});
                if (binar.equals("09") || binar.equals("9")) {
                    // These two product keys use the cellular layout instead of the Wi-Fi one.
                    // Each layout's length check makes sure its last index exists.
                    if (!DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                            && !DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
                        // Wi-Fi layout, ranges inclusive: bytes 1–32 network name, 33–36 IP, 37–60
                        // firmware text, 61–66 MAC, 67 signal level, so at least 68 bytes are
                        // required.
                        if (ModuleConstant.LongByteData.length > 67) {
                            showWifiName(ModuleConstant.LongByteData, 1, 32);
                            showIpAddress(ModuleConstant.LongByteData[33], ModuleConstant.LongByteData[34], ModuleConstant.LongByteData[35],
                                    ModuleConstant.LongByteData[36]);
                            showFirmwareVersion(ModuleConstant.LongByteData, 37, 60);
                            showMacAddress(ModuleConstant.LongByteData, 61, 66);
                            showWifiSignalstrength(ModuleConstant.LongByteData[67]);
                        }
                    } else {
                        // cellular module: IMEI, IMSI and MNC take the wifi name, ip and mac slots
                        if (ModuleConstant.LongByteData.length > 65) {
                            // Cellular layout: bytes 1–16, 17–32, 33–40 and 41–64, plus byte 65
                            // for the signal, so at least 66 bytes are required.
                            showIMEI(ModuleConstant.LongByteData, 1, 16);
                            showIMSI(ModuleConstant.LongByteData, 17, 32);
                            showMNC(ModuleConstant.LongByteData, 33, 40);
                            showFirmwareVersion(ModuleConstant.LongByteData, 41, 64);
                            showWifiSignalstrength(ModuleConstant.LongByteData[65]);
                        }
                    }
                }
            }
        } else {
            // This layout holds the network name at bytes 6–21, IP at 22–25, firmware at 26–27 and
            // signal at 28, hence the length above 28.
            if (ModuleConstant.Device_Info != null && ModuleConstant.Device_Info.length > 28) {
                byte[] byteData = ModuleConstant.Device_Info;
                showFirmwareVersion(byteData, 26, 28);
                showWifiSignalstrength(byteData[28]);
                showIpAddress(byteData[22], byteData[23], byteData[24], byteData[25]);
                showWifiName(byteData, 6, 21);
            }

        }

    }

    /**
     * Copies bytes start through stop inclusive, one char per byte, into the view's wifi name
     * slot.
     */
    private void showIMEI(byte[] by, int start, int stop) {
        String ip = "";
        for (int i = 0; i < by.length; i++) {
            if (i >= start && i <= stop) {
                ip += (char) by[i];
            }
        }
        mView.showWifiName(ip);
    }

    /**
     * Same inclusive byte-to-char copy, shown in the ip address slot.
     */
    private void showIMSI(byte[] by, int start, int stop) {
        String ip = "";
        for (int i = 0; i < by.length; i++) {
            if (i >= start && i <= stop) {
                ip += (char) by[i];
            }
        }
        mView.showIpAddress(ip);
    }

    /**
     * Same inclusive byte-to-char copy, shown in the mac address slot.
     */
    private void showMNC(byte[] by, int start, int stop) {
        String ip = "";
        for (int i = 0; i < by.length; i++) {
            if (i >= start && i <= stop) {
                ip += (char) by[i];
            }
        }
        mView.showMacAddress(ip);
    }

    /**
     * Scans the whole array but keeps only indexes start..stop, so a range running past the end is
     * cut short instead of failing; each byte is cast straight to a char.
     */
    private void showWifiName(byte[] by, int start, int stop) {
        String ip = "";
        for (int i = 0; i < by.length; i++) {
            if (i >= start && i <= stop) {
                ip += (char) by[i];
            }
        }
        mView.showWifiName(ip);
    }

    private void showIpAddress(byte a, byte b, byte c, byte d) {
        // Each byte goes through HexStrUtils.bytes2BinaryStr and is parsed back in base 2, and the
        // four numbers are joined with dots in dotted-quad form.
        String ss = Integer.parseInt(HexStrUtils.bytes2BinaryStr(new byte[]{a}), 2) + "." + Integer.parseInt(HexStrUtils.bytes2BinaryStr(new
                byte[]{b}),
                2) + "." + Integer.parseInt(HexStrUtils.bytes2BinaryStr(new byte[]{c}), 2) + "." + Integer.parseInt(HexStrUtils
                .bytes2BinaryStr(new
                        byte[]{d}), 2);
        mView.showIpAddress(ss);
    }

    private void showFirmwareVersion(byte[] by, int start, int stop) {
        String ip = "";
        // For the three Device_Info product keys, start and stop are ignored. The text is a fixed
        // model prefix plus bytes 26 and 27 printed as decimal numbers with nothing between them,
        // so 2 and 10 give "_210". For this key, byte 29 being 0 selects the 005B tag and any
        // other value selects 006B.
        if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
            ip = "DROHOO_ZHDB_" + (by[29] == 0 ? "005B" : "006B") + "_" + by[26] + by[27];
        } else if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            ip = "DROHOO_ZHDB_004B_" + by[26] + by[27];
        } else if ("68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
            ip = "DROHOO_ZHDB_003B_" + by[26] + by[27];
        } else {
            // Other products copy the inclusive byte range as characters.
            for (int i = 0; i < by.length; i++) {
                if (i >= start && i <= stop) {
                    ip += (char) by[i];
                }
            }
        }
        mView.showFirmwareVersion(ip);
    }

    private void showMacAddress(byte[] by, int start, int stop) {
        String ip = "";
        for (int i = 0; i < by.length; i++) {
            if (i >= start && i <= stop) {
                // Each byte becomes its own hex text, with no separator between bytes.
                ip += HexStrUtils.bytesToHexString(new byte[]{by[i]});
            }
        }
        mView.showMacAddress(ip);
    }

    private void showWifiSignalstrength(byte a) {
        // Treats 7 as full scale: a level of 7 gives 100, and 5 gives 500/7 ≈ 71.43 before
        // TextUtils formatting and the added percent sign.
        double paper = (a * 100.0) / 7.0;
        mView.showWifiSignalstrength(TextUtils.decimaDoubleFormat(paper) + "%");
    }

}
