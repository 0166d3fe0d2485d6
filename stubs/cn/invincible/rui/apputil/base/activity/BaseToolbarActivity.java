/*
 * Replacement for the private cn.invincible.rui library: an activity whose layout holds a Toolbar.
 * The first androidx Toolbar of the layout becomes mToolbarCentre and the support action bar, and
 * its navigation icon goes back while mBack is true.
 */
package cn.invincible.rui.apputil.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.invincible.rui.apputil.base.contract.BaseContract;

public abstract class BaseToolbarActivity<P extends BaseContract.BasePresenter> extends BaseActivity<P> {

    protected Toolbar mToolbarCentre;

    /**
     * Whether the navigation icon goes back. Subclasses set it in initToolbarWight.
     */
    protected boolean mBack = true;

    public abstract int getLayoutToolbarId();

    /**
     * Runs once the toolbar is found; sets up the toolbar and the screen's widgets.
     */
    protected abstract void initToolbarWight();

    @Override
    public int getLayoutId() {
        return getLayoutToolbarId();
    }

    @Override
    void initViews() {
        mToolbarCentre = findViewByType(findViewById(android.R.id.content), Toolbar.class);
        if (mToolbarCentre != null) {
            setSupportActionBar(mToolbarCentre);
            // Set after setSupportActionBar, which installs its own navigation listener.
            mToolbarCentre.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBack) {
                        onBackPressed();
                    }
                }
            });
        }
        initToolbarWight();
    }

    /**
     * Keeps the title the screen gave its toolbar: the action bar would put the activity's label
     * over it once creation ends.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        CharSequence title = mToolbarCentre == null ? null : mToolbarCentre.getTitle();
        super.onPostCreate(savedInstanceState);
        if (title != null) {
            mToolbarCentre.setTitle(title);
        }
    }
}
