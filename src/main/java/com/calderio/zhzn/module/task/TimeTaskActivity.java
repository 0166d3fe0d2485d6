/*
 * Lists a device's timed tasks in a pull-to-refresh list and opens TimeEditActivity for a chosen
 * slot or a free one. Each resume asks the presenter for the device status. On success,
 * getOnRefresh sends query commands chosen by product key, and the presenter answers through
 * showReceiveData or showError. updateUI then rebuilds mList from shared ModuleConstant data. For
 * one product key, tasks come from the byte array ModuleConstant.TT as ten five-byte records; for
 * the others they come from the p1 or p2 timing-task lists, picked by the stored "double_child"
 * value. The chosen record reaches the editor through ModuleConstant fields and the SPUtils keys
 * "time_edit" and "TimingKey", and the state icon sends a toggled record back through the
 * presenter.
 */
package com.calderio.zhzn.module.task;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.invincible.rui.apputil.base.activity.BaseRefreshActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.TimeTaskContract;
import com.calderio.zhzn.mvp.presenter.TimeTaskPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描    述：定时任务列表
 */
public class TimeTaskActivity extends BaseRefreshActivity<TimeTaskPresenter, Map<String, Object>>
        implements TimeTaskContract.TimeTaskView {

    /**
     * Free slots found by updateUI on the non-TT branch, in slot order; add() opens the editor on
     * the first of them to create a new task.
     */
    private List<Map<String, Object>> maplist = new ArrayList<>();

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public void initRefreshWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.time_task_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // Only the control_add item is handled here; returning false leaves the click open to
            // any other handler.
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    //菜单项的点击回调
                    if (item.getItemId() == R.id.control_add) {
                        add();
                    }
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs the status check and query on every return to the foreground, so changes saved in
        // the editor appear when the user comes back.
        onGizDeviceControlled();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //设置需要使用的菜单文件
        getMenuInflater().inflate(R.menu.control_add, menu);
        return true;
    }

    private void initWight() {

        mRefresh.setColorSchemeColors(ResourceUtil.getColor(mContext, R.color.cyht_main_color));

        //初始化布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(mLayoutManager);

        // The adapter is built on the base class's mList, so updateUI can clear and refill that
        // same list and then call notifyDataSetChanged instead of setting new data.
        TimeTaskAdapter adapter = new TimeTaskAdapter(this, R.layout.item_task_time, mList);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,
                mRecycler, false);

        TextView emptyContent = emptyView.findViewById(R.id.empty_tv_content);
        emptyContent.setText(getString(R.string.time_task_empty));
        adapter.setEmptyView(emptyView);

        // Either branch stores the tapped slot's key and record for the editor, then opens it. The
        // TT branch keeps the five raw bytes in ModuleConstant.bytes, while the other branch keeps
        // the binary-string form in ModuleConstant.value.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                    if (ModuleConstant.TT.length >= 50) {
                        // This is the five-byte copy made in updateUI, not a view into TT, so
                        // edits to ModuleConstant.bytes leave TT unchanged.
                        ModuleConstant.bytes = (byte[]) mList.get(position).get("TimingTask");
                        int timerNubber = (int) mList.get(position).get("TimingKey");
                        SPUtils.getInstance().putString("time_edit", timerNubber + "");
                        SPUtils.getInstance().putInt("TimingKey", timerNubber);
                    }
                } else {
                    String position1 = mList.get(position).get("TimingKey").toString().trim();
                    ModuleConstant.value = HexStrUtils.bytes2BinaryStr((byte[]) mList.get(position).get("TimingTask"));
                    SPUtils.getInstance().putString("time_edit", position1);
                }
                toTimeEdit();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The state icon is the only child view the adapter registers for clicks.
                if (view.getId() == R.id.time_task_item_iv_state) {
                    if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                        if (ModuleConstant.TT.length >= 50) {
                            // Byte 4 of each record is its enable flag. A 1 becomes 2 and any
                            // other value becomes 1. For example, slot 3 toggles offset 19.
                            // The whole TT array is then sent.
                            int slot = (int) mList.get(position).get("TimingKey");
                            if (ModuleConstant.TT[(slot * 5) + 4] == 1) {
                                ModuleConstant.TT[(slot * 5) + 4] = 2;
                            } else {
                                ModuleConstant.TT[(slot * 5) + 4] = 1;
                            }
                            mPresenter.sendCommand("TT", ModuleConstant.TT, mPresenter.getDevice(), TimeTaskActivity.this);
                        }
                    } else {
                        // Bits 22 to 24 of the binary string are the state pair that the adapter's
                        // getState reads, and "01" means on. Here "01" becomes "10" and any other
                        // pair becomes "01". The replacement writes the last two characters, which
                        // are the same pair when the string is 24 characters long.
                        String position1 = mList.get(position).get("TimingKey").toString().trim();
                        String value = HexStrUtils.bytes2BinaryStr((byte[]) mList.get(position).get("TimingTask"));
                        String state = "01".equals(value.substring(22, 24)) ? "10" : "01";
                        value = TextUtils.replaceString(value, state, value.length() - 2, value.length());
                        // The toggle is sent only when the selected channel's OpenTask value is 0
                        // or 1; any other value shows a failure toast instead.
                        if (getKeyTask() != 0 && getKeyTask() != 1) {
                            ToastUtils.showToast(R.string.toast_time_task_failure);
                        } else {
                            // The slot's TimingKey string is used as the command name, so only
                            // that slot's data point receives the toggled record.
                            mPresenter.sendCommand(position1, HexStrUtils.binaryStr2Bytes(value),
                                    mPresenter.getDevice(), TimeTaskActivity.this);
                        }
                    }
                }
            }
        });

        // Load-more is switched off because the list never holds more than the ten slots that
        // updateUI scans.
        adapter.setEnableLoadMore(false);
        mRecycler.setAdapter(adapter);
    }

    /**
     * Clears mList and maplist, then walks slots 0 to 9 and puts each used slot into mList. Free
     * slots go into maplist only on the non-TT branch.
     */
    private void updateUI() {
        if (mList != null) {
            mList.clear();
        }
        maplist.clear();
        String keyNumber;
        for (int i = 0; i < 10; ++i) {
            if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                if (ModuleConstant.TT.length >= 50) {
                    Map<String, Object> map = new HashMap<>();
                    byte[] mByte = new byte[5];
                    // Record i takes TT[i*5] to TT[i*5+4]; for example, i = 2 copies offsets 10 to
                    // 14. A zero in byte 4 marks an empty slot, which is skipped and not added to
                    // maplist.
                    System.arraycopy(ModuleConstant.TT, i * 5, mByte, 0, mByte.length);
                    map.put("TimingTask", mByte);
                    map.put("TimingKey", i);
                    if (mByte[4] != 0) {
                        mList.add(map);
                    }
                }
            } else {
                // getKeySwitch reads the stored choice again on every pass, so all ten slots come
                // from the same channel unless the value changes while this loop runs.
                if (getKeySwitch().equals("p1")) {
                    //If this group of data is effective, add this data to the list
                    Map<String, Object> map = new HashMap<>();
                    map.put("TimingTask", ModuleConstant.TIMINGTASK_P1().get(i));
                    keyNumber = ModuleConstant.KEY_TIMINGTASK_P1.get(i);
                    map.put("TimingKey", keyNumber);
                    // A slot counts as in use when its record is non-null and its binary string
                    // still has a character left after every "0" is removed. Null or all-zero
                    // records are treated as free.
                    if (ModuleConstant.TIMINGTASK_P1().get(i) != null && !TextUtils.isEmpty(HexStrUtils.
                            bytes2BinaryStr(ModuleConstant.TIMINGTASK_P1().get(i)).replaceAll("0", ""))) {
                        mList.add(map);
                    } else {
                        maplist.add(map);
                    }
                } else if (getKeySwitch().equals("p2")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("TimingTask", ModuleConstant.TIMINGTASK_P2().get(i));
                    keyNumber = ModuleConstant.KEY_TIMINGTASK_P2.get(i);
                    map.put("TimingKey", keyNumber);
                    if (ModuleConstant.TIMINGTASK_P2().get(i) != null && !TextUtils.isEmpty(HexStrUtils.
                            bytes2BinaryStr(ModuleConstant.TIMINGTASK_P2().get(i)).replaceAll("0", ""))) {
                        mList.add(map);
                    } else {
                        maplist.add(map);
                    }
                }
            }

        }
        // The view's adapter is the TimeTaskAdapter set in initWight, which reads the refilled
        // mList.
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * 返回数据
     *
     * @param data
     */
    @Override
    public void showReceiveData(Map<String, Object> data) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        // The data argument is not read; the list is rebuilt from ModuleConstant.
        updateUI();
    }

    /**
     * 错误，处理
     *
     * @param errorCode
     */
    @Override
    public void showError(int errorCode) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        //显示错误信息
        ToastUtils.showToast(ErrorConstant.toastError(errorCode, mContext));
    }

    private void add() {
        // Adding is ignored while the refresh spinner is showing, because the slot lists may not
        // yet reflect the device.
        if (mRefresh.isRefreshing()) {
            return;
        }
        // Ten listed tasks fill every slot that updateUI scans, so no free slot remains.
        if (mList.size() >= 10) {
            ToastUtils.showToast(R.string.toast_task_limit);
        } else {
            if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                if (ModuleConstant.TT.length >= 50) {
                    int timerNubber;
                    // Takes the first record whose byte 4 is zero as the new task's slot and
                    // stores its index under both preference keys. For example, if slots 0 and 1
                    // are in use, slot 2 is chosen.
                    for (int i = 0; i < ModuleConstant.TT.length; i++) {
                        byte[] mByte = new byte[5];
                        System.arraycopy(ModuleConstant.TT, i * 5, mByte, 0, mByte.length);
                        if (mByte[4] == 0) {
                            timerNubber = i;
                            ModuleConstant.bytes = mByte;
                            SPUtils.getInstance().putInt("TimingKey", timerNubber);
                            SPUtils.getInstance().putString("time_edit", timerNubber + "");
                            break;
                        }
                    }
                }
            } else {
                // After updateUI on this branch, every slot lands in either mList or maplist. So
                // fewer than ten listed tasks means maplist has a first entry once data has arrived.
                if (maplist.isEmpty()) {
                    return;
                }
                SPUtils.getInstance().putString("time_edit", maplist.get(0).get("TimingKey").toString());
                ModuleConstant.value = HexStrUtils.bytes2BinaryStr((byte[]) maplist.get(0).get("TimingTask"));
            }
            toTimeEdit();
        }
    }


    /**
     * 加载数据
     */
    @Override
    public void getOnRefresh() {
        // The first group of product keys is queried with "RT_measurement_P1" set to false. The
        // second group is queried with "RT_Meas" 0 followed by "Cmd" 0x01. Any other product gets
        // no query, only a stopped spinner, so showReceiveData is never reached and the list stays
        // as it was.
        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")
                || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
            mPresenter.sendCommand("RT_measurement_P1", false, DeviceConstant.device, this);
        } else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
            mPresenter.sendCommand("RT_Meas", 0, DeviceConstant.device, this);
            mPresenter.sendCommand("Cmd", new byte[]{0x01}, DeviceConstant.device, this);
        } else {
            mRefresh.setRefreshing(false);
        }
    }

    /**
     * 通过校验subKey返回key
     */
    private String getKeySwitch() {
        // "p2" is returned only when "p2" is stored; any other stored value falls back to "p1".
        String keySwitch = "p1";
        String mRadioButtonSelect = SPUtils.getInstance().getString("double_child");
        if (mRadioButtonSelect.equals("p1")) {
            keySwitch = "p1";
        } else if (mRadioButtonSelect.equals("p2")) {
            keySwitch = "p2";
        }
        return keySwitch;
    }


    private int getKeyTask() {
        // Uses the same channel choice as getKeySwitch, returning OpenTask_P2 only when "p2" is
        // stored.
        int openTask = ModuleConstant.OpenTask_P1;
        String mRadioButtonSelect = SPUtils.getInstance().getString("double_child");
        if (mRadioButtonSelect.equals("p1")) {
            openTask = ModuleConstant.OpenTask_P1;
        } else if (mRadioButtonSelect.equals("p2")) {
            openTask = ModuleConstant.OpenTask_P2;
        }
        return openTask;
    }

    private void onGizDeviceControlled() {
        // With no device, the screen closes at once. Otherwise a loading dialog covers the status
        // request and is cancelled in both callbacks: onClick closes the screen, while onSuccess
        // starts the data query.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            //获取一次 设备的信息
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
                    getOnRefresh();
                }
            });
        }
    }

    private void tofinish() {
        finish();
    }

    /**
     * 到编辑界面
     */
    private void toTimeEdit() {
        RxActivityTool.skipActivity(this, TimeEditActivity.class);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.fragment_refresh;
    }
}
