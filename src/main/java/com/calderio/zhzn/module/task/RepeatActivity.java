/*
 * Lets the user choose the repeat days for a timed task, one row per weekday, by flipping a day
 * flag held in static ModuleConstant state each time a row is tapped. For the device with one
 * hard-coded product key, the flags are characters of the binary string of bytes[2]. For any other
 * device they are characters 13 to 19 of value. After each change the list is refreshed so
 * RepeatAdapter re-reads the flags for its checkboxes, and both the toolbar arrow and the back key
 * just finish the activity.
 */
package com.calderio.zhzn.module.task;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;

import java.util.Arrays;
import java.util.List;

/**
 * 定时 重复
 *
 */

public class RepeatActivity extends BaseToolbarActivity {


    /**
     * Filled in by RepeatActivity_ViewBinding from R.id.repeat_rv; initWight uses it at once, so
     * the binding must have happened before then.
     */
    @BindView(R.id.repeat_rv)
    RecyclerView repeat_rv;

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }


    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.repeat);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // The arrow goes through save(), the same path the hardware back key takes in
            // onKeyDown.
            mToolbarCentre.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }


    /**
     * Row positions follow getList() order, so position 0 is Sunday and position 6 is Monday.
     */
    private void initWight() {
        repeat_rv.setLayoutManager(new LinearLayoutManager(this));

        RepeatAdapter adapter = new RepeatAdapter(RepeatActivity.this, R.layout.item_task_repeat, getList());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a device whose product key equals this constant keeps its day flags as bits
                // of ModuleConstant.bytes[2]; every other device uses characters of
                // ModuleConstant.value.
                if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                    // Text form of the flag byte; the substrings below need it to have at least
                    // seven characters.
                    String str = HexStrUtils.getBinaryStrFromByte(ModuleConstant.bytes[2]);
                    // Picks the character at index length - 7 + position: with an 8-character
                    // string, position 0 (Sunday) reads index 1 and position 6 (Monday) reads
                    // index 7, the last, while index 0 is never touched.
                    String str1 = str.substring(str.length() - 6 + position - 1, str.length() - 6 + position);

                    // A "0" becomes "1" and a "1" becomes "0"; any other character leaves the byte
                    // unchanged.
                    if (str1.equals("0")) {
                        // Rebuilds the string with only the chosen character replaced; e.g.
                        // "00000000" at position 0 gives "01000000", which parses to 64.
                        String str2 = str.substring(0, str.length() - 6 + position - 1) + "1" + str.substring(str.length() - 6 + position, str.length());
                        // The new string is read as an unsigned value and narrowed to a byte, so
                        // a set first character is kept as the top bit.
                        ModuleConstant.bytes[2] = (byte) Integer.parseInt(str2, 2);
                    } else if (str1.equals("1")) {
                        // Same splice writing "0"; e.g. "01000000" at position 0 goes back to
                        // "00000000", which is 0.
                        String str2 = str.substring(0, str.length() - 6 + position - 1) + "0" + str.substring(str.length() - 6 + position, str.length());
                        ModuleConstant.bytes[2] = (byte) Integer.parseInt(str2, 2);
                    }

                } else {
                    // Otherwise position p flips the character at index 13 + p of
                    // ModuleConstant.value, so Sunday is index 13 and Monday index 19; value must
                    // be at least 20 characters long or substring throws.
                    if (position == 0) {
                        if (ModuleConstant.value.substring(13, 14).equals("0")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 13) + "1" + ModuleConstant.value.substring(14, ModuleConstant.value.length());
                        } else if (ModuleConstant.value.substring(13, 14).equals("1")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 13) + "0" + ModuleConstant.value.substring(14, ModuleConstant.value.length());
                        }
                    }

                    if (position == 1) {
                        if (ModuleConstant.value.substring(14, 15).equals("0")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 14) + "1" + ModuleConstant.value.substring(15, ModuleConstant.value.length());
                        } else if (ModuleConstant.value.substring(14, 15).equals("1")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 14) + "0" + ModuleConstant.value.substring(15, ModuleConstant.value.length());
                        }
                    }

                    if (position == 2) {
                        if (ModuleConstant.value.substring(15, 16).equals("0")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 15) + "1" + ModuleConstant.value.substring(16, ModuleConstant.value.length());
                        } else if (ModuleConstant.value.substring(15, 16).equals("1")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 15) + "0" + ModuleConstant.value.substring(16, ModuleConstant.value.length());
                        }
                    }

                    if (position == 3) {
                        if (ModuleConstant.value.substring(16, 17).equals("0")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 16) + "1" + ModuleConstant.value.substring(17, ModuleConstant.value.length());
                        } else if (ModuleConstant.value.substring(16, 17).equals("1")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 16) + "0" + ModuleConstant.value.substring(17, ModuleConstant.value.length());
                        }
                    }

                    if (position == 4) {
                        if (ModuleConstant.value.substring(17, 18).equals("0")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 17) + "1" + ModuleConstant.value.substring(18, ModuleConstant.value.length());
                        } else if (ModuleConstant.value.substring(17, 18).equals("1")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 17) + "0" + ModuleConstant.value.substring(18, ModuleConstant.value.length());
                        }
                    }

                    if (position == 5) {
                        if (ModuleConstant.value.substring(18, 19).equals("0")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 18) + "1" + ModuleConstant.value.substring(19, ModuleConstant.value.length());
                        } else if (ModuleConstant.value.substring(18, 19).equals("1")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 18) + "0" + ModuleConstant.value.substring(19, ModuleConstant.value.length());
                        }
                    }

                    if (position == 6) {
                        if (ModuleConstant.value.substring(19, 20).equals("0")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 19) + "1" + ModuleConstant.value.substring(20, ModuleConstant.value.length());
                        } else if (ModuleConstant.value.substring(19, 20).equals("1")) {
                            ModuleConstant.value = ModuleConstant.value.substring(0, 19) + "0" + ModuleConstant.value.substring(20, ModuleConstant.value.length());
                        }
                    }
                }
                //刷新适配器
                repeat_rv.getAdapter().notifyDataSetChanged();
            }
        });
        adapter.setEnableLoadMore(false);
        repeat_rv.setAdapter(adapter);
    }


    /**
     * Labels run Sunday, Saturday, down to Monday; RepeatAdapter.WEEK() builds the same order and
     * finds rows by label text, so the two lists must be changed together.
     */
    private List<String> getList() {
        return Arrays.asList(mContext.getResources().getText(R.string.electricity_sunday).toString(),
                mContext.getResources().getText(R.string.electricity_saturday).toString(),
                mContext.getResources().getText(R.string.electricity_friday).toString(),
                mContext.getResources().getText(R.string.electricity_thursday).toString(),
                mContext.getResources().getText(R.string.electricity_wednesday).toString(),
                mContext.getResources().getText(R.string.electricity_tuesday).toString(),
                mContext.getResources().getText(R.string.electricity_monday).toString());
    }




    /**
     * Only closes the screen; each tap has already written its change into ModuleConstant, so
     * nothing is stored here.
     */
    private void save() {
        tofinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true after save(), so it leaves the same way as the
        // toolbar arrow; other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                save();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void tofinish() {
        finish();
    }

    /**
     * This layout must contain R.id.repeat_rv, or the view binding fails.
     */
    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_task_time_repeat;
    }
}
