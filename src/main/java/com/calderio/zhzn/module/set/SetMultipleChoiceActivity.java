/*
 * Shows one checkbox row per display option of the current device and lets the user switch options
 * on and off, holding the choices as a string of '0' and '1' characters built from
 * ModuleConstant.LCD in which row i reads the i-th character from the right. Toolbar setup,
 * initWight and updateUI draw the rows first; a tap on a row flips its character and redraws every
 * row, and the save item turns the string back into an int, hands it to the presenter and closes
 * the screen. showReceiveData rereads LCD and redraws. Each onResume closes the screen without a
 * device, and otherwise checks device status behind a loading dialog.
 */
package com.calderio.zhzn.module.set;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetMultipleChoiceContract;
import com.calderio.zhzn.mvp.presenter.SetMultipleChoicePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.Arrays;
import java.util.List;

public class SetMultipleChoiceActivity extends BaseToolbarActivity<SetMultipleChoicePresenter> implements SetMultipleChoiceContract.SetMultipleChoiceView {

    @BindView(R.id.repeat_lin)
    LinearLayout repeat_lin;

    /**
     * Working copy of the option bits; edits made by taps live only here until save.
     */
    String str_Repeat;

    @Override
    public void showReceiveData() {
        // Rereading LCD replaces str_Repeat, so taps not yet saved are dropped when new data
        // arrives.
        initWight();
        updateUI();
    }

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        // updateUI runs here, before onResume's device check, so getList uses the default
        // list while DeviceConstant.device is not set.
        updateUI();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_display_title);
        // mBack was just set to true, so the save-item listener is always installed.
        if (mBack) {
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.modifyname_save:
                            save();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    private void initWight() {
        // Long.toBinaryString drops leading zeros, so LCD 5 gives "101"; the row lookups in
        // updateUI and in the click handler need decimaSize to return at least as many characters
        // as the list has rows, or substring throws.
        str_Repeat = TextUtils.decimaSize(32, Long.toBinaryString(ModuleConstant.LCD));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_name,menu);
        return true;
    }

    private void save(){
        // Radix 2 reads the string back as a number, e.g. "...0101" gives 5; a 32-character string
        // starting with '1' is above Integer.MAX_VALUE, and parseInt then throws
        // NumberFormatException.
        int int_Repeat = Integer.parseInt(str_Repeat,2);
        mPresenter.sendData(int_Repeat);
        // The screen closes straight after sending, without waiting for a reply.
        tofinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        onGizDeviceControlled();
    }
    private void onGizDeviceControlled() {
        if(DeviceConstant.device==null){
            tofinish();
        }else{
            DialogLoding.showRxDialogShapeLoading(this);
            // onClick ends the screen after closing the dialog; onSuccess only closes the dialog.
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
    }

    private void updateUI() {
        // Clearing first lets this method run again after each tap without stacking duplicate
        // rows.
        repeat_lin.removeAllViews();
        // getList builds a fresh list on each call; its size, 22, 8 or 7, follows the device's
        // product key.
        for (int i = 0 ; i < getList().size(); i++){
            final View item = LayoutInflater.from(mContext).inflate(R.layout.item_task_repeat, null);

            RelativeLayout repeat_layout_item = (RelativeLayout) item.findViewById(R.id.repeat_layout_item);
            TextView repeat_tv_item = (TextView) item.findViewById(R.id.repeat_tv_item);
            CheckBox repeat_cb_item = (CheckBox) item.findViewById(R.id.repeat_cb_item);

            repeat_tv_item.setText(getList().get(i));

            // each list entry maps to one bit, counted from the right end of str_Repeat
            if (TextUtils.isNoEmpty(str_Repeat)) {
                // Row i reads the character at index length-1-i: with a 32-character string row 0
                // reads index 31 and row 2 reads index 29. A character other than '0' or '1'
                // leaves the box as inflated.
                if (str_Repeat.substring(str_Repeat.length() - 1 - i, str_Repeat.length() - i).equals("0")) {
                    repeat_cb_item.setChecked(false);
                } else if (str_Repeat.substring(str_Repeat.length() - 1 - i, str_Repeat.length() - i).equals("1")) {
                    repeat_cb_item.setChecked(true);
                }
            }

            // Only the 22-row list gets flat highlight rows, at indices 3-5, 10-13 and 18-21;
            // every row of a shorter list keeps the selector background.
            if (getList().size() >= 22 && (((i >= 3) && (i < 6)) || ((i >= 10) && (i < 14)) || ((i >= 18) && (i < 22)))) {
                item.setBackgroundDrawable(null);
                item.setBackgroundColor(getResources().getColor(R.color.cyht_select_color));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.cyht_item_selector);
                item.setBackgroundDrawable(drawable);
            }

            // The tag carries the row index into the shared click handler.
            repeat_layout_item.setTag(i);

            repeat_layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // The bit is read from str_Repeat at tap time, so it reflects earlier taps.
                    String isChecked = str_Repeat.substring(str_Repeat.length() - 1 - pos, str_Repeat.length() - pos);

                    if (isChecked.equals("1")) {
                        // Rebuilds the string around the flipped character: "0110" with pos 1
                        // keeps "01", puts "0" in place of the "1" at index 2, keeps the trailing
                        // "0" and yields "0100".
                        str_Repeat = str_Repeat.substring(0, str_Repeat.length() - 1 - pos) + "0" + str_Repeat.substring(str_Repeat.length() - pos, str_Repeat.length());

                    } else if (isChecked.equals("0")) {
                        str_Repeat = str_Repeat.substring(0, str_Repeat.length() - 1 - pos) + "1" + str_Repeat.substring(str_Repeat.length() - pos, str_Repeat.length());
                    }
                    // A full redraw makes the checkboxes show the new string.
                    updateUI();
                }
            });

            repeat_lin.addView(item);
        }
    }

    /**
     * Returns the 22 default labels unless the device's product key matches one of two keys, which
     * swap in lists of eight and seven labels.
     */
    private List<String> getList(){
        List<String> list = Arrays.asList(getString(R.string.set_display_multiple000),
                getString(R.string.set_display_multiple001),
                getString(R.string.set_display_multiple002),
                getString(R.string.set_display_multiple003),
                getString(R.string.set_display_multiple004),
                getString(R.string.set_display_multiple005),
                getString(R.string.set_display_multiple006),
                getString(R.string.set_display_multiple007),
                getString(R.string.set_display_multiple008),
                getString(R.string.set_display_multiple009),
                getString(R.string.set_display_multiple010),
                getString(R.string.set_display_multiple011),
                getString(R.string.set_display_multiple012),
                getString(R.string.set_display_multiple013),
                getString(R.string.set_display_multiple014),
                getString(R.string.set_display_multiple015),
                getString(R.string.set_display_multiple016),
                getString(R.string.set_display_multiple017),
                getString(R.string.set_display_multiple018),
                getString(R.string.set_display_multiple019),
                getString(R.string.set_display_multiple020),
                getString(R.string.set_display_multiple021));
        // Keeps the default list when DeviceConstant.device is null.
        if(DeviceConstant.device != null && "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())){
            list = Arrays.asList(getString(R.string.set_display_multiple00),
                    getString(R.string.set_display_multiple01),
                    getString(R.string.set_display_multiple02),
                    getString(R.string.set_display_multiple03),
                    getString(R.string.set_display_multiple04),
                    getString(R.string.set_display_multiple05),
                    getString(R.string.set_display_multiple06),
                    getString(R.string.set_display_multiple07));
        }else if(DeviceConstant.device != null && "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())){
            // Same labels as the eight-row list minus its last one.
            list = Arrays.asList(getString(R.string.set_display_multiple00),
                    getString(R.string.set_display_multiple01),
                    getString(R.string.set_display_multiple02),
                    getString(R.string.set_display_multiple03),
                    getString(R.string.set_display_multiple04),
                    getString(R.string.set_display_multiple05),
                    getString(R.string.set_display_multiple06));
        }

        return list;
    }

    private void tofinish(){
        finish();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_multiple_choice;
    }
}
