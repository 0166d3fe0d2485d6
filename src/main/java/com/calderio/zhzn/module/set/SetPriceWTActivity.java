/*
 * Screen for editing a device's time-of-use tariff: five period prices (tip, peak, flat, valley,
 * deep) and a grid that assigns each cell to one of those periods, all kept in the shared byte
 * array ModuleConstant.Price. At start-up getData copies bytes 0–23 into priceList, which backs
 * the grid adapter, and updateUI decodes bytes 24–33 into the five price fields. Tapping a period
 * label sets index_lay, and tapping a grid cell then stamps that period onto the cell. Tapping a
 * price field opens an input dialog, and MyWatcher normalises the value it writes. Saving
 * validates the inputs, writes prices and cell periods back into the array and sends it through
 * the presenter; the next received data closes the screen. On every resume the device status is
 * requested, and the screen closes if there is no device.
 */
package com.calderio.zhzn.module.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetPriceWContract;
import com.calderio.zhzn.mvp.presenter.SetPriceWPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.EditDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/***
 * 设置电价页面
 */
public class SetPriceWTActivity extends BaseToolbarActivity<SetPriceWPresenter> implements SetPriceWContract.SetPriceView {

    /**
     * Grid of period cells, one per entry of priceList.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Price fields for the five periods. They get values from updateUI and from the edit dialogs,
     * and save reads them back as decimal strings.
     */
    @BindView(R.id.price_edit_tip)
    TextView edit_tip;
    @BindView(R.id.price_edit_peak)
    TextView edit_peak;
    @BindView(R.id.price_edit_flat)
    TextView edit_flat;
    @BindView(R.id.price_edit_valley)
    TextView edit_valley;
    @BindView(R.id.price_edit_deep)
    TextView edit_deep;

    /**
     * Labels for the five periods. Tapping one selects that period, and showPeriodTimeValue fills
     * each label with the cells assigned to it.
     */
    @BindView(R.id.price_layout_tip)
    TextView layout_tip;
    @BindView(R.id.price_layout_peak)
    TextView layout_peak;
    @BindView(R.id.price_layout_flat)
    TextView layout_flat;
    @BindView(R.id.price_layout_valley)
    TextView layout_valley;
    @BindView(R.id.price_layout_deep)
    TextView layout_deep;

