/*
 * Lets the user edit four electricity prices (tip, peak, flat, valley) and assign one of those
 * tiers to each of 24 time slots in a six-column grid, then writes both to the connected device
 * through the presenter. On start the activity builds the 24 slot maps, wires the tier buttons and
 * the grid, and fills both from the last device values cached in ModuleConstant. On resume it
 * checks the device and closes if there is none. Two slot encodings coexist, chosen by product
 * key: single digits "0".."3", or two-bit strings "11", "10", "01", "00", both meaning tip, peak,
 * flat, valley in that order. Saving validates the input, packs each price as 16-bit thousandths
 * and sends a command; the next device report after that refreshes the UI and closes the screen.
 */
package com.calderio.zhzn.module.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetPriceWContract;
import com.calderio.zhzn.mvp.presenter.SetPriceWPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements SetPriceView so the presenter can hand device reports and error codes back to this
 * screen.
 */
public class SetPriceWActivity extends BaseToolbarActivity<SetPriceWPresenter> implements SetPriceWContract.SetPriceView {


    @BindView(R.id.price_edit_tip)
    EditText edit_tip;
    @BindView(R.id.price_edit_peak)
    EditText edit_peak;
    @BindView(R.id.price_edit_flat)
    EditText edit_flat;
    @BindView(R.id.price_edit_valley)
    EditText edit_valley;

    @BindView(R.id.price_layout_tip)
    TextView layout_tip;
    @BindView(R.id.price_layout_peak)
    TextView layout_peak;
    @BindView(R.id.price_layout_flat)
    TextView layout_flat;
    @BindView(R.id.price_layout_valley)
    TextView layout_valley;

