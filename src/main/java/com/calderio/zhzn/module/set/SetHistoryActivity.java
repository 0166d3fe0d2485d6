/*
 * Lists a device's energy history, requests it from the device, decodes the raw reply held in
 * ModuleConstant.LongByteData and saves it through ExcleUtils. On resume the screen asks the
 * presenter for the device status, and on success getOnRefresh sends a request chosen by the
 * product key. showReceiveData, the view callback for a reply, hands off to updateUI. For two
 * product keys updateUI walks a paged format of 12-byte records page by page; for the others it
 * reads one 161-byte frame whose header byte picks one of two channels. Decoded rows are also
 * shared through the static DeviceConstant history lists.
 */
package com.calderio.zhzn.module.set;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseRefreshActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetHistoryContract;
import com.calderio.zhzn.mvp.presenter.SetHistoryPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.excel.ExcleUtils;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;

public class SetHistoryActivity extends BaseRefreshActivity<SetHistoryPresenter, Map<String, Object>> implements SetHistoryContract.SetHistoryView {

    @BindView(R.id.history_view_chose)
    TextView view_chose;
    @BindView(R.id.history_cb_chose)
    CheckBox cb_chose;

    private SetHistoryAdapter adapter;
    /**
     * True selects the first channel (EnergyLog 1 and the first history list), false the second.
     * It starts true, is copied from the checkbox on each tap, and is overwritten by the header
     * byte of a 161-byte reply.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_history;
    }

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public void initRefreshWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));

        initToolbar();
        initWight();
        initHeader();
        initClicks();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_history);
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
        // Each return to the screen checks the device status again and, on success, reloads the
        // history.
        onGizDeviceControlled();
    }

    private void initWight() {
        mRefresh.setColorSchemeColors(ResourceUtil.getColor(mContext, R.color.cyht_main_color));

        //RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        // The adapter starts on mList. Because updateUI later replaces mList for the 161-byte
        // format, it pushes the new list with setNewData.
        adapter = new SetHistoryAdapter(this, R.layout.item_text_history_list, mList);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, mRecycler, false);
        TextView mEmptyTv = emptyView.findViewById(R.id.empty_tv_content);
        mEmptyTv.setText(getString(R.string.set_history_empty));
        adapter.setEmptyView(emptyView);
        adapter.setEnableLoadMore(false);  //没有加载更多
        adapter.openLoadAnimation(4);
        mRecycler.setAdapter(adapter);
    }

    //initHeader
    private void initHeader() {
        // The checkbox starts checked because isFirst starts true. The header row holding it is
        // made visible only for the one product key whose request depends on isFirst.
        cb_chose.setChecked(isFirst);
        RelativeLayout rl = findViewById(R.id.history_rl);
        if ("9d927f707687495a8c9bb9a7af423f7c".equals(DeviceConstant.device.getProductKey())){
            rl.setVisibility(View.VISIBLE);
        }
    }

    private void initClicks() {
        RxView.clicks(cb_chose)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both branches copy the checkbox state into isFirst before reloading, so
                        // getOnRefresh picks the matching channel.
                        if (cb_chose.isChecked()) {
                            isFirst = true;
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            getOnRefresh();
                        } else if (!cb_chose.isChecked()) {
                            isFirst = false;
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            getOnRefresh();
                        }
                    }
                });
    }

    @Override
    public void getOnRefresh() {
        // One key gets a single-byte binary command and six keys always ask for EnergyLog 1. One
        // key asks for log 1 or 2 by isFirst, and two keys ask for page 0 of the paged Cmd
        // history. Any other key sends nothing.
        if ("93dc4922c86a435ea6b19317e696eed4".equals(DeviceConstant.device.getProductKey())) {
            byte[] b = {8};
            mPresenter.sendCommand("binary", b, mPresenter.getDevice(), this);
        } else if (DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")) {
            mPresenter.sendCommand("EnergyLog", 1, DeviceConstant.device, this);
        } else if ("9d927f707687495a8c9bb9a7af423f7c".equals(DeviceConstant.device.getProductKey()) && isFirst) {
            mPresenter.sendCommand("EnergyLog", 1, DeviceConstant.device, this);
        } else if ("9d927f707687495a8c9bb9a7af423f7c".equals(DeviceConstant.device.getProductKey()) && !isFirst) {
            mPresenter.sendCommand("EnergyLog", 2, DeviceConstant.device, this);
        } else if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())
                || "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
            // The second byte is the page index, and updateUI requests the later pages itself.
            byte[] bytes = {9, 0};
            mPresenter.sendCommand("Cmd", bytes, DeviceConstant.device, this);
        }
    }

    @Override
    public void showReceiveData() {
        // The dialog and the refresh spinner stop before decoding, so a reply that updateUI
        // ignores still ends the wait.
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        updateUI();
    }

    @Override
    public void showError(String message) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        ToastUtils.showToast(message);
    }

    @Override
    public void showError(int errorCode) {
        super.showError(errorCode);
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        ToastUtils.showToast(ErrorConstant.toastError(errorCode, mContext));
    }

    private void updateUI() {
        if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                || "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
            // Ten 12-byte records start at offset 2, so the last byte read is 13 + 9*12 = 121 and
            // at least 122 bytes are needed. Shorter replies are ignored.
            if (ModuleConstant.LongByteData == null || ModuleConstant.LongByteData.length < 122) {
                return;
            }

            //清空list
            if (ModuleConstant.LongByteData[1] == 0 && adapter != null) {
                mList.clear();
                DeviceConstant.History_List_First = new ArrayList<>();
            }

            //遍历更新
            for (int i = 0; i < 10; i++) {
                Map<String, Object> map = new HashMap<>();

                byte[] starTime = new byte[4]; //开始时间
                // Each 4-byte field is copied in reverse: offsets 5, 4, 3, 2 of record i become
                // starTime[0..3].
                starTime[0] = ModuleConstant.LongByteData[5 + i * 12];
                starTime[1] = ModuleConstant.LongByteData[4 + i * 12];
                starTime[2] = ModuleConstant.LongByteData[3 + i * 12];
                starTime[3] = ModuleConstant.LongByteData[2 + i * 12];
                long starTimeData = HexStrUtils.byteArrayToLong(starTime);

                byte[] endTime = new byte[4]; //结束时间
                endTime[0] = ModuleConstant.LongByteData[9 + i * 12];
                endTime[1] = ModuleConstant.LongByteData[8 + i * 12];
                endTime[2] = ModuleConstant.LongByteData[7 + i * 12];
                endTime[3] = ModuleConstant.LongByteData[6 + i * 12];
                long endTimeData = HexStrUtils.byteArrayToLong(endTime);

                byte[] electricity = new byte[4]; //电量
                electricity[0] = ModuleConstant.LongByteData[13 + i * 12];
                electricity[1] = ModuleConstant.LongByteData[12 + i * 12];
                electricity[2] = ModuleConstant.LongByteData[11 + i * 12];
                electricity[3] = ModuleConstant.LongByteData[10 + i * 12];
                long electricityData = HexStrUtils.byteArrayToLong(electricity);

                // The start is in seconds, so it is multiplied by 1000 for the formatter, and the
                // duration is end minus start. Energy is divided by 1000 to three decimals, so
                // 12345 shows as 12.345.
                map.put("startime", "" + TimeUtils.getLongTimeFormat(starTimeData * 1000));
                map.put("longtime", "" + TimeUtils.getLongTime(endTimeData - starTimeData));
                map.put("electricty", "" + String.format("%.3f", electricityData / 1000.0));

                // A slot whose three fields are all zero is skipped.
                if (starTimeData != 0 || electricityData != 0 || endTimeData != 0) {
                    if (DeviceConstant.History_List_First != null) {
                        DeviceConstant.History_List_First.add(map);
                    }
                    mList.add(map);
                }
            }

            // With byte 0 at 3, page 0 requests page 1 and page 1 requests page 2. Page 2 stops
            // because 3 < 3 is false, so the list is shown and the Excel file is written.
            if (ModuleConstant.LongByteData[1] + 1 < ModuleConstant.LongByteData[0]) {
                byte[] bytes = {9, (byte) (ModuleConstant.LongByteData[1] + 1)};
                mPresenter.sendCommand("Cmd", bytes, DeviceConstant.device, this);
            } else {
                adapter.setNewData(mList);
                try {
                    ExcleUtils.writeHistoryFirstExcle(mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                } catch (BiffException e) {
                    e.printStackTrace();
                }
            }
        } else {    //其他模块
            // This format is exactly 161 bytes: one header byte and ten 16-byte records (1 +
            // 10*16).
            if (ModuleConstant.LongByteData == null || ModuleConstant.LongByteData.length != 161) {
                return;
            }

            byte[] bytes = {ModuleConstant.LongByteData[0]};
            String name = HexStrUtils.bytesToHexString(bytes);

            // Header 08 marks the first channel and 0b the second, and the other spellings are
            // accepted too. Any other header changes nothing.
            if (name.equals("08") || name.equals("0b")
                    || name.equals("8") || name.equals("0B")) {

                List<Map<String, Object>> list = new ArrayList<>();
                // Both shared lists are reset on every matching frame, so after a first-channel
                // frame the second-channel list is empty, and the reverse.
                DeviceConstant.History_List_First = new ArrayList<>();
                DeviceConstant.History_List_Second = new ArrayList<>();
                // Records are read from i = 9 down to 0, so they appear in reverse buffer order.
                // Record i spans bytes 16*i+1 to 16*i+16, and each 4-byte field is passed in
                // reverse.
                for (int i = 9; i >= 0; i--) {

                    Map<String, Object> map = new HashMap<>();
                    Map<String, Object> detailMap = new HashMap<>();

                    int index = 16;
                    double starTime = updateStarTime(ModuleConstant.LongByteData[index * i + 4],
                            ModuleConstant.LongByteData[index * i + 3],
                            ModuleConstant.LongByteData[index * i + 2],
                            ModuleConstant.LongByteData[index * i + 1]);
                    double longtime = updateLongTime(ModuleConstant.LongByteData[index * i + 8],
                            ModuleConstant.LongByteData[index * i + 7],
                            ModuleConstant.LongByteData[index * i + 6],
                            ModuleConstant.LongByteData[index * i + 5]);
                    double electricty = updateElectricty(ModuleConstant.LongByteData[index * i + 12],
                            ModuleConstant.LongByteData[index * i + 11],
                            ModuleConstant.LongByteData[index * i + 10],
                            ModuleConstant.LongByteData[index * i + 9]);
                    double money = updateMoney(ModuleConstant.LongByteData[index * i + 16],
                            ModuleConstant.LongByteData[index * i + 15],
                            ModuleConstant.LongByteData[index * i + 14],
                            ModuleConstant.LongByteData[index * i + 13]);

                    // map feeds the screen with plain numbers, and detailMap adds the 度 and 元
                    // suffixes for the shared history. Both divide by 1000, so 2500 shows as
                    // 2.500.
                    map.put("startime", "" + TimeUtils.getLongTimeFormat(Math.round(starTime * 1000)));
                    map.put("longtime", "" + TimeUtils.getLongTime(Math.round(longtime)));
                    map.put("electricty", "" + String.format("%.3f", electricty / 1000.0));
                    map.put("money", "" + String.format("%.3f", money / 1000.0));

                    detailMap.put("startime", "" + TimeUtils.getLongTimeFormat(Math.round(starTime * 1000)));
                    detailMap.put("longtime", "" + TimeUtils.getLongTime(Math.round(longtime)));
                    detailMap.put("electricty", String.format("%.3f", electricty / 1000.0) + "度");
                    detailMap.put("money", String.format("%.3f", money / 1000.0) + "元");

                    // A zero start time leaves the record out of both lists.
                    if (starTime != 0) {
                        list.add(map);
                        if (name.equals("08") || name.equals("8")) {
                            DeviceConstant.History_List_First.add(detailMap);
                        } else if (name.equals("0b") || name.equals("0B")) {
                            DeviceConstant.History_List_Second.add(detailMap);
                        }
                    }
                }
                // Here the header, not the checkbox, sets isFirst, so the next request matches the
                // channel just received.
                if (name.equals("08") || name.equals("8")) {
                    isFirst = true;
                    view_chose.setText(getTitleName());
                    try {
                        ExcleUtils.writeHistoryFirstExcle(mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    } catch (BiffException e) {
                        e.printStackTrace();
                    }
                } else if (name.equals("0b") || name.equals("0B")) {
                    isFirst = false;
                    view_chose.setText(getTitleName());
                    try {
                        ExcleUtils.writeHistorySecondExcle(mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    } catch (BiffException e) {
                        e.printStackTrace();
                    }
                }
                if (adapter != null) {
                    mList = list;
                    adapter.setNewData(mList);
                }
            }
        }
    }

    /**
     * The four update methods share one conversion. The bytes are rendered as a binary string and
     * parsed in base 2 into a long, which holds all 32 bits, and the long is returned as a double.
     */
    private double updateStarTime(byte signal0, byte signal1, byte signal2, byte signal3) {
        byte[] startime = new byte[4];
        startime[0] = signal0;
        startime[1] = signal1;
        startime[2] = signal2;
        startime[3] = signal3;
        return Long.parseLong(HexStrUtils.bytes2BinaryStr(startime), 2);
    }