    /**
     * One map per grid cell: "key" is the cell index as a string and "type" is the period index, a
     * Byte from getData or an Integer after a tap. The same list object is handed to the adapter,
     * so item clicks change what both save and showPeriodTimeValue read.
     */
    private List<Map<String, Object>> priceList;
    /**
     * Period chosen with the labels, 0 for tip through 4 for deep; it becomes the type of any cell
     * tapped next. It starts at 0, so tip is highlighted on entry.
     */
    private int index_lay = 0;
    /**
     * Set once save has sent the array; until then showReceiveData ignores incoming data.
     */
    private boolean isSave = false;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        // initWight must run before initAdapter because it fills priceList, which the adapter is
        // built on. The watchers are attached before updateUI writes the stored prices, so those
        // values also pass through MyWatcher; "0.5700" has one digit before the dot and four
        // after, and is left unchanged.
        initWight();
        initClick();
        initAdapter();
        updateUI();
    }

    private void initToolbar() {
        mBack = true;   //是否显示返回键
        mToolbarCentre.setTitle(R.string.set_price);
        if (mBack) {    //如果显示返回键
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);    //返回图标
            // Tapping the save item inflated in onCreateOptionsMenu runs save; other items do
            // nothing here.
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
        } else {// 不显示返回键
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device is checked on every resume, not only on creation, so returning to this screen
        // without a device closes it.
        onGizDeviceControlled();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_name, menu);
        return true;
    }

    private void initWight() {
        edit_tip.addTextChangedListener(new MyWatcher(2, 4));
        edit_peak.addTextChangedListener(new MyWatcher(2, 4));
        edit_flat.addTextChangedListener(new MyWatcher(2, 4));
        edit_valley.addTextChangedListener(new MyWatcher(2, 4));
        edit_deep.addTextChangedListener(new MyWatcher(2, 4));
        // getData returns an empty list when the stored array is missing or too short, which
        // leaves the grid empty.
        priceList = getData();
        showPeriodTimeColor(index_lay);
    }

    private void initClick() {
        // Each label tap records its period and redraws the highlight. throttleFirst drops repeat
        // taps within 100 ms, and bindToLifecycle ends the subscription with the activity.
        RxView.clicks(layout_tip)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        index_lay = 0;
                        showPeriodTimeColor(index_lay);
                    }
                });
        RxView.clicks(layout_peak)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        index_lay = 1;
                        showPeriodTimeColor(index_lay);
                    }
                });
        RxView.clicks(layout_flat)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        index_lay = 2;
                        showPeriodTimeColor(index_lay);
                    }
                });
        RxView.clicks(layout_valley)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        index_lay = 3;
                        showPeriodTimeColor(index_lay);
                    }
                });
        RxView.clicks(layout_deep)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        index_lay = 4;
                        showPeriodTimeColor(index_lay);
                    }
                });

        // Each price field opens an input dialog. A value is accepted only if it parses as a
        // number no greater than 6.5: 7 shows the limit toast and keeps the old text, and
        // non-numeric input is dropped without a message. Setting the text then runs the field's
        // MyWatcher.
        RxView.clicks(edit_tip)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        String s = getText(R.string.electricity_tip).toString() + getText(R.string.set_price_shownum);
                        DialogLoding.EditPriceDialog(mContext, s, new EditDialog.OnEditTextClickListener() {
                            @Override
                            public void onEditText(String editText) {
                                if (TextUtils.isDouble(editText)) {
                                    if (Double.parseDouble(editText) <= 6.5) {
                                        edit_tip.setText(editText);
                                    } else {
                                        ToastUtils.showToast(R.string.set_price_max_6);
                                    }
                                }
                            }
                        });
                    }
                });
        // The peak, flat, valley and deep fields below repeat the tip flow and differ only in
        // dialog title and target field.
        RxView.clicks(edit_peak)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        String s = getText(R.string.electricity_peak).toString() + getText(R.string.set_price_shownum);
                        DialogLoding.EditPriceDialog(mContext, s, new EditDialog.OnEditTextClickListener() {
                            @Override
                            public void onEditText(String editText) {
                                if (TextUtils.isDouble(editText)) {
                                    if (Double.parseDouble(editText) <= 6.5) {
                                        edit_peak.setText(editText);
                                    } else {
                                        ToastUtils.showToast(R.string.set_price_max_6);
                                    }
                                }
                            }
                        });
                    }
                });
        RxView.clicks(edit_flat)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        String s = getText(R.string.electricity_flat).toString() + getText(R.string.set_price_shownum);
                        DialogLoding.EditPriceDialog(mContext, s, new EditDialog.OnEditTextClickListener() {
                            @Override
                            public void onEditText(String editText) {
                                if (TextUtils.isDouble(editText)) {
                                    if (Double.parseDouble(editText) <= 6.5) {
                                        edit_flat.setText(editText);
                                    } else {
                                        ToastUtils.showToast(R.string.set_price_max_6);
                                    }
                                }
                            }
                        });
                    }
                });
        RxView.clicks(edit_valley)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        String s = getText(R.string.electricity_valley).toString() + getText(R.string.set_price_shownum);
                        DialogLoding.EditPriceDialog(mContext, s, new EditDialog.OnEditTextClickListener() {
                            @Override
                            public void onEditText(String editText) {
                                if (TextUtils.isDouble(editText)) {
                                    if (Double.parseDouble(editText) <= 6.5) {
                                        edit_valley.setText(editText);
                                    } else {
                                        ToastUtils.showToast(R.string.set_price_max_6);
                                    }
                                }
                            }
                        });
                    }
                });
        RxView.clicks(edit_deep)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        String s = getText(R.string.electricity_deep).toString() + getText(R.string.set_price_shownum);
                        DialogLoding.EditPriceDialog(mContext, s, new EditDialog.OnEditTextClickListener() {
                            @Override
                            public void onEditText(String editText) {
                                if (TextUtils.isDouble(editText)) {
                                    if (Double.parseDouble(editText) <= 6.5) {
                                        edit_deep.setText(editText);
                                    } else {
                                        ToastUtils.showToast(R.string.set_price_max_6);
                                    }
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Resets all five labels to the normal look, then highlights only the one for index with its
     * own background and colour. An index outside 0–4 leaves every label plain.
     */
    private void showPeriodTimeColor(int index) {
        layout_tip.setBackgroundResource(R.drawable.edit_normal);
        layout_tip.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
        layout_peak.setBackgroundResource(R.drawable.edit_normal);
        layout_peak.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
        layout_flat.setBackgroundResource(R.drawable.edit_normal);
        layout_flat.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
        layout_valley.setBackgroundResource(R.drawable.edit_normal);
        layout_valley.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
        layout_deep.setBackgroundResource(R.drawable.edit_normal);
        layout_deep.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
        if (index == 0) {
            layout_tip.setBackgroundResource(R.drawable.edit_orange);
            layout_tip.setTextColor(mContext.getResources().getColor(R.color.phase_price_01));
        } else if (index == 1) {
            layout_peak.setBackgroundResource(R.drawable.edit_blue);
            layout_peak.setTextColor(mContext.getResources().getColor(R.color.phase_price_02));
        } else if (index == 2) {
            layout_flat.setBackgroundResource(R.drawable.edit_deepblue);
            layout_flat.setTextColor(mContext.getResources().getColor(R.color.phase_price_03));
        } else if (index == 3) {
            layout_valley.setBackgroundResource(R.drawable.edit_gray);
            layout_valley.setTextColor(mContext.getResources().getColor(R.color.phase_price_04));
        } else if (index == 4) {
            layout_deep.setBackgroundResource(R.drawable.edit_purple);
            layout_deep.setTextColor(mContext.getResources().getColor(R.color.phase_price_05));
        }
    }

    private void initAdapter() {
        // Six columns, so the 24 cells from getData fill four rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        recycler.setLayoutManager(manager);
        SetPriceWAdapter adapter = new SetPriceWAdapter(mContext, priceList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("key", position + "");
                map.put("type", index_lay);
                priceList.set(position, map);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setEnableLoadMore(false);
        recycler.setAdapter(adapter);
        // The summary labels are recomputed from priceList whenever the grid's layout changes.
        recycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                showPeriodTimeValue();
            }
        });
    }

    /**
     * Builds, for each period, a slash-separated list of the cell keys assigned to it, in list
     * order; with cells 0, 1 and 5 set to tip, the tip label reads "0/1/5". Types are read through
     * toString, so both Byte and Integer values parse. A type outside 0–4 is left out of every
     * label.
     */
    private void showPeriodTimeValue() {
        String tip = "";
        String peak = "";
        String flat = "";
        String valley = "";
        String deep = "";
        for (int i = 0; i < priceList.size(); i++) {
            int type = Integer.parseInt(priceList.get(i).get("type").toString());
            String key = priceList.get(i).get("key").toString().trim();
            if (type == 0) {
                if (TextUtils.isEmpty(tip)) {
                    tip += key;
                } else {
                    tip += "/" + key;
                }
            } else if (type == 1) {
                if (TextUtils.isEmpty(peak)) {
                    peak += key;
                } else {
                    peak += "/" + key;
                }
            } else if (type == 2) {
                if (TextUtils.isEmpty(flat)) {
                    flat += key;
                } else {
                    flat += "/" + key;
                }
            } else if (type == 3) {
                if (TextUtils.isEmpty(valley)) {
                    valley += key;
                } else {
                    valley += "/" + key;
                }
            } else if (type == 4) {
                if (TextUtils.isEmpty(deep)) {
                    deep += key;
                } else {
                    deep += "/" + key;
                }
            }
        }
        // A period with no cells shows the placeholder message instead of an empty label.
        if (TextUtils.isEmpty(tip)) {
            layout_tip.setText(R.string.set_price_showmessage);
        } else {
            layout_tip.setText(tip);
        }
        if (TextUtils.isEmpty(peak)) {
            layout_peak.setText(R.string.set_price_showmessage);
        } else {
            layout_peak.setText(peak);
        }
        if (TextUtils.isEmpty(flat)) {
            layout_flat.setText(R.string.set_price_showmessage);
        } else {
            layout_flat.setText(flat);
        }
        if (TextUtils.isEmpty(valley)) {
            layout_valley.setText(R.string.set_price_showmessage);
        } else {
            layout_valley.setText(valley);
        }
        if (TextUtils.isEmpty(deep)) {
            layout_deep.setText(R.string.set_price_showmessage);
        } else {
            layout_deep.setText(deep);
        }
    }

    private void updateUI() {
        // Each price is two bytes of the array read as a whole number and divided by 10000: bytes
        // 24–25 tip, 26–27 peak, 28–29 flat, 30–31 valley, 32–33 deep. Dividing by a power of ten
        // is always exact in BigDecimal, so 6523 becomes 0.6523 without rounding.
        if (ModuleConstant.Price != null && ModuleConstant.Price.length >= 33) {
            BigDecimal price_peak = new BigDecimal(HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.Price[26], ModuleConstant.Price[27]})).divide(new BigDecimal(10000));
            BigDecimal price_valley = new BigDecimal(HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.Price[30], ModuleConstant.Price[31]})).divide(new BigDecimal(10000));
            BigDecimal price_tip = new BigDecimal(HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.Price[24], ModuleConstant.Price[25]})).divide(new BigDecimal(10000));
            BigDecimal price_flat = new BigDecimal(HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.Price[28], ModuleConstant.Price[29]})).divide(new BigDecimal(10000));
            BigDecimal price_deep = new BigDecimal(HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.Price[32], ModuleConstant.Price[33]})).divide(new BigDecimal(10000));

            // Always four decimals, so 5700 is shown as "0.5700".
            DecimalFormat decimalFormat = new DecimalFormat("0.0000");
            edit_peak.setText(decimalFormat.format(price_peak));
            edit_valley.setText(decimalFormat.format(price_valley));
            edit_tip.setText(decimalFormat.format(price_tip));
            edit_flat.setText(decimalFormat.format(price_flat));
            edit_deep.setText(decimalFormat.format(price_deep));
        }
    }

    /**
     * Nothing is written or sent unless isSave passes. After that the prices go to bytes 24–33 and
     * each cell's type goes to the byte at the cell's index.
     */
    private void save() {
        String peak = edit_peak.getText().toString();
        String valley = edit_valley.getText().toString();
        String tip = edit_tip.getText().toString();
        String flat = edit_flat.getText().toString();
        String deep = edit_deep.getText().toString();
        if (isSave(tip, peak, flat, valley, deep)) {
            // Prices travel as fixed-point values scaled by 10000 in two bytes, so 0.6523 becomes
            // 6523. The 6.5 cap in the edit dialogs keeps the scaled value within 16 bits: 6.5
            // gives 65000, below 65536. Math.round takes the nearest whole value, so 0.57 gives 5700.
            byte[] peak_byte = HexStrUtils.byteArray(Math.round(Double.parseDouble(peak) * 10000), 2);
            byte[] valley_byte = HexStrUtils.byteArray(Math.round(Double.parseDouble(valley) * 10000), 2);
            byte[] tip_byte = HexStrUtils.byteArray(Math.round(Double.parseDouble(tip) * 10000), 2);
            byte[] flat_byte = HexStrUtils.byteArray(Math.round(Double.parseDouble(flat) * 10000), 2);
            byte[] deep_byte = HexStrUtils.byteArray(Math.round(Double.parseDouble(deep) * 10000), 2);

            // These are the same byte positions updateUI reads, so a saved value round-trips: 0.57
            // is written as 5700 and shown again as "0.5700".
            ModuleConstant.Price[24] = tip_byte[0];
            ModuleConstant.Price[25] = tip_byte[1];
            ModuleConstant.Price[26] = peak_byte[0];
            ModuleConstant.Price[27] = peak_byte[1];
            ModuleConstant.Price[28] = flat_byte[0];
            ModuleConstant.Price[29] = flat_byte[1];
            ModuleConstant.Price[30] = valley_byte[0];
            ModuleConstant.Price[31] = valley_byte[1];
            ModuleConstant.Price[32] = deep_byte[0];
            ModuleConstant.Price[33] = deep_byte[1];
            // Set before the command goes out, so the device's reply, handled in showReceiveData,
            // closes the screen.
            isSave = true;
            // Cell i's period becomes byte i. The type is read as text, so both Byte and Integer
            // entries convert.
            for (int i = 0; i < priceList.size(); i++) {
                int x = Integer.parseInt(priceList.get(i).get("type").toString().trim());
                ModuleConstant.Price[i] = (byte) x;
            }
            // The whole array is sent, not only the bytes changed here.
            mPresenter.sendCommand("Price", ModuleConstant.Price, mPresenter.getDevice());
        }
    }


    /**
     * Checks the five prices in order and shows a toast only for the first empty one. Then each
     * cell's type text must be one of the listed strings; the first that is not, such as "5" or
     * "-1", shows a toast and blocks the save. An empty priceList passes this loop.
     */
    private boolean isSave(String tip, String peak, String flat, String valley, String deep) {
        if (TextUtils.isEmpty(tip)) {
            ToastUtils.showToast(R.string.set_price_tip_message);
        } else if (TextUtils.isEmpty(peak)) {
            ToastUtils.showToast(R.string.set_price_peaks_message);
        } else if (TextUtils.isEmpty(flat)) {
            ToastUtils.showToast(R.string.set_price_flat_message);
        } else if (TextUtils.isEmpty(valley)) {
            ToastUtils.showToast(R.string.set_price_valleys_message);
        } else if (TextUtils.isEmpty(deep)) {
            ToastUtils.showToast(R.string.set_price_deep_message);
        } else {
            for (int i = 0; i < priceList.size(); i++) {
                String type = priceList.get(i).get("type").toString().trim();
                if (type.equals("00") || type.equals("01") || type.equals("10") || type.equals("11") || type.equals("0") || type.equals("1")
                        || type.equals("2") || type.equals("3") || type.equals("4")) {
                } else {
                    ToastUtils.showToast(R.string.set_price_all_message);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Acts only after save: it refreshes the fields from the array, then closes the screen. Data
     * that arrives before a save is ignored.
     */
    @Override
    public void showReceiveData(Map<String, Object> map) {
        if (isSave) {
            updateUI();
            tofinish();
        }
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_pricewt;
    }

    /**
     * Builds one map per cell for indices 0–23, with the type taken from the byte at that index of
     * the shared array.
     */
    public final List<Map<String, Object>> getData() {
        List<Map<String, Object>> mData = new ArrayList<>();
        if (ModuleConstant.Price != null && ModuleConstant.Price.length >= 33) {
            for (int i = 0; i <= 23; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("key", i + "");
                map.put("type", ModuleConstant.Price[i]);
                mData.add(map);
            }
        }
        return mData;
    }

    /**
     * Normalises a price field after every change. beforeDot limits the digits before the dot and
     * afterDot the digits after it, with -1 meaning no limit. Each fix edits the Editable, which
     * fires afterTextChanged again, so one correction runs per pass until the text stops changing.
     */
    public class MyWatcher implements TextWatcher {
        private int beforeDot;  // 小数点前面位数
        private int afterDot;  // 小数点之后的位数

        public MyWatcher(int beforeDot, int afterDot) {
            this.beforeDot = beforeDot;
            this.afterDot = afterDot;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            judge(s);
        }

        /**
         * If the text passes TextUtils.isDouble, the cases run in order: "." becomes "0"; a value
         * of 10 or more becomes "0" with a toast; a leading dot gains a zero (".5" to "0.5"); "00"
         * loses one zero; a leading zero before another digit is dropped ("05" to "5", "01.2" to
         * "1.2"), while "0.5" is kept.
         */
        private void judge(Editable s) {
            String temp = s.toString();
            if (TextUtils.isDouble(temp)) {
                int dot = temp.indexOf(".");
                if (temp.equals(".")) {
                    s.clear();
                    s.append("0");
                } else if (!TextUtils.isEmpty(temp) && Double.parseDouble(temp) >= 10) {
                    s.clear();
                    s.append("0");
                    ToastUtils.showToast(R.string.set_price_max);
                } else if (dot == 0) {
                    s.insert(0, "0");
                } else if (temp.equals("00")) {
                    s.delete(1, 2);
                } else if (temp.startsWith("0") && temp.length() > 1 && (dot == -1 || dot > 1)) {
                    s.delete(0, 1);
                } else {
                    // Length limits remove one character per pass. With beforeDot 2 and no dot,
                    // the character at index 2 is removed. With a dot, the first digit past
                    // afterDot is removed, so "1.23456" (dot at 1, five decimals) loses index 6
                    // and becomes "1.2345".
                    if (dot < 0 && beforeDot == -1) {
                        //未控制小数点前位数，也没小数点暂不处理
                    } else if (dot < 0 && beforeDot != -1) {//没有小数点，控制小数点前位数
                        if (temp.length() > beforeDot) {
                            s.delete(beforeDot, beforeDot + 1);
                        }
                    } else {
                        if (temp.length() - dot - 1 > afterDot && afterDot != -1) {
                            s.delete(dot + afterDot + 1, dot + afterDot + 2);
                        }
                    }
                }
            } else {
                // Text that fails TextUtils.isDouble is replaced with "0".
                s.clear();
                s.append("0");
            }
        }
    }

    /**
     * Without a device the screen closes at once. Otherwise a loading dialog stays up while the
     * presenter asks for the device status; both callbacks dismiss it, and onClick also closes the
     * screen.
     */
    private void onGizDeviceControlled() {
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(SetPriceWTActivity.this);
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

}