    //时段图
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Twenty-four slot maps shared by the grid adapter, the tier labels and the save packing;
     * "key" is the slot index as text and "type" is its tier code in one of the two encodings.
     */
    private List<Map<String, Object>> listdata;
    /**
     * Tier that grid taps apply: 0 tip, 1 peak, 2 flat, 3 valley; it starts on tip.
     */
    private int index_lay=0;
    /**
     * Becomes true only once save() has built a command, so showReceiveData ignores device reports
     * that arrive before the user saves.
     */
    private boolean isSave=false;


    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_pricew;
    }

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        // initWight must run before initAdapter because it creates listdata, which the adapter is
        // built on; updateUI then writes into those same maps before the grid is first laid out.
        initWight();
        initClick();
        initAdapter();
        updateUI();
    }

    private void initToolbar() {
        mBack = true;
        //设置title
        mToolbarCentre.setTitle(R.string.set_price);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            //设置右侧菜单
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Only the save item reacts; returning false leaves the menu event unconsumed.
                    if (item.getItemId() == R.id.modifyname_save) {
                        //保存任务信息
                        save();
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
        // Runs each time the screen comes back to the foreground, not only when it is first
        // created.
        onGizDeviceControlled();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载menu
        getMenuInflater().inflate(R.menu.setting_name, menu);
        return true;
    }

    private void initWight() {
        // Each price field gets the same limits: two digits before the point and three after,
        // matching the thousandths resolution used when prices are packed.
        edit_tip.addTextChangedListener(new MyWatcher(2, 3));
        edit_peak.addTextChangedListener(new MyWatcher(2, 3));
        edit_flat.addTextChangedListener(new MyWatcher(2, 3));
        edit_valley.addTextChangedListener(new MyWatcher(2, 3));
        listdata = getData();
        // Highlights the tip button to match the starting index_lay of 0.
        showPeriodTimeColor(index_lay);
    }

    private void initAdapter() {
        //时间表,初始化
        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        // 2.设置布局管理器
        recycler.setLayoutManager(manager);
        SetPriceWAdapter adapter = new SetPriceWAdapter(mContext, listdata);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                //更新UI
                String priceStr = listdata.get(position).get("type").toString().trim();
                // These two product keys use the single-digit codes ("0" tip to "3" valley) and
                // every other device uses two-bit codes, so one tier writes different strings:
                // peak (index_lay 1) becomes "1" in this branch and "10" in the other. The equals
                // checks only skip rewriting a value that is already there.
                if (DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78")||DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
                    //index_lay：0尖，1峰，2平，3谷
                    if (index_lay == 3 && !priceStr.equals("3")) {
                        listdata.get(position).put("type", "3");
                    } else if (index_lay == 2 && !priceStr.equals("2")) {
                        listdata.get(position).put("type", "2");

                    }else if (index_lay == 1 && !priceStr.equals("1")) {
                        listdata.get(position).put("type", "1");
                    }else if (index_lay == 0 && !priceStr.equals("0")) {
                        listdata.get(position).put("type", "0");

                    }
                }else {
                    //index_lay：0尖，1峰，2平，3谷
                    if (index_lay == 3 && !priceStr.equals("00")) {
                        listdata.get(position).put("type", "00");
                    } else if (index_lay == 2 && !priceStr.equals("01")) {
                        listdata.get(position).put("type", "01");

                    }else if (index_lay == 1 && !priceStr.equals("10")) {
                        listdata.get(position).put("type", "10");
                    }else if (index_lay == 0 && !priceStr.equals("11")) {
                        listdata.get(position).put("type", "11");

                    }
                }
                // Redrawing the grid also runs a layout pass, and that pass refreshes the tier
                // labels through the listener below.
                adapter1.notifyDataSetChanged();
            }
        });
        adapter.setEnableLoadMore(false);
        recycler.setAdapter(adapter);

        // Labels are recomputed on every grid layout rather than in the click handler, so they
        // pick up both the first fill from updateUI and later taps.
        recycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener( ) {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //更新颜色和值
                showPeriodTimeValue();
            }
        });
    }

    private void initClick() {
        // bindToLifecycle ends each subscription with the activity; a button only changes the
        // selected tier and its highlight, never a slot.
        RxView.clicks(layout_tip)//防止快速点击
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        index_lay = 0;
                        showPeriodTimeColor(index_lay);
                    }
                });
        RxView.clicks(layout_peak)//防止快速点击
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        index_lay = 1;
                        showPeriodTimeColor(index_lay);
                    }
                });
        RxView.clicks(layout_flat)//防止快速点击
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        index_lay = 2;
                        showPeriodTimeColor(index_lay);
                    }
                });
        RxView.clicks(layout_valley)//防止快速点击
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        index_lay = 3;
                        showPeriodTimeColor(index_lay);
                    }
                });
    }

    /**
     * 尖，峰，平，谷
     *
     * @param index_lay
     */
    private void showPeriodTimeColor(int index_lay) {
        // All four buttons are reset to the neutral style first, so exactly one ends up
        // highlighted for index_lay 0..3 and none for any other value.
        layout_tip.setBackgroundResource(R.drawable.edit_normal);
        layout_tip.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
        layout_peak.setBackgroundResource(R.drawable.edit_normal);
        layout_peak.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
        layout_flat.setBackgroundResource(R.drawable.edit_normal);
        layout_flat.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
        layout_valley.setBackgroundResource(R.drawable.edit_normal);
        layout_valley.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
        if (index_lay == 0) {
            layout_tip.setBackgroundResource(R.drawable.edit_orange);
            layout_tip.setTextColor(mContext.getResources().getColor(R.color.phase_price_01));
        } else if (index_lay == 1) {
            layout_peak.setBackgroundResource(R.drawable.edit_blue);
            layout_peak.setTextColor(mContext.getResources().getColor(R.color.phase_price_02));
        } else if (index_lay == 2) {
            layout_flat.setBackgroundResource(R.drawable.edit_deepblue);
            layout_flat.setTextColor(mContext.getResources().getColor(R.color.phase_price_03));
        } else if (index_lay == 3) {
            layout_valley.setBackgroundResource(R.drawable.edit_gray);
            layout_valley.setTextColor(mContext.getResources().getColor(R.color.phase_price_04));
        }
    }

    private void showPeriodTimeValue() {
        //显示相应的值在按钮上
        String tips = "";
        String peaks = "";
        String flats = "";
        String valleys = "";
        for (int i = 0; i < listdata.size(); i++) {
            String idx = listdata.get(i).get("type").toString().trim();
            String idxSize = listdata.get(i).get("key").toString().trim();
            if (idx.equals("11") || idx.equals("0")) {
                if (TextUtils.isEmpty(tips)) {
                    tips = tips + idxSize;
                } else {
                    tips = tips + "/" + idxSize;
                }
            } else if (idx.equals("10") || idx.equals("1")) {
                if (TextUtils.isEmpty(peaks)) {
                    peaks = peaks + idxSize;
                } else {
                    peaks = peaks + "/" + idxSize;
                }
            } else if (idx.equals("01") || idx.equals("2")) {
                if (TextUtils.isEmpty(flats)) {
                    flats = flats + idxSize;
                } else {
                    flats = flats + "/" + idxSize;
                }
            } else if (idx.equals("00") || idx.equals("3")) {
                if (TextUtils.isEmpty(valleys)) {
                    valleys = valleys + idxSize;
                } else {
                    valleys = valleys + "/" + idxSize;
                }
            }

        }
        // A tier with no slots shows the placeholder message instead of an empty button.
        if (TextUtils.isEmpty(tips)) {
            layout_tip.setText(R.string.set_price_showmessage);
        } else {
            layout_tip.setText(tips);
        }
        if (TextUtils.isEmpty(peaks)) {
            layout_peak.setText(R.string.set_price_showmessage);
        } else {
            layout_peak.setText(peaks);
        }
        if (TextUtils.isEmpty(flats)) {
            layout_flat.setText(R.string.set_price_showmessage);
        } else {
            layout_flat.setText(flats);
        }
        if (TextUtils.isEmpty(valleys)) {
            layout_valley.setText(R.string.set_price_showmessage);
        } else {
            layout_valley.setText(valleys);
        }
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        // Cache layout for these two keys: bytes 0..23 are the slot codes, stored as the Byte
        // objects themselves (their toString gives "0".."3"), and the bytes from index 24 hold the
        // four 16-bit prices; fewer than 34 bytes leaves the screen unchanged.
        if (DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78")||DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
            //空调
            if (ModuleConstant.Price != null && ModuleConstant.Price.length >= 34) {
                for (int i = 0; i < listdata.size(); i++) {
                    Object tipStr = ModuleConstant.Price[i];
                    listdata.get(i).put("type", tipStr);
                }

                // Each price is a 16-bit count of thousandths read most significant bit first. For
                // example, 0000010011010010 is 1234 and is shown as 1.234. Any value of 65.000 or
                // more (16 bits reach at most 65.535) is shown as 0.
                String priceStr =  HexStrUtils.bytes2BinaryStr(Arrays.copyOfRange(ModuleConstant.Price, 24, ModuleConstant.Price.length));
                float price_tip = Integer.parseInt(priceStr.substring(0, 16), 2) / 1000.0f;
                if (price_tip >= 65) {
                    price_tip = 0;
                }
                edit_tip.setText(String.format(getString(R.string.double_value_formatd), price_tip));
                float price_peaks = Integer.parseInt(priceStr.substring(16, 32), 2) / 1000.0f;
                if (price_peaks >= 65) {
                    price_peaks = 0;
                }
                edit_peak.setText(String.format(getString(R.string.double_value_formatd), price_peaks));
                float price_flats = Integer.parseInt( priceStr.substring(32, 48), 2) / 1000.0f;
                if (price_flats >= 65) {
                    price_flats = 0;
                }
                edit_flat.setText(String.format(getString(R.string.double_value_formatd), price_flats));
                float price_valleys = Integer.parseInt(priceStr.substring(48, 64), 2) / 1000.0f;
                if (price_valleys >= 65) {
                    price_valleys = 0;
                }
                edit_valley.setText(String.format(getString(R.string.double_value_formatd), price_valleys));
            }
        } else {
            //其他
            if (ModuleConstant.Electricity_price != null && ModuleConstant.Electricity_price.length == 14) {
                // Other devices cache exactly 14 bytes, 112 bits: the same four 16-bit prices in
                // bits 0..63, then six bytes that each hold four slots of two bits.
                String modeStr = HexStrUtils.bytes2BinaryStr(ModuleConstant.Electricity_price);
                float price_tip = Integer.parseInt(modeStr.substring(0, 16), 2) / 1000.0f;
                if (price_tip >= 65) {
                    price_tip = 0;
                }
                edit_tip.setText(String.format(getString(R.string.double_value_formatd), price_tip));
                float price_peaks = Integer.parseInt(modeStr.substring(16, 32), 2) / 1000.0f;
                if (price_peaks >= 65) {
                    price_peaks = 0;
                }
                edit_peak.setText(String.format(getString(R.string.double_value_formatd), price_peaks));
                float price_flats = Integer.parseInt(modeStr.substring(32, 48), 2) / 1000.0f;
                if (price_flats >= 65) {
                    price_flats = 0;
                }
                edit_flat.setText(String.format(getString(R.string.double_value_formatd), price_flats));
                float price_valleys = Integer.parseInt(modeStr.substring(48, 64), 2) / 1000.0f;
                if (price_valleys >= 65) {
                    price_valleys = 0;
                }
                edit_valley.setText(String.format(getString(R.string.double_value_formatd), price_valleys));


                String mode1 = TextUtils.decimaSize(8, "" + modeStr.substring(64, 72));
                String mode2 = TextUtils.decimaSize(8, "" + modeStr.substring(72, 80));
                String mode3 = TextUtils.decimaSize(8, "" + modeStr.substring(80, 88));
                String mode4 = TextUtils.decimaSize(8, "" + modeStr.substring(88, 96));
                String mode5 = TextUtils.decimaSize(8, "" + modeStr.substring(96, 104));
                String mode6 = TextUtils.decimaSize(8, "" + modeStr.substring(104, 112));
                // speeds is 48 characters, so slot i reads characters 2i and 2i+1. For example,
                // slot 5 is the second pair of the second byte.
                String speeds = mode1 + mode2 + mode3 + mode4 + mode5 + mode6;
                for (int i = 0; i < listdata.size(); i++) {
                    listdata.get(i).put("type", speeds.substring(i * 2, i * 2+2));
                }
            }
        }
    }

    private void save() {
        String price_peaks = edit_peak.getText().toString();
        String price_valleys = edit_valley.getText().toString();
        String price_tip = edit_tip.getText().toString();
        String price_flats = edit_flat.getText().toString();
        // Nothing is sent unless all four prices are filled in and every slot holds a valid tier
        // code.
        if (isSave(price_tip, price_peaks, price_flats, price_valleys)) {
            // Each price becomes its thousandths in binary, sized by decimaSize to 16 digits. For
            // example, "1.5" gives 1500 and 10111011100, which is the same 16-bit field that
            // updateUI decodes.
            price_peaks = TextUtils.decimaSize(16, Integer.toBinaryString(Math.round(Float.parseFloat(price_peaks) * 1000)));
            price_valleys = TextUtils.decimaSize(16, Integer.toBinaryString(Math.round(Float.parseFloat(price_valleys) * 1000)));
            price_tip = TextUtils.decimaSize(16, Integer.toBinaryString(Math.round(Float.parseFloat(price_tip) * 1000)));
            price_flats = TextUtils.decimaSize(16, Integer.toBinaryString(Math.round(Float.parseFloat(price_flats) * 1000)));

            //每4个时段的类型拼成一个字节
            String mode1 = "";
            String mode2 = "";
            String mode3 = "";
            String mode4 = "";
            String mode5 = "";
            String mode6 = "";
            // Slot i joins group i / 4, so mode1 holds slots 0..3 in order; with two-bit codes,
            // four slots fill exactly eight bits.
            for (int i = 0; i < listdata.size(); i++) {
                String idx = listdata.get(i).get("type").toString().trim();
                if (i >= 0 && i <= 3) {
                    mode1 += idx;
                }
                if (i >= 4 && i <= 7) {
                    mode2 += idx;
                }
                if (i >= 8 && i <= 11) {
                    mode3 += idx;
                }
                if (i >= 12 && i <= 15) {
                    mode4 += idx;
                }
                if (i >= 16 && i <= 19) {
                    mode5 += idx;
                }
                if (i >= 20 && i <= 23) {
                    mode6 += idx;
                }
            }

            // The 64 price bits are followed by the six slot bytes, the same order in which
            // updateUI reads Electricity_price.
            String modes = price_tip+price_peaks+price_flats+price_valleys + TextUtils.decimaSize(8, mode1)
                    + TextUtils.decimaSize(8, mode2)
                    + TextUtils.decimaSize(8, mode3)
                    + TextUtils.decimaSize(8, mode4)
                    + TextUtils.decimaSize(8, mode5)
                    + TextUtils.decimaSize(8, mode6);
            //转16进制发送
            byte[] data = HexStrUtils.binaryStr2Bytes(modes);
            // The flag is set before sending so that the device's next report is taken as
            // confirmation in showReceiveData.
            isSave=true;
            // Devices with the two keys tested here send the packed data under
            // "Electricity_Price". The keys also checked in updateUI build their own command, and
            // every other device uses "Electricity_price".
            if (!DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")&&!DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
                if (DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78")||DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
                    // The 37-byte command mirrors the Price cache: slots 0..23 take one byte each,
                    // parsed from the single-digit code, and the packed prices follow from offset
                    // 24; any byte not written stays zero.
                    byte[] command=new byte[37];
                    for (int i = 0; i < listdata.size(); i++) {
                        byte tipStr = Byte.parseByte(listdata.get(i).get("type").toString().trim());
                        command[i]=tipStr;
                    }
                    byte[] bytes = HexStrUtils.binaryStr2Bytes(price_tip+price_peaks+price_flats+price_valleys);
                    // Stops without sending if the price bytes would run past the end of the
                    // command.
                    if(command.length< bytes.length+24){
                        return;
                    }
                    System.arraycopy(bytes, 0, command, 24, bytes.length);
                    mPresenter.sendCommand("Price", command, mPresenter.getDevice());
                } else {
                    mPresenter.sendCommand("Electricity_price", data, mPresenter.getDevice());
                }
            } else {
                mPresenter.sendCommand("Electricity_Price", data, mPresenter.getDevice());
            }
        }
    }

    @Override
    public void showReceiveData(Map<String, Object> data) {
        // Before a save, reports are ignored; after one, the screen reloads from the cache and
        // closes.
        if(isSave){
            //返回更新ui
            //更新ui，及名称显示
            updateUI();
            tofinish();
        }
    }

    @Override
    public void showError(int code) {
        // ErrorConstant turns the presenter's error code into the message shown.
        ToastUtils.showToast(ErrorConstant.toastError(code,mContext));
    }

    /**
     * Checks the fields in the order tip, peak, flat, valley and toasts only the first empty one.
     * It then requires every slot to hold one of the eight accepted codes; the placeholder "20"
     * fails, so all 24 slots must be assigned before saving.
     */
    private boolean isSave(String price_tip, String price_peaks, String price_flats, String price_valleys) {
        if (TextUtils.isEmpty(price_tip)) {
            ToastUtils.showToast(R.string.set_price_tip_message);
            return false;
        } else if (TextUtils.isEmpty(price_peaks)) {
            ToastUtils.showToast(R.string.set_price_peaks_message);
            return false;
        } else if (TextUtils.isEmpty(price_flats)) {
            ToastUtils.showToast(R.string.set_price_flat_message);
            return false;
        } else if (TextUtils.isEmpty(price_valleys)) {
            ToastUtils.showToast(R.string.set_price_valleys_message);
            return false;
        } else {
            for (int i = 0; i < listdata.size(); i++) {
                String idx = listdata.get(i).get("type").toString().trim();
                if (!idx.equals("00") && !idx.equals("01") && !idx.equals("10") && !idx.equals("11")&&!idx.equals("0") && !idx.equals("1") && !idx.equals("2") && !idx.equals("3")) {
                    ToastUtils.showToast(R.string.set_price_all_message);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Builds 24 slots keyed "0".."23", each holding the placeholder type "20", which belongs to no
     * tier.
     */
    public final List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("key", i + "");
            item.put("type", "20");
            list.add(item);
        }
        return list;
    }

    /**
     * 检查设备控制连接
     */
    private void onGizDeviceControlled() {
        // With no device there is nothing to configure, so the activity closes at once.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // A loading dialog covers the status query; the onClick callback dismisses it and
            // closes the screen, while onSuccess only dismisses it.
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

    private void tofinish() {
        finish();
    }

    /**
     * Corrects a price field in place. Each fix edits the Editable and returns, and because that
     * edit fires afterTextChanged again, several fixes are applied one per pass.
     */
    public class MyWatcher implements TextWatcher {
        private int beforeDot;
        private int afterDot;

        /**
         * A value of -1 for beforeDot or afterDot lifts that limit.
         */
        public MyWatcher(int beforeDot, int afterDot) {
            this.beforeDot = beforeDot;
            this.afterDot = afterDot;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            judge(editable);
        }

        private void judge(Editable editable) {
            String temp = editable.toString();
            // Anything that TextUtils.isDouble rejects is replaced with "0".
            if (!TextUtils.isDouble(temp)) {
                editable.clear();
                editable.append("0");
                return;
            }
            int posDot = temp.indexOf(".");
            if (temp.equals(".")) {
                editable.clear();
                editable.append("0");
                return;
            }
            // Values of 10 or more are reset to "0" with a toast.
            if (!TextUtils.isEmpty(temp) && Double.parseDouble(temp) >= 10) {
                editable.clear();
                editable.append("0");
                ToastUtils.showToast(R.string.set_price_max);
                return;
            }
            // A leading point gets a zero in front (".5" becomes "0.5") and "00" collapses to "0".
            // A leading zero before other digits is dropped ("012" becomes "12"), while "0.5" is
            // kept because its point sits at index 1.
            if (posDot == 0) {
                //第一个为.
                editable.insert(0, "0");
                return;
            } else if (temp.equals("00")) {
                editable.delete(1, 2);
                return;
            } else if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                //不是到小数点，而是有多个零
                editable.delete(0, 1);
                return;
            }
            //对小数点前的位数有限制
            if (posDot < 0 && beforeDot == -1) {
                //没有.，而且不限制长度
                return;
            } else if (posDot < 0 && beforeDot != -1) {
                // Without a point, the integer part is capped at beforeDot digits by deleting the
                // character just past the limit.
                if (temp.length() > beforeDot) {
                    editable.delete(beforeDot, beforeDot + 1);
                }
                return;
            }
            //一定有.
            if (temp.length() - posDot - 1 > afterDot && afterDot != -1) {
                // By this point temp has a point, and each pass cuts the first digit beyond
                // afterDot. For example, "1.2345" becomes "1.234".
                editable.delete(posDot + afterDot + 1, posDot + afterDot + 2);
            }
        }
    }

}