    private double updateLongTime(byte signal0, byte signal1, byte signal2, byte signal3) {
        byte[] longtime = new byte[4];
        longtime[0] = signal0;
        longtime[1] = signal1;
        longtime[2] = signal2;
        longtime[3] = signal3;
        return Long.parseLong(HexStrUtils.bytes2BinaryStr(longtime), 2);
    }

    private double updateElectricty(byte signal0, byte signal1, byte signal2, byte signal3) {
        byte[] electricty = new byte[4];
        electricty[0] = signal0;
        electricty[1] = signal1;
        electricty[2] = signal2;
        electricty[3] = signal3;
        return Long.parseLong(HexStrUtils.bytes2BinaryStr(electricty), 2);
    }

    private double updateMoney(byte signal0, byte signal1, byte signal2, byte signal3) {
        byte[] money = new byte[4];
        money[0] = signal0;
        money[1] = signal1;
        money[2] = signal2;
        money[3] = signal3;
        return Long.parseLong(HexStrUtils.bytes2BinaryStr(money), 2);
    }

    /**
     * The alias is the base title, or the product name if there is no alias. A non-empty channel
     * name from the remark overrides it: p1 when the box is checked, p2 otherwise.
     */
    private String getTitleName() {
        String p1;
        String p2;
        String name = "";
        if (DeviceConstant.device != null) {
            if (TextUtils.isEmpty(DeviceConstant.device.getAlias())) {
                name = DeviceConstant.device.getProductName();
            } else {
                name = DeviceConstant.device.getAlias();
            }
            if (cb_chose.isChecked()) {
                p1 = getName("p1");
                if (!TextUtils.isEmpty(p1)) {
                    name = p1;
                }
            } else if (!cb_chose.isChecked()) {
                p2 = getName("p2");
                if (!TextUtils.isEmpty(p2)) {
                    name = p2;
                }
            }
        }
        return name;
    }

    /**
     * A remark of "A:B" gives p1 A and p2 B. An empty remark or one without a colon gives an empty
     * name for both. "A:" has no p2 because split drops trailing empties, and ":B" gives an empty
     * p1, so in both cases the title falls back.
     */
    private String getName(String index) {
        String name = "";
        String remark = DeviceConstant.device.getRemark();
        if (android.text.TextUtils.isEmpty(remark)) {
            return name;
        }
        if (remark.contains(":")) {
            String[] split = remark.split(":");
            if (index.equals("p1") && split.length > 0) {//第一路
                name = split[0];
            }
            if (index.equals("p2") && split.length > 1) {//第二路
                name = split[1];
            }
        }
        return name;
    }

    /**
     * 判断设备是否可控
     */
    private void onGizDeviceControlled() {
        // onClick closes the dialog and leaves the screen, while onSuccess loads the history.
        BaseGizPresenter.OnStatusClick statusClick = new BaseGizPresenter.OnStatusClick() {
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
        };
        // With no device in the presenter the screen closes at once.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            mPresenter.getStatusOfDevice(statusClick);
        }
    }

    private void tofinish() {
        finish();
    }

}
