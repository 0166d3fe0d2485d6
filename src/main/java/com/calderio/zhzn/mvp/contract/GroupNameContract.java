/*
 * Pairs a presenter that deletes or renames a group by id with a view whose two callbacks carry no
 * data.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

public interface GroupNameContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void deleteGroup(String groupId);

        void putGroup(String groupId, String newName);
    }

    interface GroupNameView extends BaseContract.BaseView {
        void showDeleteSuccess();

        void showPutSuccess();
    }
}
