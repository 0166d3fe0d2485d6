/*
 * Pairs a presenter that adds a group by name and lists groups with a view that receives a group
 * id string and a JSONArray.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import org.json.JSONArray;

public interface GroupManageContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void addGroup(String groupName);

        void getGroupList();
    }

    interface GroupManageView extends BaseContract.BaseView {
        void showGroupId(String data);

        void showGroupList(JSONArray data);
    }
}
