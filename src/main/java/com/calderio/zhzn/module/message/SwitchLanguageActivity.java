/*
 * Lets the user pick simplified Chinese, traditional Chinese or US English for the app. Setup
 * applies the status bar and toolbar, wires the clicks and then calls updateUI. updateUI reads the
 * locale from the current resources, records the language and country in SPUtils under "language"
 * and "country", and ticks the matching checkbox. A tap applies the chosen Locale through
 * LanguageUtil, refreshes the checkboxes, and restarts the app at MainActivity in a cleared task
 * so the screens are rebuilt.
 */
package com.calderio.zhzn.module.message;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.util.language.LanguageUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SwitchLanguageActivity extends BaseToolbarActivity {


    @BindView(R.id.language_zh_rcn)
    RelativeLayout language_zh_rcn;
    @BindView(R.id.language_zh_rtw)
    RelativeLayout language_zh_rtw;
    @BindView(R.id.language_en_rus)
    RelativeLayout language_en_rus;
    @BindView(R.id.cb_zh_rcn)
    CheckBox cb_zh_rcn;
    @BindView(R.id.cb_zh_rtw)
    CheckBox cb_zh_rtw;
    @BindView(R.id.cb_en_rus)
    CheckBox cb_en_rus;


    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        // updateUI runs last so that the checkboxes show the locale already in effect when the
        // screen opens.
        updateUI();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.language_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this,R.color.cyht_main_color));
        // mBack is set just above, so this branch always installs the back selector icon.
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {

    }

    private void initClicks() {
        // throttleFirst passes the first tap and drops further taps on the same row for 3 seconds,
        // so one tap leads to one language change and one restart. bindToLifecycle ends the
        // subscription along with the activity lifecycle.
        RxView.clicks(language_zh_rcn).throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        changeAppLanguage(Locale.SIMPLIFIED_CHINESE);
                    }
                });
        RxView.clicks(language_zh_rtw).throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        changeAppLanguage(Locale.TRADITIONAL_CHINESE);
                    }
                });
        RxView.clicks(language_en_rus).throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        changeAppLanguage(Locale.US);
                    }
                });
    }

    private void updateUI() {
        // This reads the locale of mContext's current configuration, not the choice just made, so
        // the result depends on what LanguageUtil applied to these resources.
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Example: zh_CN stores "zh" and "CN" and ticks the first box, while zh_TW stores "zh" and
        // "TW" and ticks the second. Any other Chinese region stores only "zh" and leaves the
        // boxes untouched, and a language other than zh or en stores nothing.
        if (language.endsWith("zh")) {
            SPUtils.getInstance().putString("language", "zh");
            String country = locale.getCountry();
            if (country.endsWith("CN")) {
                SPUtils.getInstance().putString("country", "CN");
                cb_zh_rcn.setChecked(true);
                cb_zh_rtw.setChecked(false);
                cb_en_rus.setChecked(false);
            } else if (country.endsWith("TW")) {
                SPUtils.getInstance().putString("country", "TW");
                cb_zh_rcn.setChecked(false);
                cb_zh_rtw.setChecked(true);
                cb_en_rus.setChecked(false);
            }
        } else if (language.endsWith("en")) {
            //english
            SPUtils.getInstance().putString("language", "en");
            cb_zh_rcn.setChecked(false);
            cb_zh_rtw.setChecked(false);
            cb_en_rus.setChecked(true);
        }
    }

    /**
     * 更改语言，并不是所有国家都有那么多语言;如果需要点击多次才能起作用是否是模块项目没有这么多语言
     * 如果需要用到中文以外的语言，可以在res/values-下新建strings.xml，进行国际化。再在这里把对应的语言加入
     */
    public void changeAppLanguage(Locale locale) {
        // The steps are ordered: apply the locale, refresh the checkboxes, then restart. toMain
        // comes last because it replaces the whole task.
        LanguageUtil.changeAppLanguage(mContext, locale);
        updateUI();
        toMain();
    }

    //跳转主界面
    private void toMain() {
        Intent intent = new Intent(SwitchLanguageActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, this one
        // included, and starts MainActivity as the new root. No screen built under the old locale
        // stays on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    private void tofinish() {
        finish();
    }

    @Override
    public int getLayoutToolbarId() {
        // Supplies activity_switch_language as this screen's layout.
        return R.layout.activity_switch_language;
    }


}
