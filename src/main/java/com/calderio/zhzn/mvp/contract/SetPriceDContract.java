/*
 * Pairs a view that receives a string-keyed map with a presenter that sends a named value to a
 * GizWifiDevice, passing the concrete SetPriceDActivity as well.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.set.SetPriceDActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface SetPriceDContract {

    /**
     * Shares the name SetPriceView with views in two sibling contracts, so references must qualify
     * it with the outer interface.
     */
    interface SetPriceView extends BaseContract.BaseView{
        void showReceiveData(Map<String, Object> objectMap);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice, SetPriceDActivity view);
    }
}
