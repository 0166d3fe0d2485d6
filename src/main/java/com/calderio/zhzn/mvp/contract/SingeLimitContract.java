/*
 * Pairs a view that declares no callbacks of its own with a presenter whose single sendCommand
 * also takes the concrete SingeLimitFragment.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.control.SingeLimitFragment;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SingeLimitContract {
    interface SingeLimitView extends BaseContract.BaseView{

    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice, SingeLimitFragment fragment);
    }
}
