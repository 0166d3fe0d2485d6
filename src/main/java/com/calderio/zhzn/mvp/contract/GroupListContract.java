/*
 * Pairs a presenter whose getGroupList takes no arguments with a view that receives the groups as
 * an org.json JSONArray.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import org.json.JSONArray;

public interface GroupListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getGroupList();
    }

    interface GroupListView extends BaseContract.BaseView {
        void showGroupList(JSONArray data);
    }
}
