/*
 * Covers device sharing. The presenter fetches sharing records for a device id, sharing type and
 * user id, and revokes or modifies a share identified by its int sharingId, each call taking the
 * concrete SetShareActivity.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.set.SetShareActivity;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;

import java.util.List;
import java.util.Map;

public interface SetShareContract {
    interface SetShareView extends BaseContract.BaseView {
        /**
         * Receives the records as GizDeviceSharingInfo objects.
         */
        void showSharingInfoList(List<GizDeviceSharingInfo> gizDeviceSharingInfos);

        /**
         * The revoke and modify outcomes arrive as string-keyed maps rather than typed results.
         */
        void showRevokeDeviceSharing(Map<String, Object> result);

        void showModifySharingInfo(Map<String, Object> result);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        //获取共享列表
        void getDeviceSharingInfos(String did, GizDeviceSharingType type, String uid, SetShareActivity view);
        //取消共享
        void revokeDeviceSharing(String did, int sharingId, SetShareActivity view);
        //修改共享
        void modifySharingInfo(String did, int sharingId, String s, SetShareActivity view);
    }
}
