/*
 * Replacement for the private cn.invincible.rui library: a bottom bar of icon tabs. The selected
 * tab shows its selected icon, and a tap or updatePosition tells the listener.
 */
package cn.invincible.rui.apputil.view.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

public class BottomTabView extends LinearLayout {

    private final List<TabItemView> mTabItemViews = new ArrayList<>();

    private OnTabItemSelectListener mListener;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the tabs, in order; none is selected until a tap or updatePosition.
     */
    public void setTabItemViews(List<TabItemView> tabItemViews) {
        removeAllViews();
        mTabItemViews.clear();
        mTabItemViews.addAll(tabItemViews);
        for (int i = 0; i < mTabItemViews.size(); i++) {
            final int position = i;
            TabItemView item = mTabItemViews.get(i);
            item.setSelectedState(false);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePosition(position);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * Selects the tab at position and tells the listener, as a tap does.
     */
    public void updatePosition(int position) {
        for (int i = 0; i < mTabItemViews.size(); i++) {
            mTabItemViews.get(i).setSelectedState(i == position);
        }
        if (mListener != null) {
            mListener.onTabItemSelect(position);
        }
    }

    public interface OnTabItemSelectListener {

        void onTabItemSelect(int position);
    }

    /**
     * One tab: an icon that switches between its normal and selected drawable.
     */
    public static class TabItemView extends LinearLayout {

        private final ImageView mIcon;

        private final int mIconNormal;

        private final int mIconSelected;

        public TabItemView(Context context, @DrawableRes int iconNormal, @DrawableRes int iconSelected) {
            super(context);
            mIconNormal = iconNormal;
            mIconSelected = iconSelected;
            setGravity(Gravity.CENTER);
            mIcon = new ImageView(context);
            mIcon.setImageResource(iconNormal);
            addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void setSelectedState(boolean selected) {
            setSelected(selected);
            mIcon.setImageResource(selected ? mIconSelected : mIconNormal);
        }
    }
}
