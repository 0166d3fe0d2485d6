/*
 * Edits and starts a two-phase cycling task on the connected device: a duration before start and a
 * duration after start (in minutes), a repeat count where an entered 0 becomes 127 meaning
 * forever, which phase comes first, and a run state. A product-key comparison picks one of two
 * storage layouts. The first is the byte array ModuleConstant.CT of at least 7 bytes. The second
 * is a 32-character binary string ModuleConstant.value, sent under the datapoint name kept in the
 * "time_edit" preference. Click handlers edit that shared static state through dialogs, the start
 * button toggles the run state and sends it through the presenter, and updateUI redraws from the
 * state whenever the device reports data. On each resume the device status is queried and, if the
 * device is not running, the local task is sent back to it.
 */
package com.calderio.zhzn.module.task;

import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.animation.AnimationUtils;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.clock.MiClockView;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.CirculationContract;
import com.calderio.zhzn.mvp.presenter.CirculationPresenter;
import com.calderio.zhzn.util.dialog.CountDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.TimeDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Receives presenter results through showReceiveData and showError; both sendCommand paths pass
 * this activity as the receiver.
 */
public class CirculationTaskActivity extends BaseToolbarActivity<CirculationPresenter> implements CirculationContract.CirculationView {
    /**
     * Tapping this image swaps which phase comes first, but only while no task runs.
     */
    @BindView(R.id.circulation_task_iv_rotate)
    ImageView iv_rotate;//旋转条目
    /**
     * rotateChange reorders this container's children, moving layout_close and layout_open between
     * index 0 and index 2.
     */
    @BindView(R.id.circulation_task_layout_rotate)
    LinearLayout layout_rotate;
    /**
     * Row for the duration after start: CT[0..1] in the byte layout, characters 11 to 21 in the
     * bit layout.
     */
    @BindView(R.id.circulation_task_layout_open)
    RelativeLayout layout_open;
    @BindView(R.id.circulation_task_tv_open)
    TextView tv_open;
    /**
     * Row for the duration before start: CT[2..3] in the byte layout, characters 0 to 10 in the
     * bit layout.
     */
    @BindView(R.id.circulation_task_layout_close)
    RelativeLayout layout_close;
    @BindView(R.id.circulation_task_tv_close)
    TextView tv_close;
    /**
     * Row for the repeat count: CT[4] in the byte layout, characters 22 to 28 in the bit layout.
     */
    @BindView(R.id.circulation_task_layout_time)
    RelativeLayout layout_time;
    @BindView(R.id.circulation_task_tv_time)
    TextView tv_time;

    /**
     * updateUI shows this view only while isStart() is true and hides it otherwise.
     */
    @BindView(R.id.circulation_task_clockview_start)
    MiClockView clockview_start;

    /**
     * Starts or stops the task; updateUI switches its background between the stop and start
     * selectors according to the run state.
     */
    @BindView(R.id.circulation_task_btn_start)
    Button btn_start;

