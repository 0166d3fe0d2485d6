/*
 * Bridges the Gizwits Wi-Fi SDK to screens built on BaseRxPresenter, and tracks whether the
 * current device can be controlled. Every listener callback here does the same thing. It packs its
 * arguments into a HashMap and emits that map as a single item from a Flowable subscribed on the
 * io scheduler and observed on the Android main thread. The subscriber then unpacks the map and
 * calls a matching get... hook, which is empty unless a subclass overrides it. The current device
 * lives both in a private field and in the static DeviceConstant.device, and setDevice, getDevice,
 * getStatusOfDevice and clear read and write both. getStatusOfDevice decides controllability
 * either at once or after a delayed recheck on mHandler, and it reports through the OnStatusClick
 * callback, which later net status changes can also fire.
 */
package com.calderio.zhzn.base.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.invincible.rui.apputil.base.contract.BaseContract;
import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;
import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.mvp.application.CSApplication;
import com.gizwits.gizwifisdk.api.GizDeviceOTA;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.api.GizMessage;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiBleDevice;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizPushType;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceBleOTAListener;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;
import com.gizwits.gizwifisdk.listener.GizDeviceSharingListener;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * T is the view contract, and every subscriber below is built with the inherited mView so that
 * results are tied to the attached view. Subclasses override only the hooks they need. The
 * listener objects are package-private fields, except the BLE OTA listener, which is public.
 */
public class BaseGizPresenter<T extends BaseContract.BaseView> extends BaseRxPresenter<T> {
    //如果有Rx的回调，则在该界面的RxPresenter中重写该方法，并加上@override

