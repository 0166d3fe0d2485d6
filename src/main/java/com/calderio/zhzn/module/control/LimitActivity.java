/*
 * Shows and edits a device's current-limit task, which is held as a bit string: 12 bits of time in
 * seconds, a value in hundredths, two action bits and two state bits. updateUI decodes the P1 or
 * P2 attribute chosen by the "double_child" preference into the pickers, the text field and the
 * labels. It also caches the bit string in ModuleConstant.value, which the click handlers, the
 * text watcher and onValueChange read to block edits while the state bits are "01". Tapping the
 * state image checks the input against the rules for the product key, re-encodes it with the state
 * bits flipped and sends it through the presenter; the first reply after a send refreshes the view
 * and closes the screen. Each resume fetches the device status first, and the screen closes when
 * no device is set.
 */
package com.calderio.zhzn.module.control;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.di.constant.OtherConstant;
import com.calderio.zhzn.mvp.contract.LimitContract;
import com.calderio.zhzn.mvp.presenter.LimitPresenter;
import com.calderio.zhzn.util.dialog.ActionDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LimitActivity extends BaseToolbarActivity<LimitPresenter> implements LimitContract.LimitView, NumberPicker.OnValueChangeListener {
    @BindView(R.id.limit_iv_state)
    ImageView limit_iv_state;
    @BindView(R.id.limit_et_value)
    EditText limit_et_value;
    @BindView(R.id.limit_np_min)
    NumberPicker limit_np_min;
    @BindView(R.id.limit_np_sec)
    NumberPicker limit_np_sec;
    @BindView(R.id.limit_layout_action)
    RelativeLayout limit_layout_action;
    @BindView(R.id.limit_tv_action)
    TextView limit_tv_action;

    /**
     * Set only in sendLimit once a command goes out; showReceiveData checks it, so replies that
     * come before any send, such as the status fetch on resume, only close the loading dialog.
     */
    private boolean isSave=false;
    /**
     * Action code: decoded from the two bits before the state bits in updateUI, changed through
     * the action dialog, and written back as "00" or "01" by getSendValue; 1 shows the high label
     * and 0 the low one.
     */
    private int count=0;
    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        // Order matters: initWight gives the pickers their 0–59 range before updateUI sets their
        // values, and updateUI fills ModuleConstant.value, which every handler below reads.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        updateUI();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_limit;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground re-checks the device and fetches its status.
        onGizDeviceControlled();
    }

    private void initToolbar(){
        // mBack is forced true here, so the branch below always installs the back icon.
        mBack=true;
        mToolbarCentre.setTitle(R.string.limit_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this,R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this,R.color.cyht_main_color));
        if(mBack){
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        }else{
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        limit_np_min.setMaxValue(59);
        limit_np_min.setMinValue(0);
        // Holding an arrow steps the value every 100 ms; blocking descendant focus keeps the
        // picker's inner text field from taking focus and opening the keyboard, so values change
        // only by scrolling or tapping.
        limit_np_min.setOnLongPressUpdateInterval(100);
        limit_np_min.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        limit_np_min.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
        limit_np_min.setOnValueChangedListener(this);
        OtherConstant.setNumberPickerDividerColor(this,limit_np_min);

        limit_np_sec.setMaxValue(59);
        limit_np_sec.setMinValue(0);
        limit_np_sec.setOnLongPressUpdateInterval(100);
        limit_np_sec.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        limit_np_sec.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
        limit_np_sec.setOnValueChangedListener(this);
        OtherConstant.setNumberPickerDividerColor(this,limit_np_sec);

        // The hint matches the toast that isSend shows for the same product-key group; a key
        // outside all three groups keeps the layout's own hint.
        if(DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")||DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                ||DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")||DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                ||DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")||DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")){
            limit_et_value.setHint(R.string.limit_hint);
        }else if(DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
            limit_et_value.setHint(R.string.limit_hint_double);
        }else if(DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")||DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")||DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")){
            limit_et_value.setHint(R.string.limit_hint_switch);
        }
    }

    private void initClicks(){
        // throttleFirst drops taps within one second of an accepted one, and bindToLifecycle ends
        // the subscription with the activity's lifecycle.
        RxView.clicks(limit_layout_action).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The last two characters of the cached bit string are the state bits; "01" blocks
                // choosing an action, just as it blocks the pickers and the text field.
                if(ModuleConstant.value.substring(ModuleConstant.value.length()-2,ModuleConstant.value.length()).equals("01")){
                    //开状态下需要关闭才能设置
                    ToastUtils.showToast(R.string.toast_task_error);
                }else{
                    // The dialog starts on the current action code and writes the chosen one back
                    // into count, which getSendValue then encodes; codes other than 0 and 1 change
                    // count but leave the label as it was.
                    new ActionDialog.Builder(LimitActivity.this)
                            .setCanCancel(true)
                            .setConfirmLister(new ActionDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(int action) {
                                    count=action;
                                    if(action==1){
                                        limit_tv_action.setText(R.string.limit_action_high);
                                    }else if(action==0){
                                        limit_tv_action.setText(R.string.limit_action_low);
                                    }
                                }
                            })
                            .setTitle("动作")
                            .setCount(count)
                            .create().show();
                }
            }
        });

        // Tapping the state image is the only path that sends a command.
        RxView.clicks(limit_iv_state).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                sendLimit();
            }
        });

        limit_et_value.addTextChangedListener(new TextWatcher() {
            // The count parameter here shadows the action-code field; nothing in this method uses
            // either.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // While the state bits are "01", any edit is undone by writing back the stored
                // value, e.g. value bits 0000000011111010 (250) give 250 × 0.01 = 2.5 before
                // formatting; setText re-enters this watcher, which then finds the text equal to
                // value and goes on.
                if(ModuleConstant.value.substring(ModuleConstant.value.length()-2,ModuleConstant.value.length()).equals("01")){
                    String value = String.format(getString(R.string.double_value_format),Integer.parseInt(ModuleConstant.value.substring(12,ModuleConstant.value.length()-4),2)*0.01f);
                    if(!value.equals(s.toString())){
                        ToastUtils.getSingleToast(R.string.toast_task_error,1000);
                        limit_et_value.setText(value);
                        return;
                    }

                }

                // Cuts input to two decimal places, the 0.01 resolution of the encoded value:
                // "1.234" becomes "1.23" and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        limit_et_value.setText(s);
                        limit_et_value.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    limit_et_value.setText(s);
                    limit_et_value.setSelection(2);
                }

                // A leading zero must be followed by a point: "05" is cut back to "0", while "0.5"
                // is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        limit_et_value.setText(s.subSequence(0, 1));
                        limit_et_value.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateUI(){
        // Without P1 data nothing is decoded, and ModuleConstant.value keeps whatever it held
        // before.
        if(ModuleConstant.CurrentLimttask_P1==null){
            return;
        }
        String msg= HexStrUtils.bytes2BinaryStr(ModuleConstant.CurrentLimttask_P1);

        // The preference picks P2 only when it is "p2"; any other value keeps P1, the same choice
        // that getSendKey makes.
        if(SPUtils.getInstance().getString("double_child").equals("p1")){
            msg= HexStrUtils.bytes2BinaryStr(ModuleConstant.CurrentLimttask_P1);
        }else if(SPUtils.getInstance().getString("double_child").equals("p2")){
            msg= HexStrUtils.bytes2BinaryStr(ModuleConstant.CurrentLimttask_P2);
        }
        ModuleConstant.value = msg;
        // The first 12 bits are seconds: 000001011010 = 90 gives 1 minute and 30 seconds on the
        // pickers.
        int time=Integer.parseInt(msg.substring(0,12),2);
        limit_np_min.setValue(time/60);
        limit_np_sec.setValue(time%60);
        // The bits from 12 up to the last four hold the value in hundredths; zero leaves the field
        // empty so the hint shows.
        float value =Integer.parseInt(msg.substring(12,msg.length()-4),2)*0.01f;
        if(value>0){
            limit_et_value.setText(String.format(getString(R.string.double_value_format),value));
        }else{
            limit_et_value.setText("");
        }

        // The two bits before the last two are the action code, in the range 0..3; only 0 and 1
        // set a label.
        count = Integer.parseInt(msg.substring(msg.length()-4,msg.length()-2),2);
        if(count==1){
            limit_tv_action.setText(R.string.limit_action_high);
        }else if(count==0){
            limit_tv_action.setText(R.string.limit_action_low);
        }

        // The last two bits are the state; "01" shows the open image, and anything else shows the
        // closed one.
        if(msg.substring(msg.length()-2,msg.length()).equals("01")){
            limit_iv_state.setImageResource(R.drawable.open_butn);
        }else {
            limit_iv_state.setImageResource(R.drawable.close_butn);
        }

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Rejected scrolls are put back to oldVal; setValue does not notify this listener again.
        if(ModuleConstant.value.substring(ModuleConstant.value.length()-2,ModuleConstant.value.length()).equals("01")){
            //开状态下需要关闭才能设置
            ToastUtils.showToast(R.string.toast_task_error);
            picker.setValue(oldVal);
        }
    }

    @Override
    public void showReceiveData(Map<String, Object> value) {
        DialogLoding.cancel();
        // Only a reply after sendLimit refreshes the view and closes the screen; updateUI rereads
        // the task attributes, so the view shows those rather than the edited fields.
        if(isSave){
            updateUI();
            tofinish();
        }
    }

    @Override
    public void showError(String msg) {
        // isSave stays set here, so the next reply still closes the screen.
        DialogLoding.cancel();
        ToastUtils.showToast(msg);
    }

    private void sendLimit(){
        String values=limit_et_value.getText().toString();
        if(isSend(values)){
            isSave=true;
            // The bit string from getSendValue is packed into bytes and sent under the P1 or P2
            // key.
            mPresenter.sendCommand(getSendKey(), HexStrUtils.binaryStr2Bytes(getSendValue(values)),mPresenter.getDevice(),this);
        }
    }

    private String getSendKey(){
        // Defaults to P1 unless the preference is "p2", matching the attribute that updateUI
        // decodes.
        String str="CurrentLimttask_P1";
        if(SPUtils.getInstance().getString("double_child").equals("p1")){
            str="CurrentLimttask_P1";
        }else if(SPUtils.getInstance().getString("double_child").equals("p2")){
            str="CurrentLimttask_P2";
        }
        return str;
    }

    private String getSendValue(String values){
        // Time as total seconds, given the 12-character width that updateUI reads back: 1 min 30 s
        // gives 90, binary 1011010.
        String time=TextUtils.decimaSize(12,
                Integer.toBinaryString(limit_np_min.getValue()*60+limit_np_sec.getValue()));
        // Value in hundredths at width 16; BigDecimal keeps decimal input exact, so "2.5" gives
        // 250 (11111010), and intValue drops any fraction left over.
        String value=TextUtils.decimaSize(16,
                Integer.toBinaryString(new BigDecimal(values).multiply(new BigDecimal(100)).intValue()));
        String y="01";
        if(count==0){
            y="00";
        }else if(count==1){
            y="01";
        }
        // The state bits are flipped against the cached ones: "01" is sent as "10", and anything
        // else as "01"; the fields are joined as time, value, action, state, the order updateUI
        // decodes them in.
        String x=ModuleConstant.value.substring(ModuleConstant.value.length()-2,ModuleConstant.value.length()).equals("01")?"10":"01";
        return time+value+y+x;
    }

    private boolean isSend(String values){
        // While the state bits are "01" no field is checked, so the command that flips the state
        // always goes out.
        if(ModuleConstant.value.substring(ModuleConstant.value.length()-2,ModuleConstant.value.length()).equals("01")){
            return true;
        }
        // Total seconds from the pickers, 0 to 3599.
        int times=limit_np_min.getValue()*60+limit_np_sec.getValue();
        // The six keys here need a value in (0,16] and allow zero time.
        if(DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")||DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                ||DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")||DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                ||DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")||DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")){
            if(TextUtils.isEmpty(values)){
                ToastUtils.showToast(R.string.limit_hint);
                return false;
            }else{
                if(Double.parseDouble(values)>16||Double.parseDouble(values)<=0){
                    ToastUtils.showToast(R.string.limit_hint);
                    return false;
                }
            }
        }else{
            // This key needs a value in (0,10]; input that passes still goes on to the time check
            // below.
            if(DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")
                    &&(TextUtils.isEmpty(values)||Double.parseDouble(values)>10||Double.parseDouble(values)<=0)){
                ToastUtils.showToast(R.string.limit_hint_double);
                return false;
            }
            // These three keys need a value in (0,63] and allow zero time; every other key,
            // including the single one above, is rejected when both pickers are at 0, e.g. 5.0 at
            // 00:00 shows the time toast.
            if(DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")||DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")||DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")){
                if(TextUtils.isEmpty(values)||Double.parseDouble(values)>63||Double.parseDouble(values)<=0){
                    ToastUtils.showToast(R.string.limit_hint_switch);
                    return false;
                }
            }else if(times==0){
                ToastUtils.showToast(R.string.toast_limit_time);
                return false;
            }
        }
        return true;
    }

    /**
     * 控制页面获取下发的智能设备状态，进行点击状态更新
     */
    private void onGizDeviceControlled() {
        // With no device the screen closes at once; otherwise a loading dialog covers the status
        // fetch, onClick closes both the dialog and the screen, and onSuccess closes only the
        // dialog.
        if(mPresenter.getDevice()==null){
            tofinish();
        }else{
            DialogLoding.showRxDialogShapeLoading(this);
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    DialogLoding.cancel();
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    DialogLoding.cancel();
                    LogUtils.e("onSuccess","onRefresh");
                }
            });
        }
    }

    private void tofinish(){
        this.finish();
    }
}
