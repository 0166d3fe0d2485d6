package com.calderio.zhzn.module.control;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over the fixed page fragments of a control screen. The fragments are created by the
 * screen and kept by the adapter, so a refresh reuses them.
 */
public class ControlPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    /**
     * Starts true, so a plain notifyDataSetChanged keeps the existing pages.
     */
    private boolean mKeepPages = true;

    public ControlPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment the screen created. FragmentPagerAdapter asks only for a position
        // it holds no fragment for.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Notifies the pager. With keepPages true the pages stay as they are, so a running
     * measurement keeps its data; with false every page is taken down and its view built again.
     */
    public void notifySetChanged(boolean keepPages) {
        mKeepPages = keepPages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager remove and re-add every page. The flag stays as set until
        // the next notifySetChanged.
        return mKeepPages ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
