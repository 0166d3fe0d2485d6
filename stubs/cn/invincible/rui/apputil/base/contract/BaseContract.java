/*
 * Replacement for the private cn.invincible.rui library: the MVP contract that every screen's view
 * and presenter contract extends.
 */
package cn.invincible.rui.apputil.base.contract;

public interface BaseContract {

    /**
     * What every screen shows for a failed request and a finished stream. The activity and
     * fragment bases implement all three, so a screen overrides only what it needs.
     */
    interface BaseView {

        void showError(String msg);

        /**
         * @param errorCode a Gizwits error code
         */
        void showError(int errorCode);

        void complete();
    }

    /**
     * The activity and fragment bases attach the screen after injection and detach it when the
     * screen goes away.
     */
    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }
}
