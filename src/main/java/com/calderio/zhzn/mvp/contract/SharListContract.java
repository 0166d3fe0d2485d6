/*
 * Backs a list of device shares. The presenter fetches GizDeviceSharingInfo records for a device
 * id, sharing type and user id, answers a share through an int flag and a boolean, and refreshes,
 * each call taking the concrete SharListActivity.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.message.SharListActivity;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;

import java.util.List;

public interface SharListContract {

    interface SharListView extends BaseContract.BaseView{
        //显示列表
        void showSharingInfoList(List<GizDeviceSharingInfo> gizDeviceSharingInfos);
        /**
         * Takes a boxed Integer, so the result may be null, unlike the int parameters elsewhere.
         */
        void acceptDeviceSharing(Integer result);
        //刷新
        void  showRefresh();
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //获取列表
        void getShareList(String did, GizDeviceSharingType shareType,String uid,SharListActivity view);
        //取消或接受分享
        void acceptDeviceSharing(String uid,int accept_flag,boolean msgType,SharListActivity view);
        //刷新
        void  getOnRefresh(SharListActivity view);
    }

}