    /**
     * True when the after-start phase is placed first. updateUI reads it from CT[5] or character
     * 29, rotate flips it, and the start button writes it back before sending.
     */
    private boolean isFirstOpen;//旋转条目
    /**
     * Set when the start button sends a command; showError clears it.
     */
    private boolean isBtn = false;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this)
                .inject(this);
    }

    private void initWight() {
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        // Order matters: the toolbar is styled and the click streams are subscribed before
        // updateUI fills the rows and sets the row order from the stored task.
        initToolbar();
        initWight();
        initClicks();
        updateUI();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_task_circulation;
    }

    private void initToolbar() {
        // mBack is fixed to true here, so the back-icon branch below is the one taken.
        mBack = true;
        mToolbarCentre.setTitle(R.string.circulation_task_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first start, so returning to the screen re-reads the
        // device status.
        onGizDeviceControlled();
    }

    /**
     * Subscribes five click streams. Each keeps only the first tap in any 500 ms and is bound to
     * the activity lifecycle. The four editing handlers refuse changes while isStart() is true and
     * show toast_task_error instead.
     */
    private void initClicks() {
        //旋转
        RxView.clicks(iv_rotate)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The row order reaches CT[5] or character 29 only when the start button
                        // sends, so reordering is blocked while a task runs.
                        if (isStart()) {
                            ToastUtils.showToast(R.string.toast_task_error);
                        } else {
                            rotate();
                        }
                    }
                });
        //开始前
        RxView.clicks(layout_close)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isStart()) {
                            ToastUtils.showToast(R.string.toast_task_error);
                        } else {
                            // Unit labels are captured here and used later when the dialog
                            // confirms.
                            String hourData = mContext.getString(R.string.hour);
                            String minData = mContext.getString(R.string.min);

                            //新品类修改
                            if ("YOUR_PRODUCT_KEY".equals(DeviceConstant.device.getProductKey())) {
                                // Byte layout: a missing CT, or one shorter than 7 bytes, makes
                                // the tap do nothing, because later steps index up to CT[6].
                                if (ModuleConstant.CT == null || ModuleConstant.CT.length < 7) {
                                    return;
                                }
                                // CT[2] and CT[3] hold the before-start minutes as two bytes,
                                // written by byteArray and read back here by byteArrayToLong. For
                                // example, 90 opens the dialog at 1 hour 30 minutes.
                                long time = HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.CT[2], ModuleConstant.CT[3]});
                                DialogLoding.TimeDialog(mContext, getString(R.string.circulation_task_close),
                                        (int) (time / 60), (int) (time % 60),
                                        new TimeDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm(int hour, int min) {
                                                //更新UI
                                                tv_close.setText(TextUtils.decimaDoubleSize(hour) + " " + hourData + " "
                                                        + TextUtils.decimaDoubleSize(min) + " " + minData + " ");
                                                // Converts the choice back to total minutes (2 h 5
                                                // min gives 125) and stores it as two bytes in the
                                                // same slots.
                                                byte[] temp = HexStrUtils.byteArray(hour * 60 + min, 2);
                                                ModuleConstant.CT[2] = temp[0];
                                                ModuleConstant.CT[3] = temp[1];
                                            }
                                        });
                            } else {

                                // Bit layout: characters 0 to 10 hold the before-start minutes as
                                // an 11-bit binary number, parsed with radix 2. Eleven bits allow
                                // up to 2047 minutes.
                                DialogLoding.TimeDialog(mContext, getString(R.string.circulation_task_close),
                                        Integer.parseInt(ModuleConstant.value.substring(0, 11), 2) / 60,
                                        Integer.parseInt(ModuleConstant.value.substring(0, 11), 2) % 60,
                                        new TimeDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm(int hour, int min) {
                                                //更新UI
                                                tv_close.setText(TextUtils.decimaDoubleSize(hour) + " " + hourData + " "
                                                        + TextUtils.decimaDoubleSize(min) + " " + minData + " ");

                                                // Rewrites characters 0 to 10 with the new minutes
                                                // sized to 11 characters and keeps the rest. The
                                                // field must stay 11 wide, or every later fixed
                                                // offset (11, 22, 29, 30) shifts. For example, 90
                                                // minutes is binary 1011010.
                                                ModuleConstant.value = TextUtils.decimaSize(11, Integer.toBinaryString(hour * 60 + min))
                                                        + ModuleConstant.value.substring(11, ModuleConstant.value.length());

                                            }
                                        });
                            }
                        }
                    }
                });
        //开启后
        RxView.clicks(layout_open)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isStart()) {
                            ToastUtils.showToast(R.string.toast_task_error);
                        } else {
                            String hourData = mContext.getString(R.string.hour);
                            String minData = mContext.getString(R.string.min);
                            //新品类修改
                            if ("YOUR_PRODUCT_KEY".equals(DeviceConstant.device.getProductKey())) {
                                if (ModuleConstant.CT == null || ModuleConstant.CT.length < 7) {
                                    return;
                                }
                                // CT[0] and CT[1] hold the after-start minutes; isSend checks this
                                // same pair first.
                                long time = HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.CT[0], ModuleConstant.CT[1]});
                                DialogLoding.TimeDialog(mContext, getString(R.string.circulation_task_open),
                                        (int) (time / 60), (int) (time % 60),
                                        new TimeDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm(int hour, int min) {
                                                //更新UI
                                                tv_open.setText(TextUtils.decimaDoubleSize(hour) + " " + hourData + " "
                                                        + TextUtils.decimaDoubleSize(min) + " " + minData + " ");

                                                // Uses the same two-byte encoding as the
                                                // before-start slots, for example 1 h 0 min stored
                                                // as 60.
                                                byte[] temp = HexStrUtils.byteArray(hour * 60 + min, 2);
                                                ModuleConstant.CT[0] = temp[0];
                                                ModuleConstant.CT[1] = temp[1];
                                            }
                                        });
                            } else {
                                // Characters 11 to 21 hold the after-start minutes, the second
                                // 11-bit field.
                                DialogLoding.TimeDialog(mContext, getString(R.string.circulation_task_open),
                                        Integer.parseInt(ModuleConstant.value.substring(11, 22), 2) / 60,
                                        Integer.parseInt(ModuleConstant.value.substring(11, 22), 2) % 60,
                                        new TimeDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm(int hour, int min) {
                                                //更新UI
                                                tv_open.setText(TextUtils.decimaDoubleSize(hour) + " " + hourData + " "
                                                        + TextUtils.decimaDoubleSize(min) + " " + minData + " ");

                                                // The new 11-character field is spliced between the
                                                // before-start field and everything from character
                                                // 22 on, so the total length stays unchanged.
                                                String time = TextUtils.decimaSize(11, Integer.toBinaryString(hour * 60 + min));
                                                ModuleConstant.value = ModuleConstant.value.substring(0, 11) +
                                                        time + ModuleConstant.value.substring(22, ModuleConstant.value.length());

                                            }
                                        });

                            }
                        }
                    }
                });
        //次数
        RxView.clicks(layout_time)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isStart()) {
                            ToastUtils.showToast(R.string.toast_task_error);
                        } else {
                            // Forever and count-suffix labels are used when the count dialog
                            // confirms.
                            final String ever = mContext.getString(R.string.circulation_task_ever);
                            final String time = mContext.getString(R.string.circulation_task_times);
                            //新品类修改
                            if ("YOUR_PRODUCT_KEY".equals(DeviceConstant.device.getProductKey())) {
                                if (ModuleConstant.CT == null || ModuleConstant.CT.length < 7) {
                                    return;
                                }
                                // CT[4] is the count. A stored 127 (forever) is passed to the
                                // dialog unchanged.
                                long n = ModuleConstant.CT[4];
                                DialogLoding.CountDialog(mContext, getString(R.string.circulation_task_count), (int) n,
                                        new CountDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm(int n) {
                                                //更新UI
                                                if (n == 0) {
                                                    // A chosen 0 means forever: the label shows the
                                                    // forever text and 127 is stored, which updateUI
                                                    // shows as forever and isSend accepts as a valid
                                                    // count.
                                                    tv_time.setText(ever);
                                                    ModuleConstant.CT[4] = (byte) 127;
                                                } else {
                                                    tv_time.setText(n + time);
                                                    // Other counts are stored as one signed byte; isSend
                                                    // then requires CT[4] to be above 0.
                                                    ModuleConstant.CT[4] = (byte) n;
                                                }
                                            }
                                        });
                            } else {
                                // Characters 22 to 28 are a 7-bit count, so the value ranges from
                                // 0 to 127, with 127 meaning forever.
                                int n = Integer.parseInt(ModuleConstant.value.substring(22, 29), 2);
                                DialogLoding.CountDialog(mContext, getString(R.string.circulation_task_count), n,
                                        new CountDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm(int n) {
                                                //更新UI
                                                if (n == 0) {
                                                    // An entered 0 is again stored as 127, which is
                                                    // seven 1 characters.
                                                    tv_time.setText(ever);
                                                    //127
                                                    String time = TextUtils.decimaSize(7, Integer.toBinaryString(127));
                                                    ModuleConstant.value = ModuleConstant.value.substring(0, 22) +
                                                            time + ModuleConstant.value.substring(29, ModuleConstant.value.length());
                                                } else {
                                                    tv_time.setText(n + time);

                                                    // For example, 5 becomes binary 101, sized to seven
                                                    // characters, and replaces characters 22 to 28.
                                                    String time = TextUtils.decimaSize(7, Integer.toBinaryString(n));
                                                    ModuleConstant.value = ModuleConstant.value.substring(0, 22) +
                                                            time + ModuleConstant.value.substring(29, ModuleConstant.value.length());

                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
        //开始关闭
        RxView.clicks(btn_start)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // isSend validates first; if it fails, its toast explains why and nothing
                        // is marked or sent.
                        if (isSend()) {
                            // Marks a start or stop press; showError resets it.
                            isBtn = true;
                            // This loading dialog stays until showReceiveData or showError cancels
                            // it.
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            //新品类修改
                            if ("YOUR_PRODUCT_KEY".equals(DeviceConstant.device.getProductKey())) {
                                if (ModuleConstant.CT == null || ModuleConstant.CT.length < 7) {
                                    return;
                                }
                                // CT[5] takes the current row order before sending.
                                if (isFirstOpen) {
                                    ModuleConstant.CT[5] = (byte) 1;
                                } else {
                                    ModuleConstant.CT[5] = (byte) 0;
                                }
                                // CT[6] toggles the run state: 1 (running, as isStart reads it)
                                // becomes 2, and any other value becomes 1, so one button both
                                // starts and stops the task.
                                if (ModuleConstant.CT[6] == (byte) 1) {
                                    ModuleConstant.CT[6] = (byte) 2;
                                } else {
                                    ModuleConstant.CT[6] = (byte) 1;
                                }
                                // Sends the whole CT array under the datapoint name CT; the
                                // device's report arrives through showReceiveData.
                                mPresenter.sendCommand("CT", ModuleConstant.CT, mPresenter.getDevice(), CirculationTaskActivity.this);
                            } else {
                                //更新下ModuleConstant
                                if (isFirstOpen) {
                                    // Character 29 takes the row order. The result is cut to 32
                                    // characters, so the string must be at least 32 long.
                                    ModuleConstant.value = ModuleConstant.value.substring(0, 29) + "1" + ModuleConstant.value.substring(30, 32);
                                } else {
                                    ModuleConstant.value = ModuleConstant.value.substring(0, 29) + "0" + ModuleConstant.value.substring(30, 32);
                                }
                                // Characters 30 and 31 toggle the run state: 01 (running for
                                // isStart) becomes 10, and anything else becomes 01.
                                if (ModuleConstant.value.substring(30, 32).equals("01")) {
                                    ModuleConstant.value = ModuleConstant.value.substring(0, 30) + "10";
                                } else {
                                    ModuleConstant.value = ModuleConstant.value.substring(0, 30) + "01";
                                }
                                // Sends under the datapoint name that updateUI saved in time_edit,
                                // after packing the bit string into bytes with binaryStr2Bytes.
                                mPresenter.sendCommand(SPUtils.getInstance().getString("time_edit"),
                                        HexStrUtils.binaryStr2Bytes(ModuleConstant.value),
                                        mPresenter.getDevice(), CirculationTaskActivity.this);
                            }
                        }
                    }
                });

    }

    /**
     * UI显示
     */
    private void updateUI() {
        // Both layouts fill the same three rows, the row order and the run indicator, each from
        // its own storage.
        String hour = mContext.getResources().getText(R.string.hour).toString();
        String min = mContext.getResources().getText(R.string.min).toString();
        String ever = mContext.getResources().getText(R.string.circulation_task_ever).toString();//永久
        String times = mContext.getResources().getText(R.string.circulation_task_times).toString();//次数
        // This product-key check also appears in the click handlers, isStart, isSend and
        // onGizDeviceControlled, and picks CT or the bit string in each.
        if ("YOUR_PRODUCT_KEY".equals(DeviceConstant.device.getProductKey())) {
            // A missing CT, or one shorter than 7 bytes, leaves every row as it was.
            if (ModuleConstant.CT == null || ModuleConstant.CT.length < 7) {
                return;
            }
            // Minutes are split into hours and minutes with / 60 and % 60; for example, 125 shows
            // 2 hours and 5 minutes.
            long open = HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.CT[0], ModuleConstant.CT[1]});
            long close = HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.CT[2], ModuleConstant.CT[3]});
            tv_open.setText(TimeUtils.decimaDoubleSize((int) (open / 60)) + " " + hour + " " + TimeUtils.decimaDoubleSize((int) (open % 60))
                    + " " + min + " ");
            tv_close.setText(TimeUtils.decimaDoubleSize((int) (close / 60)) + " " + hour + " " + TimeUtils.decimaDoubleSize((int) (close % 60))
                    + " " + min + " ");
            byte n = ModuleConstant.CT[4]; //127代表永久 其余代表次数
            // 127 is shown as forever; any other byte is shown as a count.
            if (n == (byte) 127) {
                tv_time.setText(ever);
            } else {
                tv_time.setText((int) n + times);
            }
            // CT[5] equal to 1 puts the after-start row first; rotateChange then applies that
            // order.
            isFirstOpen = ModuleConstant.CT[5] == (byte) 1;
            rotateChange();
            //在运行判断
            if (isStart()) {
                btn_start.setBackgroundResource(R.drawable.button_stop_selector);
                //转圈
                visible(clockview_start);
            } else {
                btn_start.setBackgroundResource(R.drawable.button_start_selector);
                //去掉转圈动画
                invisible(clockview_start);
            }
        } else {

            // Bit layout: the string is rebuilt from the P1 or P2 bytes chosen by the double_child
            // preference, which drops unsent edits to ModuleConstant.value. The chosen datapoint
            // name is saved under time_edit for later sends.
            if (getKeySwitch().equals("p1")) {
                //获取p1
                ModuleConstant.value = HexStrUtils.bytes2BinaryStr(ModuleConstant.CirculationTask_P1);
                SPUtils.getInstance().putString("time_edit", "CirculationTask_P1");
            } else if (getKeySwitch().equals("p2")) {
                //获取p2
                ModuleConstant.value = HexStrUtils.bytes2BinaryStr(ModuleConstant.CirculationTask_P2);
                SPUtils.getInstance().putString("time_edit", "CirculationTask_P2");
            }
            //开始前
            int mBeginTime = Integer.parseInt(ModuleConstant.value.substring(0, 11), 2);
            // Characters 0 to 10 fill tv_close; characters 11 to 21 fill tv_open below.
            tv_close.setText(TimeUtils.decimaDoubleSize(mBeginTime / 60) + " " + hour + " "
                    + TimeUtils.decimaDoubleSize(mBeginTime % 60) + " " + min + " ");
            //开始后
            int mEndTime = Integer.parseInt(ModuleConstant.value.substring(11, 22), 2);
            tv_open.setText(TimeUtils.decimaDoubleSize(mEndTime / 60) + " " + hour + " "
                    + TimeUtils.decimaDoubleSize(mEndTime % 60) + " " + min + " ");
            //次数
            int countDate = Integer.parseInt(ModuleConstant.value.substring(22, 29), 2);
            // 127, with all seven bits set, is shown as forever.
            if (countDate == 127) {
                tv_time.setText(ever);
            } else {
                tv_time.setText(countDate + times);
            }
            //开关
            isFirstOpen = Integer.parseInt(ModuleConstant.value.substring(29, 30)) == 1;
            // Character 29 equal to 1 puts the after-start row first.
            rotateChange();
            //在运行判断
            if (isStart()) {
                // The run state comes from isStart(): the stop selector and a visible clock while
                // running, the start selector and a hidden clock otherwise.
                btn_start.setBackgroundResource(R.drawable.button_stop_selector);
                //转圈
                visible(clockview_start);
            } else {
                btn_start.setBackgroundResource(R.drawable.button_start_selector);
                //去掉转圈动画
                invisible(clockview_start);
            }

        }
    }

    /**
     * 旋转
     */
    private void rotate() {
        // The order flips and the rows move only when the rotation animation ends, not when it
        // starts.
        iv_rotate.startAnimation(AnimationUtils.getRotateAnimationByCenter(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isFirstOpen = !isFirstOpen;
                rotateChange();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));
    }

    /**
     * Both rows are removed before re-adding, so the indices 0 and 2 count only the children left
     * behind; with one other child, the result is row, other child, row.
     */
    private void rotateChange() {
        layout_rotate.removeView(layout_close);
        layout_rotate.removeView(layout_open);
        if (isFirstOpen) {
            layout_rotate.addView(layout_open, 0);
            layout_rotate.addView(layout_close, 2);
        } else {
            layout_rotate.addView(layout_close, 0);
            layout_rotate.addView(layout_open, 2);
        }

    }

    @Override
    public void showReceiveData(Map<String, Object> mapData) {
        // Closes any loading dialog left by the start button or the resume query.
        DialogLoding.cancel();
        // Expects mapData to hold a map under "ConcurrentHashMap" whose "data" entry maps
        // datapoint names to byte arrays.
        Map<String, byte[]> data = (Map<String, byte[]>) ((Map) mapData.get("ConcurrentHashMap")).get("data");
        // Each reported P1, P2 or CT datapoint triggers a full redraw, so updateUI can run more
        // than once; it reads ModuleConstant, not this map.
        for (String str : data.keySet()) {
            if (str.equals("CirculationTask_P1")
                    || str.equals("CirculationTask_P2")) {
                updateUI();
            }
            if (str.equals("CT")) {
                updateUI();
            }
        }
        if (isBtn) {
        }
    }


    @Override
    public void showError(int err) {
        // Closes the loading dialog and turns the error code into a toast text through
        // ErrorConstant.
        DialogLoding.cancel();
        ToastUtils.showToast(ErrorConstant.toastError(err, mContext));
        // Resets isBtn to false after a failed command.
        if (isBtn) {
            isBtn = !isBtn;
        }
    }

    /**
     * Running means CT[6] equals 1 in the byte layout (false when CT is missing or short), or
     * characters 30 and 31 equal 01 in the bit layout.
     */
    private boolean isStart() {
        //新品类修改
        if ("YOUR_PRODUCT_KEY".equals(DeviceConstant.device.getProductKey())) {
            return ModuleConstant.CT != null && ModuleConstant.CT.length >= 7 && ModuleConstant.CT[6] == (byte) 1;
        } else {
            //启动后
            return ModuleConstant.value.substring(30, 32).equals("01");
        }
    }

    /**
     * The after-start duration, then the before-start duration, then the count must be nonzero;
     * the first failure shows its toast and returns false. With a missing or short CT no check
     * runs and true is returned, and the click handler then stops at its own length check.
     */
    private boolean isSend() {
        //新品类修改
        if ("YOUR_PRODUCT_KEY".equals(DeviceConstant.device.getProductKey())) {
            if (ModuleConstant.CT != null && ModuleConstant.CT.length >= 7) {
                // Both bytes zero means zero minutes, that is, no after-start time has been
                // chosen.
                if (ModuleConstant.CT[0] == (byte) 0x0 && ModuleConstant.CT[1] == (byte) 0x0) {
                    ToastUtils.showToast(R.string.toast_chose_open);
                    return false;
                }
                if (ModuleConstant.CT[2] == (byte) 0x0 && ModuleConstant.CT[3] == (byte) 0x0) {
                    ToastUtils.showToast(R.string.toast_chose_close);
                    return false;
                }
                // A count byte of 0 or below fails; 127 for forever passes.
                if (ModuleConstant.CT[4] <= 0) {
                    ToastUtils.showToast(R.string.toast_chose_count);
                    return false;
                }
            }
        } else {
            //开始后
            int mEndTime = Integer.parseInt(ModuleConstant.value.substring(11, 22), 2);
            // This is the same as mEndTime being 0.
            if (mEndTime / 60 == 0 && mEndTime % 60 == 0) {
                ToastUtils.showToast(R.string.toast_chose_open);
                return false;
            }
            //开始前
            int mBeginTime = Integer.parseInt(ModuleConstant.value.substring(0, 11), 2);
            // This is the same as mBeginTime being 0, so no before-start time has been chosen.
            if (mBeginTime / 60 == 0 && mBeginTime % 60 == 0) {
                ToastUtils.showToast(R.string.toast_chose_close);
                return false;
            }
            //次数
            int countDate = Integer.parseInt(ModuleConstant.value.substring(22, 29), 2);
            // With seven bits the count cannot be negative, so only 0 fails here.
            if (countDate <= 0) {
                ToastUtils.showToast(R.string.toast_chose_count);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns p2 only when the double_child preference equals p2; any other stored value gives p1.
     */
    private String getKeySwitch() {
        String key = "p1";
        if (SPUtils.getInstance().getString("double_child").equals("p1")) {
            key = "p1";
        } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {
            key = "p2";
        }
        return key;
    }

    /*********
     * Giz连接所需要的操作
     ********/

    /**
     * 获取设备状态，未运行时下发当前任务
     */
    private void onGizDeviceControlled() {
        // Without a device the screen closes at once and no status is queried.
        if (mPresenter.getDevice() == null) {
            tofinish();
            return;
        }
        DialogLoding.showRxDialogShapeLoading(CirculationTaskActivity.this);
        // Queries fresh status on every resume. If the device is not running, the local task (the CT
        // bytes for the new product, otherwise the bit string under the "time_edit" key) is sent
        // back, so the device holds the task shown here.
        mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
            @Override
            public void onClick() {
                // On this path the loading dialog is closed and the screen finishes.
                DialogLoding.cancel();
                tofinish();
            }

            @Override
            public void onSuccess() {
                // The device status is in place at this point, so isStart() below reads the run
                // state from it.
                DialogLoding.cancel();
                if (!isStart()) {
                    if ("YOUR_PRODUCT_KEY".equals(DeviceConstant.device.getProductKey())) {
                        // The same length guard as elsewhere applies; a missing or short CT sends
                        // nothing.
                        if (ModuleConstant.CT != null && ModuleConstant.CT.length >= 7) {
                            mPresenter.sendCommand("CT", ModuleConstant.CT, mPresenter.getDevice(), CirculationTaskActivity.this);
                        }
                    } else {
                        mPresenter.sendCommand(SPUtils.getInstance().getString("time_edit"), HexStrUtils.binaryStr2Bytes(ModuleConstant.value), mPresenter.getDevice(), CirculationTaskActivity.this);
                    }
                }
            }
        });
    }


    /**
     * 关闭页面
     */
    private void tofinish() {
        finish();
    }
}
