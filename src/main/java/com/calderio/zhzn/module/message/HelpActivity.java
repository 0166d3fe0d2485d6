/*
 * Shows the help screen: getLayoutToolbarId supplies the help layout, and initToolbarWight tints
 * the status bar, then styles the centred toolbar with the help title, white text on the main
 * colour and a navigation icon.
 */
package com.calderio.zhzn.module.message;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;

import com.calderio.zhzn.R;

public class HelpActivity extends BaseToolbarActivity {

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));

        initToolbar();
        initWight();
    }

    private void initToolbar() {
        // mBack is set true just before the check below, so the back selector icon is the branch
        // taken, not the empty icon.
        mBack = true;
        mToolbarCentre.setTitle(R.string.center_item_help);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }

    }

    private void initWight(){

    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_help;
    }
}
