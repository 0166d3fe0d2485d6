/*
 * Screen that shows one checkbox row per entry of the presenter's list and sends the chosen
 * options to the device as a command. The choices live in the static 32-character binary string
 * DeviceConstant.reserve_value, which SetClearRecordAdapter also reads. initWight fills a default
 * value if it is missing and builds the rows, and each row click flips one character chosen by the
 * device's product key. The toolbar save item runs save, which asks for confirmation before the
 * presenter sends the string as bytes, and showReceiveData then closes the screen. Every exit goes
 * through tofinish, which clears the shared string so the next visit starts again from the
 * default.
 */
package com.calderio.zhzn.module.set;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.mvp.contract.SetClearRecordContract;
import com.calderio.zhzn.mvp.presenter.SetClearRecordPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

public class SetClearRecordActivity extends BaseToolbarActivity<SetClearRecordPresenter> implements SetClearRecordContract.SetClearRecordView {



    /**
     * Description text above the rows; initWight swaps its string for some product keys.
     */
    @BindView(R.id.clear_tv)
    TextView clear_tv;

    /**
     * Container that initWight fills with one inflated row per presenter list entry.
     */
    @BindView(R.id.repeat_rv)
    LinearLayout repeat_rv;



    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }


    private void updateUI() {

    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        // Builds the rows. It reads DeviceConstant.device's product key without a null check, so
        // the device must already be set when this runs.
        initWight();
        updateUI();
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // mBack is set true right before the check, so the branch below always installs the back
        // icon and the menu listener.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_clear_record);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // The listener reacts only to the save item, which comes from the setting_clear menu
            // inflated in onCreateOptionsMenu.
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.modifyname_save://保存
                            save();
                            break;
                    }
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_clear;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the modifyname_save item that the toolbar listener routes to save.
        getMenuInflater().inflate(R.menu.setting_clear, menu);
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The device is checked on every resume, so coming back to this screen after the device is
        // gone closes it.
        onGizDeviceControlled();
    }

    private void initWight() {
        // Five product keys get one description string and one other key gets another; for all
        // remaining keys clear_tv keeps the text it already has.
        if(DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") || DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")){
            clear_tv.setText(R.string.set_clear_record_att);
        }else if(DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")){
            clear_tv.setText(R.string.set_clear_record_att3);
        }
        // Guarantees a 32-character value before any substring(…, 32) below. A null or wrongly
        // sized value is replaced, while a valid value left from earlier in the session is kept.
        if(DeviceConstant.reserve_value==null||DeviceConstant.reserve_value.length()!=32){
            // Four width-8 pieces from decimaSizeRight, the first built from the binary string of
            // 1 and the other three from 0; the length check above only accepts a total of 32.
            String defaultValue = TextUtils.decimaSizeRight(8, Integer.toBinaryString(1)) + TextUtils.decimaSizeRight(8, Integer.toBinaryString(0)) + TextUtils.decimaSizeRight(8, Integer.toBinaryString(0)) + TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));
            DeviceConstant.reserve_value=defaultValue;
        }
        // One row per presenter list entry. The list index becomes the row's tag and, together
        // with the product key, picks which character of reserve_value the row controls.
        for(int i=0;i<mPresenter.getList(mContext).size();i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_repeat, null);
            // Declared final so the click listener can update this same row's checkbox.
            final CheckBox cb = view.findViewById(R.id.repeat_cb_item);
            TextView tv = view.findViewById(R.id.repeat_tv_item);
            tv.setText(mPresenter.getList(mContext).get(i));
            // Shows the stored state before any click.
            refreshCB(i, cb);
            // The index is stored as the tag so the click listener reads the row's own position
            // from the clicked view.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    // 切换reserve_value中对应选项的位
                    if(DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") || DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")){
            // For this group only the first row is wired, and it flips the last character, index
            // 31. For example, a value ending 0000 becomes …0001, and a second click turns it
            // back.
            if (position == 0) {
                if (DeviceConstant.reserve_value.substring(31,32).equals("0")) {
                    DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,31)+"1";
                } else {
                    DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,31)+"0";
                }
            }
                    }else if(DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")){
                        // For this key the second row skips indexes 30 and 29 and flips index 28,
                        // so its two rows map to indexes 31 and 28.
                        if (position == 0) {
                            if (DeviceConstant.reserve_value.substring(31,32).equals("0")) {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,31)+"1";
                            } else {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,31)+"0";
                            }
                        }
                        if (position == 1) {
                            if (DeviceConstant.reserve_value.substring(28,29).equals("0")) {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,28)+"1"+DeviceConstant.reserve_value.substring(29,32);
                            } else {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,28)+"0"+DeviceConstant.reserve_value.substring(29,32);
                            }
                        }
                    }else if(DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")){
                        // For this key rows 0 to 3 map to indexes 31, 30, 29 and 28, moving one
                        // step left per row. For example, row 2 rebuilds the string as characters
                        // 0–28, then the new character, then characters 30–31.
                        if (position == 0) {
                            if (DeviceConstant.reserve_value.substring(31,32).equals("0")) {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,31)+"1";
                            } else {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,31)+"0";
                            }
                        }
                        if (position == 1) {
                            if (DeviceConstant.reserve_value.substring(30,31).equals("0")) {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,30)+"1"+DeviceConstant.reserve_value.substring(31,32);
                            } else {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,30)+"0"+DeviceConstant.reserve_value.substring(31,32);
                            }
                        }
                        if (position == 2) {
                            if (DeviceConstant.reserve_value.substring(29,30).equals("0")) {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,29)+"1"+DeviceConstant.reserve_value.substring(30,32);
                            } else {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,29)+"0"+DeviceConstant.reserve_value.substring(30,32);
                            }
                        }
                        if (position == 3) {
                            if (DeviceConstant.reserve_value.substring(28,29).equals("0")) {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,28)+"1"+DeviceConstant.reserve_value.substring(29,32);
                            } else {
                                DeviceConstant.reserve_value = DeviceConstant.reserve_value.substring(0,28)+"0"+DeviceConstant.reserve_value.substring(29,32);
                            }
                        }
                    }
                    // Re-reads the flipped character so the checkbox matches reserve_value. For
                    // product keys without a branch above, nothing was flipped and refreshCB
                    // leaves the checkbox as it is.
                    refreshCB(position, cb);
                }
            });
            repeat_rv.addView(view);
        }



    }


    /**
     * Checks the box exactly when the character mapped to row i is "1", using the same product key
     * to index mapping as the click handler in initWight. Rows or keys with no mapping are left
     * untouched.
     */
    private void refreshCB(int i, CheckBox cb) {
        if(DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") || DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")){
        if (i == 0) {
            if ("1".equals(DeviceConstant.reserve_value.substring(31,32))) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
        }else if(DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")){
            if (i == 0) {
                if ("1".equals(DeviceConstant.reserve_value.substring(31,32))) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
            if (i == 1) {
                if ("1".equals(DeviceConstant.reserve_value.substring(28,29))) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
        }else if(DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")){
            if (i == 0) {
                if ("1".equals(DeviceConstant.reserve_value.substring(31,32))) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
            if (i == 1) {
                if ("1".equals(DeviceConstant.reserve_value.substring(30,31))) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
            if (i == 2) {
                if ("1".equals(DeviceConstant.reserve_value.substring(29,30))) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
            if (i == 3) {
                if ("1".equals(DeviceConstant.reserve_value.substring(28,29))) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
        }

    }


    /**
     * 这里是设置清除记录的逻辑，先判断是否长度满足32位，再判断是否有选择清除记录
     * 有选择清除记录之后会进行将选择结果转换为字节发送
     */
    private void save() {
        // Only a full 32-character value is examined; otherwise the same hint toast as for an
        // empty selection is shown.
        if(DeviceConstant.reserve_value.length()==32){
            // The last five characters, indexes 27 to 31, are the only ones the rows here or in
            // SetClearRecordAdapter read, so a "1" in any of them counts as a selection.
            String bits = DeviceConstant.reserve_value.substring(27,32);
            int selected = 0;
            for (int i = 0; i < bits.length() ; i++) {
                if (bits.substring(i, i + 1).equals("1")) {
                    selected = 1;
                    break;
                }
            }
            if(selected==1){
                // The bytes are built only after the user confirms the dialog, from the value as
                // it stands at that moment.
                DialogLoding.custom(mContext,mContext.getText(R.string.tips).toString(),mContext.getText(R.string.dialog_clear_record_show).toString(),new DialogLoding.OnDialogLodingClick() {
                    @Override
                    public void onClick(View view) {
                        // Converts the whole 32-character string with HexStrUtils.binaryStr2Bytes.
                        // The loading dialog opened next is closed in showReceiveData.
                        byte[] bytes = HexStrUtils.binaryStr2Bytes(DeviceConstant.reserve_value);
                        DialogLoding.showRxDialogShapeLoading(mContext);
                         // The command name depends on the product key. One key uses OtherCmd, and
                         // every key except two uses reserve1. Those two keys send binary only
                         // when index 31 is "1", after the first two bytes are overwritten with
                         // fixed values; otherwise they send nothing.
                         if(DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")){
                             mPresenter.sendCommand("OtherCmd", bytes, mPresenter.getDevice());
                        }else if(!DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") && !DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")){
                            mPresenter.sendCommand("reserve1", bytes, mPresenter.getDevice());
                        }else if(DeviceConstant.reserve_value.substring(31,32).equals("1")){
                            bytes[0] = 0x0e;
                            bytes[1] = 0x01;
                             mPresenter.sendCommand("binary", bytes, mPresenter.getDevice());
                        }
                    }
                });
            }else{
                // No character among indexes 27 to 31 is "1", so nothing is sent.
                ToastUtils.showToast(R.string.set_clear_record_show);

            }
        }else{
            ToastUtils.showToast(R.string.set_clear_record_show);
        }


    }

    /**
     * Contract callback from the presenter. It closes the loading dialog opened in save, reports
     * success and leaves through tofinish.
     */
    @Override
    public void showReceiveData() {
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.set_clear_record_success);
        tofinish();
    }


    private void onGizDeviceControlled() {
        // With no device there is nothing to control, so the screen closes at once, which also
        // resets reserve_value.
        if(mPresenter.getDevice()==null){
            tofinish();
            return;
        }
        // Covers the status query; each callback below closes it.
        DialogLoding.showRxDialogShapeLoading(this);
        // The onClick callback closes both the dialog and the screen, while onSuccess only closes
        // the dialog and leaves the rows as built.
        mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
            @Override
            public void onClick() {
                DialogLoding.cancel();
                tofinish();
            }


            @Override
            public void onSuccess() {
                DialogLoding.cancel();
            }
        });
    }


    private void tofinish(){
        // Resetting the shared value makes the next visit, here or in SetClearRecordAdapter, start
        // from the default instead of this session's toggles.
        DeviceConstant.reserve_value = null;
        finish();
    }
}
