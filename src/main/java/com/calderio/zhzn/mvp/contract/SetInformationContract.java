/*
 * Describes a device information screen. Its view receives each network and firmware detail as a
 * separate string, signals upgrade stages through argument-free callbacks and takes hardware info
 * as a map. Its presenter sends commands to a GizWifiDevice, requests hardware info for the
 * concrete SetInformationActivity and checks for updates.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.set.SetInformationActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface SetInformationContract {
    interface SetInformationView extends BaseContract.BaseView {
        void showMacAddress(String mac);

        void showIpAddress(String ipAddress);

        void showWifiName(String wifiName);

        void showWifiSignalstrength(String wifiSignalstrength);

        void showFirmwareVersion(String firmwareVersion);

        void showNewVersion();

        void showUpgrade();

        void showStartUpgrade();

        void showUpgradeSuccess();

        void showNoCheckInfo();

        /**
         * Starts with a capital letter, unlike the other view callbacks, so implementers must
         * match that spelling exactly.
         */
        void HardwareInfo(Map<String, Object> objectMap);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendBinaryCommand();

        //发送是否升级命令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
        //获取硬件信息
        void getHardwareInfo(GizWifiDevice mDevice, SetInformationActivity view);
        //检测更新
        void checkUpdate();
    }
}