    private GizWifiDevice device;
    /**
     * Callback shared by getStatusOfDevice, mRunnable, the DISCONNECT branch of mHandler and
     * getDidUpdateNetStatus. Nothing resets it after it fires, so later net status changes can
     * call it again until getStatusOfDevice stores a new one. It is public, so other code can also
     * assign it directly.
     */
    public OnStatusClick onclick;
    private GizWifiBleDevice gizWifiBleDevice;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the presenter. Both the delayed controllability recheck and the DISCONNECT message
     * run there, and clear empties its queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what must be a handler_key ordinal. getDidUpdateNetStatus sends
            // DISCONNECT.ordinal(), which is 0, so values()[0] maps back to DISCONNECT. Any other
            // value would fall outside the one-entry array and throw, so every message must be
            // sent from the enum.
            handler_key key = handler_key.values()[msg.what];
            switch (key) {
                case DISCONNECT:
                    // The disconnect toast always shows first, and onClick runs only when a
                    // callback is set. With no callback, the toast is the only visible effect.
                    BaseGizPresenter.toastDeviceDisconnectAndExit();
                    if (onclick != null) {
                        onclick.onClick();
                    }
                    break;
            }
        }
    };
    /**
     * Delayed recheck that getStatusOfDevice posts when the device is online but not yet
     * controlled. When it fires, it reads the net status once more. Controlled reports onSuccess;
     * any other status shows the no-response toast and reports onClick.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the device field, not DeviceConstant.device, so it checks whichever device the
            // field holds when the runnable actually runs, not when it was posted.
            if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                if (onclick != null) {
                    onclick.onSuccess();
                    // Removing the runnable also drops any other pending post of it. If
                    // getStatusOfDevice was called twice, the second queued copy never runs, and
                    // the caller gets one report instead of two.
                    mHandler.removeCallbacks(mRunnable);
                }
            } else {
                // Reached when the wait ended without the device becoming controllable, for
                // example because it stayed merely online or went offline in the meantime.
                BaseGizPresenter.toastDeviceNoReadyAndExit();
                if (onclick != null) {
                    onclick.onClick();
                    // Same cleanup as the success branch, so a duplicate post cannot report
                    // failure a second time.
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        }
    };


    /**
     * Registers the SDK, OTA and sharing listeners as soon as the presenter exists, then binds
     * push. It reads the saved account and token through SPUtils and passes them to channelIDBind,
     * together with the application's channel ID and the GizPushJiGuang push type. This runs on
     * every construction, so each new presenter repeats the bind.
     */
    public BaseGizPresenter() {
        super();
        // attachView sets these same three listeners again. The device listener is separate: it is
        // attached to a device object only through setDevice.
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
        GizDeviceOTA.setListener(gizDeviceOTAListener);
        GizDeviceSharing.setListener(gizDeviceSharingListener);
        // Account and token are read under the keys "account" and "token" and are passed
        // unchanged. Note the argument order of the call below: token first, then channel ID, then
        // account.
        String account = SPUtils.getInstance().getString("account");
        String token = SPUtils.getInstance().getString("token");
        GizWifiSDK.sharedInstance().channelIDBind(token, CSApplication.getInstance().getChannelID(),
                account
                , GizPushType.GizPushJiGuang);
    }

    /**
     * Each SDK listener is one slot that the presenter made last holds, so the screen that comes
     * back to the front takes the three back as it attaches its view again.
     */
    @Override
    public void attachView(T view) {
        super.attachView(view);
        // Re-registration covers the three SDK-wide listeners only. Device callbacks still go to
        // whichever presenter last called setDevice on that device.
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
        GizDeviceOTA.setListener(gizDeviceOTAListener);
        GizDeviceSharing.setListener(gizDeviceSharingListener);
    }

    /**************************   初始化设备    ************************/

    public GizWifiDevice getDevice() {
        // Refreshes the field from the shared static before returning it. The result is whatever
        // device any presenter last stored there, or null after clear.
        device = DeviceConstant.device;
        return device;
    }

    /**
     * Keeps the field and the static in step and attaches this presenter's device listener, so
     * didUpdateNetStatus and didReceiveData for that device reach the hooks here. A null argument
     * clears only the field; DeviceConstant.device and its listener stay as they were.
     */
    public void setDevice(GizWifiDevice device) {
        this.device = device;
        if (device != null) {
            DeviceConstant.device = device;
            // Setting the listener replaces whatever listener an earlier setDevice call put on the
            // same device object, so the most recent caller receives that device's callbacks.
            DeviceConstant.device.setListener(gizWifiDeviceListener);
        }
    }


    /**
     * Message kinds for mHandler. The ordinal travels as msg.what, so reordering or adding entries
     * changes the number each kind is sent and matched by.
     */
    private enum handler_key {
        DISCONNECT
    }

    /**
     * Tears down device state. For both the field and the static, it turns the subscription off,
     * detaches the listener and drops the reference. It then empties mHandler. After this, code
     * that reads DeviceConstant.device sees null until setDevice stores a device again.
     */
    public void clear() {
        if (device != null) {
            // When the field and the static hold the same object, both blocks run on it, which
            // repeats the same settings with no further effect.
            device.setSubscribe(false);
            device.setListener(null);
            device = null;
        }
        if (DeviceConstant.device != null) {
            DeviceConstant.device.setSubscribe(false);
            DeviceConstant.device.setListener(null);
            DeviceConstant.device = null;
        }
        // A null token makes removeCallbacksAndMessages remove every pending post and message. A
        // queued mRunnable or DISCONNECT therefore cannot call onclick after teardown.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Decides whether DeviceConstant.device can be controlled and reports through the given
     * callback. Controlled: onSuccess runs immediately. Online but not controlled: mRunnable is
     * posted to recheck, and a Controlled status arriving earlier through getDidUpdateNetStatus
     * reports success and cancels that recheck. Any other status: the no-response toast and
     * onClick run at once. DeviceConstant.device must be non-null on entry, because its net status
     * is read directly.
     */
    public void getStatusOfDevice(OnStatusClick onclick) {
        //查询设备当前状态，不可控的话，设备退出
        if (DeviceConstant.device != null && DeviceConstant.device.getListener() != null) {
            // The shared device goes through setDevice only when it already has a listener. That
            // call attaches this presenter's listener and updates the field. Otherwise the field
            // keeps its earlier value.
            setDevice(DeviceConstant.device);
        }
        // Stored before branching, so the runnable, the DISCONNECT handler and later net status
        // callbacks all report to this caller.
        this.onclick = onclick;
        if (DeviceConstant.device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
            if (this.onclick != null) {
                this.onclick.onSuccess();
                // The field is synced with the static only when a callback was supplied. With a
                // null callback, the field keeps its earlier value.
                device = DeviceConstant.device;
            }
        } else if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline) {
            // isLAN picks the wait before mRunnable rechecks: 10000 ms on the local network and
            // 20000 ms otherwise. A remote device therefore gets twice as long, 20 seconds, to
            // become controllable.
            if (device.isLAN()) {
                //查询设备当前状态，不可控的话，设备退出
                mHandler.postDelayed(mRunnable, 10000);
            } else {
                mHandler.postDelayed(mRunnable, 20000);
            }
        } else {
            // Offline, or any status other than controlled or online, ends here without waiting.
            toastDeviceNoReadyAndExit();
            if (this.onclick != null) {
                this.onclick.onClick();
                // Cancels a recheck still pending from an earlier call, so that call cannot report
                // again later.
                mHandler.removeCallbacks(mRunnable);
            }
        }
    }

    /**
     * Result callback for the controllability check. onSuccess means the device is controlled.
     * onClick follows the no-response or disconnect toast, both when the first check fails and
     * when the device later drops out of the controlled state.
     */
    public interface OnStatusClick {
        void onClick();

        void onSuccess();
    }


    /**
     * Both toast helpers are static and only show a string resource. Neither one closes a screen
     * itself; the caller reacts through onClick.
     */
    private static void toastDeviceNoReadyAndExit() {
        ToastUtils.showToast(R.string.toast_device_no_response);
    }

    /**
     * Shown only from the DISCONNECT branch of mHandler.
     */
    private static void toastDeviceDisconnectAndExit() {
        ToastUtils.showToast(R.string.toast_device_disconnect);
    }


    /**
     * Runs on the main thread from didUpdateNetStatus. Controlled stores the device in
     * DeviceConstant.device, reports onSuccess and cancels the pending recheck. Every other
     * status, online included, is queued on mHandler as DISCONNECT, so the toast and onClick run
     * on a later looper pass, not inside this call. A subclass that overrides this method replaces
     * this handling unless it calls super.
     */
    public void getDidUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
        LogUtils.e("netStatus", netStatus);
        if (netStatus == GizWifiDeviceNetStatus.GizDeviceControlled) {
            // Only the static is updated here; the field keeps whatever it held.
            DeviceConstant.device = device;
            if (onclick != null) {
                //设置成功
                onclick.onSuccess();
                mHandler.removeCallbacks(mRunnable);
            }
        } else {
            // sendEmptyMessage with DISCONNECT.ordinal() sets msg.what to 0, which handleMessage
            // turns back into the enum. This happens even when no callback is set, so the toast
            // still shows.
            mHandler.sendEmptyMessage(handler_key.DISCONNECT.ordinal());
        }
    }


    /**
     * Logs the event according to its type. eventSource is cast per type: to GizWifiDevice for
     * device events, and used as a String domain for M2M events. A device event with a different
     * source would throw on the cast. SDK and token events use only eventID and eventMessage.
     * Types outside these four are ignored.
     */
    public void getDidNotifyEvent(GizEventType eventType, Object eventSource, GizWifiErrorCode eventID,
                                  String eventMessage) {
        if (eventType == GizEventType.GizEventSDK) {
            LogUtils.e("GizWifiSDK", "SDK event happened: " + eventID + ", " + eventMessage);
        } else if (eventType == GizEventType.GizEventDevice) {
            GizWifiDevice mDevice = (GizWifiDevice) eventSource;
            LogUtils.e("GizWifiSDK", "device mac: " + mDevice.getMacAddress() + " disconnect caused by eventID: " + eventID +
                    ", eventMessage: " + eventMessage);
        } else if (eventType == GizEventType.GizEventM2MService) {
            LogUtils.e("GizWifiSDK", "M2M domain " + (String) eventSource + " exception happened, eventID: " + eventID + ", eventMessage: " + eventMessage);
        } else if (eventType == GizEventType.GizEventToken) {
            LogUtils.e("GizWifiSDK", "token expired: " + eventMessage);
        }
    }

    /**
     * Reached on the main thread from didChangeUserInfo with the SDK result only. It is empty
     * here, so subclasses override it to act on the outcome.
     */
    public void getDidChangeUserInfo(GizWifiErrorCode result) {

    }

    /**
     * Receives didChangeUserPassword's result after the thread hop. It does nothing by default.
     */
    public void getDidChangeUserPassword(GizWifiErrorCode result) {

    }

    /**
     * Gets the result and token that didRequestSendPhoneSMSCode passed, unchanged, once delivery
     * has moved to the main thread.
     */
    public void getDidRequestSendPhoneSMSCode(GizWifiErrorCode result, String token) {

    }


    /**
     * Called from didRegisterUser with result, uid and token, in the order the SDK supplied them.
     */
    public void getDidRegisterUser(GizWifiErrorCode result, String uid, String token) {

    }

    /**
     * Login counterpart of getDidRegisterUser: the same three values, coming from didUserLogin on
     * the main thread.
     */
    public void getDidUserLogin(GizWifiErrorCode result, String uid, String token) {

    }

    /**
     * Takes the result and the GizUserInfo object from didGetUserInfo. The user info is the same
     * object the SDK passed, cast back from the map.
     */
    public void getDidGetUserInfo(GizWifiErrorCode result, GizUserInfo userInfo) {

    }

    /**
     * Four-argument onboarding hook, fed by the didSetDeviceOnboarding overload that reports mac,
     * did and productKey as strings.
     */
    public void getDidSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did, String productKey) {

    }

    /**
     * Two-argument onboarding hook, fed by the overload that reports a GizWifiDevice. Both
     * overloads stay empty, and subclasses override whichever matches the callback they handle.
     */
    public void getDidSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {

    }

    /**
     * Receives the int error code form of didBindDevice. The GizWifiErrorCode form goes to
     * getDidBindDevice instead.
     */
    public void getOldDidBindDevice(int error, String errorMessage, String did) {

    }


    /**
     * Receives didDiscovered's result and device list. The list reference passes through the map
     * untouched, so this is the same List object the SDK handed over.
     */
    public void getDidDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {

    }

    /**
     * Bluetooth discovery counterpart of getDidDiscovered, with a List of GizWifiBleDevice.
     */
    public void getDidDiscoverBleDevice(GizWifiErrorCode result, List<GizWifiBleDevice> deviceList) {

    }

    /**
     * Unbind hook. Its did argument is the value didUnbindDevice received in its parameter named
     * mac, which is stored under the key "did".
     */
    public void getDidUnbindDevice(GizWifiErrorCode result, String did) {

    }

    /**
     * Bind hook for the GizWifiErrorCode form of didBindDevice, called with the result and the
     * device id.
     */
    public void getDidBindDevice(GizWifiErrorCode result, String did) {

    }

    /**
     * 设备绑定方法回调
     */
    GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {
        /** 用户登录结果事件 */
        @Override
        public void didUserLogin(final GizWifiErrorCode result, final String uid, final String token) {
            // Every listener callback below follows this pattern. The arguments are captured as
            // finals and put in a new HashMap under fixed keys, then emitted once and completed.
            // subscribeOn io and observeOn mainThread move delivery to the main thread, and the
            // subscriber returned by subscribeWith is handed to addSubscribe. Keys must match
            // exactly between put and get, because a mistyped key reads back null.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    // A fresh map for each callback, so two callbacks in flight never share or
                    // overwrite each other's values.
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("uid", uid);
                    map.put("token", token);
                    // Exactly one onNext followed by onComplete, so BackpressureStrategy.LATEST
                    // never has more than this one item to hold.
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            // The casts undo the Object values of the map. Each key read here was
                            // put in subscribe above.
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            String uidValue = (String) stringObjectMap.get("uid");
                            String tokenValue = (String) stringObjectMap.get("token");



                            // Delegates to the overridable hook, which does nothing unless a
                            // subclass overrides it.
                            BaseGizPresenter.this.getDidUserLogin(resultValue,uidValue,tokenValue);



                        }
                    }));

        }

        /** 用户注册结果事件 */
        @Override
        public void didRegisterUser(final GizWifiErrorCode result, final String uid, final String token) {
            // Same wrapping as didUserLogin, with keys result, uid and token, ending in
            // getDidRegisterUser.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("uid", uid);
                    map.put("token", token);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            String uidValue = (String) stringObjectMap.get("uid");
                            String tokenValue = (String) stringObjectMap.get("token");

                            BaseGizPresenter.this.getDidRegisterUser(resultValue,uidValue,tokenValue);



                        }
                    }));

        }

        /** 获取用户信息回调 */
        @Override
        public void didGetUserInfo(final GizWifiErrorCode result, final GizUserInfo userInfo) {
            // The GizUserInfo travels as an Object value and is cast back only at the call to
            // getDidGetUserInfo.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("userInfo", userInfo);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get(
                                    "result");

                            // The user info is cast inline rather than in a local, so a value of
                            // another type under "userInfo" would throw right at this call.
                            BaseGizPresenter.this.getDidGetUserInfo(resultValue, (GizUserInfo) stringObjectMap.get("userInfo"));


                        }
                    }));


        }

        /** 设置用户信息回调 */
        @Override
        public void didChangeUserInfo(final GizWifiErrorCode result) {
            // Single-value map: only the result crosses threads for didChangeUserInfo.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");

                            BaseGizPresenter.this.getDidChangeUserInfo(resultValue);


                        }
                    }));

        }

        /** 修改密码结果事件 */
        @Override
        public void didChangeUserPassword(final GizWifiErrorCode result) {
            // Same single-value wrapping as didChangeUserInfo, ending in getDidChangeUserPassword.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");

                            BaseGizPresenter.this.getDidChangeUserPassword(resultValue);


                        }
                    }));
        }

        /** 获取绑定设备列表的结果事件 */
        @Override
        public void didDiscovered(final GizWifiErrorCode result, final List<GizWifiDevice> deviceList) {
            // The device list goes into the map by reference, so the hook receives the same List
            // object the SDK passed, not a copy.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("deviceList", deviceList);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            // Unchecked cast: the map erases the element type, so the
                            // List<GizWifiDevice> type rests entirely on what was stored under
                            // "deviceList".
                            List<GizWifiDevice> deviceListValue = (List<GizWifiDevice>) stringObjectMap.get("deviceList");

                            BaseGizPresenter.this.getDidDiscovered(resultValue,deviceListValue);

                        }
                    }));

        }

        /** 发现蓝牙设备的结果事件 */
        @Override
        public void didDiscoverBleDevice(final GizWifiErrorCode result, final List<GizWifiBleDevice> deviceList) {
            // Uses the same "deviceList" key as didDiscovered, but in its own map, so the two
            // lists never mix.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("deviceList", deviceList);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            // Element type GizWifiBleDevice is assumed by this unchecked cast,
                            // matching the parameter type of didDiscoverBleDevice.
                            List<GizWifiBleDevice> deviceList2 = (List<GizWifiBleDevice>) stringObjectMap.get("deviceList");
                            BaseGizPresenter.this.getDidDiscoverBleDevice(resultValue,deviceList2);

                        }
                    }));

        }

        /** 解绑设备结果事件 */
        @Override
        public void didUnbindDevice(final GizWifiErrorCode result, final String mac) {
            // The SDK's second argument, named mac here, is stored under "did" and read back under
            // that key.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("did", mac);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            // The value read here is the mac argument from above, passed on as the
                            // did parameter of getDidUnbindDevice.
                            String did = (String) stringObjectMap.get("did");
                            BaseGizPresenter.this.getDidUnbindDevice(resultValue, did);

                        }
                    }));

        }

        /** 绑定设备结果事件 */
        @Override
        public void didBindDevice(final GizWifiErrorCode result, final String did) {
            // GizWifiErrorCode form of the bind result, carrying result and did. The int form
            // further down goes to a different hook.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("did", did);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            String did = (String) stringObjectMap.get("did");
                            BaseGizPresenter.this.getDidBindDevice(resultValue, did);

                        }
                    }));

        }

        @Override
        public void didRequestSendPhoneSMSCode(final GizWifiErrorCode result, final String token) {
            // Passes the token from the SMS request on as-is, next to the result, to
            // getDidRequestSendPhoneSMSCode.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("token", token);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            String token = (String) stringObjectMap.get("token");
                            BaseGizPresenter.this.getDidRequestSendPhoneSMSCode(resultValue, token);

                        }
                    }));

        }

        @Override
        public void didSetDeviceOnboarding(final GizWifiErrorCode result, final GizWifiDevice device) {
            // Onboarding overload carrying a whole GizWifiDevice under the key "device".
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("device", device);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            // The local named device shadows the presenter's device field, so this
                            // callback leaves the field unchanged.
                            GizWifiDevice device = (GizWifiDevice) stringObjectMap.get("device");
                            BaseGizPresenter.this.getDidSetDeviceOnboarding(resultValue, device);


                        }
                    }));
        }


        @Override
        public void didSetDeviceOnboarding(final GizWifiErrorCode result, final String mac, final String did, final String productKey) {
            // Onboarding overload with four plain values. Each has its own key, and all four come
            // back in the same order as the SDK supplied them.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("mac", mac);
                    map.put("did", did);
                    map.put("productKey", productKey);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            String mac = (String) stringObjectMap.get("mac");
                            String did = (String) stringObjectMap.get("did");
                            String productKey = (String) stringObjectMap.get("productKey");


                            BaseGizPresenter.this.getDidSetDeviceOnboarding(resultValue, mac, did, productKey);


                        }
                    }));
        }


        /**
         * 绑定设备结果事件 (错误码为int的版本)
         * */
        @Override
        public void didBindDevice(final int error, final String errorMessage, final String did) {
            // The int form of the bind result: error is autoboxed to an Integer in the map and
            // unboxed by the (int) cast in onSuccess.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("error", error);
                    map.put("errorMessage", errorMessage);
                    map.put("did", did);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            int error = (int) stringObjectMap.get("error");
                            String errorMessage = (String) stringObjectMap.get("errorMessage");
                            String did = (String) stringObjectMap.get("did");

                            // Routed to getOldDidBindDevice, so the int and enum forms of the bind
                            // result reach separate hooks.
                            BaseGizPresenter.this.getOldDidBindDevice(error, errorMessage, did);


                        }
                    }));

        }

        @Override

        public void didNotifyEvent(final GizEventType eventType, final Object eventSource, final GizWifiErrorCode eventID,
                                   final String eventMessage) {
            // Written on the SDK's calling thread before the hop. The detailed per-type log comes
            // later from getDidNotifyEvent on the main thread. eventID.getResult() is read here
            // directly.
            LogUtils.e("=======getDidNotifyEvent", eventID.getResult() + "     " + eventMessage);
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("eventType", eventType);
                    map.put("eventSource", eventSource);
                    map.put("eventID", eventID);
                    map.put("eventMessage", eventMessage);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizEventType eventType = (GizEventType) stringObjectMap.get("eventType");
                            // eventSource stays an untyped Object here; getDidNotifyEvent casts it
                            // according to eventType.
                            Object eventSource = stringObjectMap.get("eventSource");
                            GizWifiErrorCode eventID = (GizWifiErrorCode) stringObjectMap.get("eventID");
                            String eventMessage = (String) stringObjectMap.get("eventMessage");
                            BaseGizPresenter.this.getDidNotifyEvent(eventType, eventSource, eventID, eventMessage);

                        }
                    }));
        }
    };


    /**
     * WiFi设备初始化回调
     */
    GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {
        /** 用于设备订阅/解除订阅的结果回调 */
        @Override
        public void didSetSubscribe(final GizWifiErrorCode result, final GizWifiDevice device, final boolean isSubscribed) {
            // Subscription result for a device: isSubscribed is autoboxed to a Boolean in the map
            // and unboxed by the (boolean) cast below.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("device", device);
                    map.put("isSubscribed", isSubscribed);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode resultValue  = (GizWifiErrorCode) stringObjectMap.get("result");
                            GizWifiDevice mDevice = (GizWifiDevice) stringObjectMap.get("device");
                            boolean isSubscribed = (boolean) stringObjectMap.get("isSubscribed");

                            // Hands result, device and the unboxed flag to getDidSetSubscribe,
                            // which is empty by default.
                            BaseGizPresenter.this.getDidSetSubscribe(resultValue, mDevice, isSubscribed);


                        }
                    }));


        }

        /** 设备状态发生改变（上线/下线） */
        @Override
        public void didUpdateNetStatus(final GizWifiDevice device, final GizWifiDeviceNetStatus netStatus) {

            // Fires for the device this listener was attached to by setDevice. On the main thread,
            // getDidUpdateNetStatus then either reports success or queues DISCONNECT.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("netStatus", netStatus);
                    map.put("device", device);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            // This local device shadows the field. The value passed on is the
                            // device the SDK reported, and getDidUpdateNetStatus stores it in the
                            // static only when it is controlled.
                            GizWifiDevice device  = (GizWifiDevice) stringObjectMap.get("device");
                            GizWifiDeviceNetStatus netStatus  = (GizWifiDeviceNetStatus) stringObjectMap.get("netStatus");

                            BaseGizPresenter.this.getDidUpdateNetStatus(device,netStatus);


                        }
                    }));

        }

        /** 接收到设备发来的透传或数据点数据 */
        @Override
        public void didReceiveData(final GizWifiErrorCode result, final GizWifiDevice device, final ConcurrentHashMap<String, Object> dataMap,
                                   final int sn) {

            // dataMap is the SDK's ConcurrentHashMap, stored as-is, and sn is boxed. Both come
            // back out by cast in onSuccess.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("device", device);
                    map.put("dataMap", dataMap);
                    map.put("sn", sn);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            GizWifiDevice device  = (GizWifiDevice) stringObjectMap.get("device");
                            ConcurrentHashMap<String, Object> dataMap = (ConcurrentHashMap<String, Object>) stringObjectMap
                                    .get("dataMap");
                            // The (int) cast unboxes the Integer stored under "sn", restoring the
                            // sequence number passed to didReceiveData.
                            int sn  = (int) stringObjectMap.get("sn");

                            BaseGizPresenter.this.getDidReceiveData(result, device,dataMap,sn);


                        }
                    }));
        }

        /** 设置设备别名和备注的结果回调 */
        @Override
        public void didSetCustomInfo(final GizWifiErrorCode result, final GizWifiDevice device) {
            // Result of setting a device's custom info: only result and device cross threads.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("device", device);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            GizWifiDevice device  = (GizWifiDevice) stringObjectMap.get("device");

                            BaseGizPresenter.this.getDidSetCustomInfo(result, device);


                        }
                    }));
        }

        /** 获取设备硬件信息的结果回调 */
        @Override
        public void didGetHardwareInfo(final GizWifiErrorCode result, final GizWifiDevice device,
                                       final ConcurrentHashMap<String, String> hardwareInfo) {
            // Hardware info map, stored by reference under "hardwareInfo" and cast back to
            // ConcurrentHashMap<String, String> before it reaches the hook.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("device", device);
                    map.put("hardwareInfo", hardwareInfo);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            GizWifiDevice device  = (GizWifiDevice) stringObjectMap.get("device");
                            ConcurrentHashMap<String, String> hardwareInfo = (ConcurrentHashMap<String, String>) stringObjectMap
                                    .get("hardwareInfo");

                            BaseGizPresenter.this.getDidGetHardwareInfo(result, device, hardwareInfo);


                        }
                    }));

        }
    };

    /**
     * Subscription hook reached from didSetSubscribe with the unboxed isSubscribed flag. It does
     * nothing unless overridden.
     */
    public void getDidSetSubscribe(GizWifiErrorCode resultValue, GizWifiDevice mDevice, boolean isSubscribed) {

    }

    /**
     * Data hook: result, device, the datapoint map and sn, exactly as didReceiveData delivered
     * them. Subclasses read values from dataMap here, on the main thread.
     */
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {


    }

    /**
     * Hardware info hook, called with the same ConcurrentHashMap object the SDK reported.
     */
    public void getDidGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {

    }

    /**
     * Custom info hook, called with the result and the device the SDK reported.
     */
    public void getDidSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {

    }


    /**
     * Public, so code outside this class can register it with the BLE OTA API. It follows the same
     * map-and-hop pattern and ends in getDidCheckUpdate.
     */
    public GizDeviceBleOTAListener gizDeviceBleOTAListener = new GizDeviceBleOTAListener() {
        @Override
        public void didCheckUpdate(final GizWifiErrorCode code, final GizWifiBleDevice device, final String lastVersion,
                                   final String currentVersion) {
            // Version strings are stored under "lastVersion" and "currentVersion" and keep that
            // order when they reach the hook.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("device", device);
                    map.put("lastVersion", lastVersion);
                    map.put("currentVersion", currentVersion);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode codeValue  = (GizWifiErrorCode) stringObjectMap.get("code");
                            GizWifiBleDevice device = (GizWifiBleDevice) stringObjectMap.get("device");
                            String lastVersion = (String) stringObjectMap.get("lastVersion");
                            String currentVersion = (String) stringObjectMap.get("currentVersion");
                            // The hook receives code, device, lastVersion and currentVersion, in
                            // that order.
                            BaseGizPresenter.this.getDidCheckUpdate(codeValue, device,lastVersion,currentVersion);

                        }
                    }));
        }

    };

    /**
     * BLE firmware check hook, reached on the main thread. It does nothing unless overridden.
     */
    public void getDidCheckUpdate(GizWifiErrorCode codeValue, GizWifiBleDevice device, String lastVersion, String
            currentVersion) {


    }


    /**
     * OTA监听
     */
    GizDeviceOTAListener gizDeviceOTAListener = new GizDeviceOTAListener() {
        @Override
        public void didCheckDeviceUpdate(final GizWifiDevice device, final GizWifiErrorCode result, final ConcurrentHashMap<String, String> wifiVersion,
                                         final ConcurrentHashMap<String, String> mcuVersion) {
            // mcuVersion is put before wifiVersion, which does not matter for a HashMap. Only the
            // key names tie each put to its get.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("device", device);
                    map.put("mcuVersion", mcuVersion);
                    map.put("wifiVersion", wifiVersion);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            GizWifiDevice device = (GizWifiDevice) stringObjectMap.get("device");
                            ConcurrentHashMap<String, String> wifiVersion = (ConcurrentHashMap<String, String>)
                                    stringObjectMap.get("wifiVersion");
                            ConcurrentHashMap<String, String> mcuVersion = (ConcurrentHashMap<String, String>) stringObjectMap.get("mcuVersion");

                            // Hook parameters run device, result, wifiVersion, mcuVersion,
                            // following the SDK callback rather than the order of the puts.
                            BaseGizPresenter.this.getDidCheckDeviceUpdate(device,result,wifiVersion,mcuVersion);

                        }
                    }));


        }

        @Override
        public void didUpgradeDevice(final GizWifiDevice device, final GizWifiErrorCode result, final GizOTAFirmwareType firmwareType) {
            // Upgrade result carrying the firmware type, so the hook can tell which firmware the
            // result refers to.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("device", device);
                    map.put("firmwareType", firmwareType);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            GizWifiDevice device = (GizWifiDevice) stringObjectMap.get("device");
                            GizOTAFirmwareType firmwareType = (GizOTAFirmwareType) stringObjectMap.get(
                                    "firmwareType");
                            // Argument order is device, result, firmwareType, matching the SDK
                            // callback.
                            BaseGizPresenter.this.getDidUpgradeDevice(device,result,firmwareType);

                        }
                    }));

        }

        @Override
        public void didNotifyDeviceUpdate(final GizWifiDevice device, final ConcurrentHashMap<String, String> wifiVersion,
                                          final ConcurrentHashMap<String, String> mcuVersion) {
            // Notification without a result code: the map carries only the device and the two
            // version maps.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("device", device);
                    map.put("mcuVersion", mcuVersion);
                    map.put("wifiVersion", wifiVersion);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {

                            GizWifiDevice device = (GizWifiDevice) stringObjectMap.get("device");
                            ConcurrentHashMap<String, String> wifiVersion = (ConcurrentHashMap<String, String>)
                                    stringObjectMap.get("wifiVersion");
                            ConcurrentHashMap<String, String> mcuVersion = (ConcurrentHashMap<String, String>) stringObjectMap.get("mcuVersion");
                            BaseGizPresenter.this.getDidNotifyDeviceUpdate(device,wifiVersion,mcuVersion);


                        }
                    }));


        }

        @Override
        public void didNotifyDeviceUpgradeStatus(final GizWifiDevice device, final GizOTAFirmwareType firmwareType,
                                                 final GizWifiErrorCode upgradeStatus) {

            // The status arrives as a GizWifiErrorCode and is stored under "upgradeStatus".
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("upgradeStatus", upgradeStatus);
                    map.put("device", device);
                    map.put("firmwareType", firmwareType);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            // Read into a local named result, then passed as the third argument,
                            // which the hook calls upgradeStatus.
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("upgradeStatus");
                            GizWifiDevice device = (GizWifiDevice) stringObjectMap.get("device");
                            GizOTAFirmwareType firmwareType = (GizOTAFirmwareType) stringObjectMap.get(
                                    "firmwareType");
                            BaseGizPresenter.this.getDidNotifyDeviceUpgradeStatus(device,firmwareType,result);




                        }
                    }));

        }
    };

    /**
     * OTA check hook, receiving the device first and then the result and the Wi-Fi and MCU version
     * maps.
     */
    public void getDidCheckDeviceUpdate(GizWifiDevice device, GizWifiErrorCode result, ConcurrentHashMap<String, String> wifiVersion, ConcurrentHashMap<String, String> mcuVersion) {

    }

    /**
     * Upgrade result hook, receiving device, result and firmware type.
     */
    public void getDidUpgradeDevice(GizWifiDevice device, GizWifiErrorCode result, GizOTAFirmwareType firmwareType) {

    }

    /**
     * Update notification hook, receiving only the device and its two version maps.
     */
    public void getDidNotifyDeviceUpdate(GizWifiDevice device, ConcurrentHashMap<String, String> wifiVersion, ConcurrentHashMap<String, String> mcuVersion) {

    }

    /**
     * Upgrade status hook. Its third parameter holds the value that the SDK delivered as
     * upgradeStatus.
     */
    public void getDidNotifyDeviceUpgradeStatus(GizWifiDevice device, GizOTAFirmwareType firmwareType, GizWifiErrorCode upgradeStatus) {

    }


    /**
     * Sharing hook, receiving the users bound to deviceID. The list is the SDK's own List object.
     */
    public void getDidGetBindingUsers(GizWifiErrorCode result, String deviceID, List<GizUserInfo> bindUsers) {

    }

    /**
     * Message list hook, called with the result and the List of GizMessage cast back from the map.
     */
    public void getDidQueryMessageList(GizWifiErrorCode result, List<GizMessage> messageList) {

    }

    /**
     * Sharing info hook, receiving the result, the device id and its sharing records.
     */
    public void getDidGetDeviceSharingInfos(GizWifiErrorCode result, String deviceID, List<GizDeviceSharingInfo> deviceSharingInfos) {

    }

    /**
     * Revoke hook. sharingID arrives as a plain int after unboxing.
     */
    public void getDidRevokeDeviceSharing(GizWifiErrorCode result, int sharingID) {

    }

    /**
     * Modify hook, with the same result and int sharingID shape as the revoke and accept hooks.
     */
    public void getDidModifySharingInfo(GizWifiErrorCode result, int sharingID) {

    }

    /**
     * Accept hook, called with the result and the unboxed sharingID.
     */
    public void getDidAcceptDeviceSharing(GizWifiErrorCode result, int sharingID) {

    }

    /**
     * Share hook, carrying the QR code Bitmap along with the result, device id and sharing id.
     */
    public void getDidSharingDevice(GizWifiErrorCode result, String deviceID, int sharingID, Bitmap QRCodeImage) {

    }


    /**
     * GizDeviceSharingListener监听
     */
    GizDeviceSharingListener gizDeviceSharingListener = new GizDeviceSharingListener() {
        @Override
        public void didGetBindingUsers(final GizWifiErrorCode result, final String deviceID, final List<GizUserInfo> bindUsers) {
            // Binding users for deviceID. The list goes into the map by reference.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("deviceID", deviceID);
                    map.put("bindUsers", bindUsers);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            String deviceID = (String) stringObjectMap.get("deviceID");
                            List<GizUserInfo> bindUsers = (List<GizUserInfo>) stringObjectMap.get("bindUsers");

                            BaseGizPresenter.this.getDidGetBindingUsers(result,deviceID,bindUsers);


                        }
                    }));

        }

        @Override
        public void didQueryMessageList(final GizWifiErrorCode result, final List<GizMessage> messageList) {
            // Message list query result, carried as result and messageList.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("messageList", messageList);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            List<GizMessage> messageList = (List<GizMessage>) stringObjectMap.get("messageList");

                            BaseGizPresenter.this.getDidQueryMessageList(result,messageList);


                        }
                    }));

        }

        @Override
        public void didGetDeviceSharingInfos(final GizWifiErrorCode result, final String deviceID, final List<GizDeviceSharingInfo> deviceSharingInfos) {
            // Sharing infos for deviceID. The list is cast back under an unchecked
            // List<GizDeviceSharingInfo> type.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("deviceID", deviceID);
                    map.put("deviceSharingInfos", deviceSharingInfos);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            String deviceID = (String) stringObjectMap.get("deviceID");
                            List<GizDeviceSharingInfo> deviceSharingInfos = (List<GizDeviceSharingInfo>) stringObjectMap.get("deviceSharingInfos");

                            BaseGizPresenter.this.getDidGetDeviceSharingInfos(result,deviceID,deviceSharingInfos);

                        }
                    }));

        }

        @Override
        public void didRevokeDeviceSharing(final GizWifiErrorCode result, final int sharingID) {
            // sharingID is autoboxed into the map and unboxed by the (int) cast in onSuccess.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("sharingID", sharingID);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            int sharingID = (int) stringObjectMap.get("sharingID");

                            BaseGizPresenter.this.getDidRevokeDeviceSharing(result,sharingID);


                        }
                    }));

        }

        @Override
        public void didModifySharingInfo(final GizWifiErrorCode result, final int sharingID) {
            // Same int boxing as the revoke callback, ending in getDidModifySharingInfo.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("sharingID", sharingID);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            int sharingID = (int) stringObjectMap.get("sharingID");

                            BaseGizPresenter.this.getDidModifySharingInfo(result,sharingID);


                        }
                    }));

        }

        @Override
        public void didAcceptDeviceSharing(final GizWifiErrorCode result, final int sharingID) {
            // Same shape again, ending in getDidAcceptDeviceSharing.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("sharingID", sharingID);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            int sharingID = (int) stringObjectMap.get("sharingID");

                            BaseGizPresenter.this.getDidAcceptDeviceSharing(result,sharingID);



                        }
                    }));

        }

        @Override
        public void didSharingDevice(final GizWifiErrorCode result, final String deviceID, final int sharingID, final Bitmap
                QRCodeImage) {
            // The QR code Bitmap travels through the map as an Object. The same Bitmap instance
            // reaches getDidSharingDevice on the main thread, where a view may display it.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("deviceID", deviceID);
                    map.put("QRCodeImage", QRCodeImage);
                    map.put("sharingID", sharingID);

                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> stringObjectMap) {
                            GizWifiErrorCode result  = (GizWifiErrorCode) stringObjectMap.get("result");
                            int sharingID = (int) stringObjectMap.get("sharingID");
                            String deviceID = (String) stringObjectMap.get("deviceID");
                            Bitmap QRCodeImage = (Bitmap) stringObjectMap.get("QRCodeImage");
                            // The hook takes result, deviceID, sharingID, QRCodeImage in that
                            // order, while the map was filled in a different order. Only the keys
                            // decide which value goes where.
                            BaseGizPresenter.this.getDidSharingDevice(result,deviceID,sharingID,QRCodeImage);


                        }
                    }));



        }
    };

}
