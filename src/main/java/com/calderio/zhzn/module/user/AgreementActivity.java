/*
 * Shows the registration agreement screen. It tints the status bar and the centred toolbar with
 * the main colour, sets the agreement title in white, and shows a back icon. The base toolbar
 * class inflates activity_agreement as the content.
 */
package com.calderio.zhzn.module.user;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;

import com.calderio.zhzn.R;

public class AgreementActivity extends BaseToolbarActivity {

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
    }

    private void initToolbar() {
        // mBack is set to true just before the check, so this method never takes the branch that
        // removes the icon.
        mBack = true;
        mToolbarCentre.setTitle(R.string.register_agreement_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_agreement;
    }

}
