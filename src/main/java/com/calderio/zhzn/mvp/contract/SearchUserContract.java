/*
 * Pairs a presenter that searches one user by phone or pages through users with a view that
 * receives one UserInfo or a list of them.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.di.bean.UserInfo;

import java.util.List;

public interface SearchUserContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void searchUser(String token, String phone);

        /**
         * The page is an int index that the caller supplies alongside the token.
         */
        void getUserList(String token,int page);
    }

    interface SearchUserView extends BaseContract.BaseView {
        void showSearchUser(UserInfo data);

        void showUserList(List<UserInfo> data);
    }
}
