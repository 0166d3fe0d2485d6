/*
 * Drives the splash screen. startWithAppID starts the SDK through the application and, three
 * seconds later, either turns on full SDK log output, if an event with result 8316 has arrived, or
 * starts the SDK once more. SDK events reach getDidNotifyEvent, which sets the shared
 * isNotifyEvent flag and passes the event data or an error code to the view. getCountDown runs on
 * its own as an eleven-step countdown and signals the view only on its second tick.
 */
package com.calderio.zhzn.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.invincible.rui.apputil.utils.log.LogUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.mvp.application.CSApplication;
import com.calderio.zhzn.mvp.contract.SplashContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizLogPrintLevel;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashPresenter extends BaseGizPresenter<SplashContract.SplashViewv> implements SplashContract.Presenter<SplashContract.SplashViewv> {

    /**
     * The handler is created along with the presenter, so it binds to the Looper of the thread
     * that constructs the presenter, and the delayed message from startWithAppID runs on that
     * thread.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Static, so every SplashPresenter shares it; this class only ever sets it to true, in
     * getDidNotifyEvent, and the handler reads it three seconds after startWithAppID.
     */
    static boolean isNotifyEvent = false;

    @Inject
    public SplashPresenter() {
    }

    @Override
    public void getCountDown() {
        // interval emits 0, 1, 2 and so on once a second; these are mapped to 10 - n and cut off
        // after 11 items, so the stream counts from 10 down to 0 over about eleven seconds.
        final Long count = 10L;
        addSubscribe(Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long along) throws Exception {
                        return count - along;
                    }
                })
                .take(count + 1)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long along) throws Exception {
                        // The value 9 is the second emission, about two seconds after subscribing,
                        // and it is the only one that reaches the view.
                        if (along == 9) {
                            mView.showCountDown();
                        }
                    }
                }));
    }

    @Override
    public void startWithAppID() {
        CSApplication.getInstance().startWithAppID();
        // After 3000 ms, MyHandler checks the flag and either sets the log level or repeats the
        // start once; it posts no further message, so there is at most one retry.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void getDidNotifyEvent(GizEventType eventType, Object eventSource, GizWifiErrorCode eventID, String eventMessage) {
        // The parent's handling runs first, and the view is touched only while it is attached.
        super.getDidNotifyEvent(eventType, eventSource, eventID, eventMessage);
        if (mView != null) {
            LogUtils.e("=======getDidNotifyEvent", eventID.getResult() + "     " +eventMessage);
            Map<String, Object> eventMap = new HashMap<>();
            // Only result 8316 marks the event as arrived; every other code is passed to showError
            // as its numeric result.
            if (eventID.getResult() == 8316) {
                isNotifyEvent = true;
                // The view gets the four callback values under these fixed keys, with eventID
                // reduced to its int result.
                eventMap.put("eventType", eventType);
                eventMap.put("eventSource", eventSource);
                eventMap.put("eventID", eventID.getResult());
                eventMap.put("eventMessage", eventMessage);
                mView.showWithAppID(eventMap);
            } else {
                mView.showError(eventID.getResult());
            }

        }
    }


    /**
     * Holds the presenter through a weak reference, so a pending delayed message does not keep it
     * alive; once the presenter has been collected, messages are ignored.
     */
    private static class MyHandler extends Handler {
        // WeakReference to the outer class's instance.
        private final WeakReference<SplashPresenter> weakReference;

        public MyHandler(SplashPresenter presenter) {
            weakReference = new WeakReference<SplashPresenter>(presenter);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SplashPresenter mPresenter = weakReference.get();
            if (mPresenter != null) {
                switch (msg.what) {
                    case 1:
                        if (isNotifyEvent) {
                            //Change whether to output the log of the console to the APP
                            GizWifiSDK.sharedInstance().setLogLevel(GizLogPrintLevel.GizLogPrintAll);
                        } else {
                            //No event arrived yet, start the SDK again
                            CSApplication.getInstance().startWithAppID();
                        }

                        break;
                    default:
                        // Any message code other than 1 goes to Handler's default handling.
                        super.handleMessage(msg);
                }
            }
        }
    }


}
