/*
 * Offers four device product types. Tapping one requests a Gizwits product access token through
 * ChoseProductPresenter, using that type's product key and secret. A loading dialog opens before
 * the request and closes in showProductToken, the view callback that receives the token. That
 * callback saves the token and product key in SPUtils, where DeviceProductActivity later reads
 * "product_key" to load devices, and then moves on to SearchUserActivity.
 */
package com.calderio.zhzn.module.products;

import android.widget.LinearLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.mvp.contract.ChoseProductContract;
import com.calderio.zhzn.mvp.presenter.ChoseProductPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChoseProductActivity extends BaseToolbarActivity<ChoseProductPresenter> implements ChoseProductContract.ChoseProductView {

    @BindView(R.id.chose_device_layout_single)
    LinearLayout single;
    @BindView(R.id.chose_device_layout_single_measure)
    LinearLayout single_measure;
    @BindView(R.id.chose_device_layout_single_phase_wifi)
    LinearLayout single_wifi;
    @BindView(R.id.chose_device_layout_double_measure)
    LinearLayout double_measure;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        // No presenter call happens here; requests start only when the user taps one of the four
        // layouts.
        initClicks();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.chose_device_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // mBack is set just above, so this branch always installs the back selector icon.
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    protected void initWight() {

    }

    private void initClicks() {
        // Each layout passes its own key/secret pair. throttleFirst drops repeat taps for 3
        // seconds, so a double tap does not send two token requests or stack two loading dialogs.
        RxView.clicks(single).throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onGizAccessToken("YOUR_PRODUCT_KEY_SINGLE", "YOUR_PRODUCT_SECRET_SINGLE");
                    }
                });
        RxView.clicks(single_measure).throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onGizAccessToken("YOUR_PRODUCT_KEY_SINGLE_MEASURE", "YOUR_PRODUCT_SECRET_SINGLE_MEASURE");
                    }
                });
        RxView.clicks(single_wifi).throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onGizAccessToken("YOUR_PRODUCT_KEY_SINGLE_WIFI", "YOUR_PRODUCT_SECRET_SINGLE_WIFI");
                    }
                });
        RxView.clicks(double_measure).throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onGizAccessToken("YOUR_PRODUCT_KEY_DOUBLE_MEASURE", "YOUR_PRODUCT_SECRET_DOUBLE_MEASURE");
                    }
                });
    }

    @Override
    public void showProductToken(String accessToken, String productKey) {
        // Closes the dialog that onGizAccessToken opened, before the results are stored.
        DialogLoding.cancel();
        SPUtils.getInstance().putString("product_token", accessToken);
        // The key saved here is the one passed back with the token. DeviceProductActivity uses it
        // together with the stored user id to request the device list.
        SPUtils.getInstance().putString("product_key", productKey);
        toSearchUser();
    }

    private void onGizAccessToken(String productKey, String productSecret) {
        // The dialog stays open until showProductToken cancels it.
        DialogLoding.showRxDialogShapeLoading(mContext);
        // Besides the product pair, the request carries fixed app id and app secret literals that
        // all four choices share.
        mPresenter.accessToken(productKey, productSecret, "YOUR_GIZWITS_APP_ID", "YOUR_GIZWITS_APP_SECRET");
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_chose_product;
    }

    public void toSearchUser() {
        // Navigation goes through RxActivityTool.skipActivity, with SearchUserActivity as the
        // target.
        RxActivityTool.skipActivity(mContext, SearchUserActivity.class);
    }


}
