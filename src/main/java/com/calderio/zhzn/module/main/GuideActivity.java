/*
 * Runs the first-launch guide: a full-screen ViewPager with three image pages and the status bar
 * hidden. initWidget reads the pager's private overscroll glow objects by reflection, then builds
 * the pages and listener. PageChange clears that glow on every scroll frame. It watches scroll
 * states through the shared misScrolled flag so that a drag past the last page opens the login
 * screen and closes this one.
 */
package com.calderio.zhzn.module.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.statusbar.RxBarTool;

import com.calderio.zhzn.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity{

    @BindView(R.id.yindaotu_container)
    ViewPager viewpager;
    /**
     * Glow effects taken out of the ViewPager by reflection; they stay null if the lookup fails,
     * and onPageScrolled then skips its work.
     */
    private EdgeEffect leftEdge;
    private EdgeEffect rightEdge;

    /**
     * Set false when a drag starts and true on SETTLING or after IDLE; an IDLE that arrives while
     * it is still false means the drag ended without any page settle.
     */
    private boolean misScrolled;

    @Override
    protected void initTopCreate() {

        //隐藏状态栏
        RxBarTool.hideStatusBar(this);
    }

    @Override
    protected void initWidget() {

        initView();

        //拿到ViewPager里面的蓝色效果
        initEdgeEffect();

        //设置适配器
        initViewPager();

    }

    private void initView() {

    }

    /**
     * 拿到ViewPager里面的蓝色效果
     */
    private void initEdgeEffect() {
        try {
            // Fields are looked up on the runtime class of viewpager, so they must be declared on
            // that exact class; any lookup or access failure lands in the catch below and leaves
            // both edges null.
            Field mLeftEdgeField = viewpager.getClass().getDeclaredField("mLeftEdge");
            Field mRightEdgeField = viewpager.getClass().getDeclaredField("mRightEdge");

            if(mLeftEdgeField!=null && mRightEdgeField!=null){
                //设置私有属性可以获取
                mLeftEdgeField.setAccessible(true);
                mRightEdgeField.setAccessible(true);

                leftEdge = (EdgeEffect) mLeftEdgeField.get(viewpager);
                rightEdge = (EdgeEffect) mRightEdgeField.get(viewpager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置适配器
     */
    private void initViewPager() {
        List<ImageView> list = new ArrayList<>();

        //创建图片
        int[] ids = new int[]{R.drawable.ydt1,R.drawable.ydt2,R.drawable.ydt3};
        ImageView imageView;
        // One ImageView per drawable, in order, so the pager has three pages and the last index is
        // 2.
        for (int i = 0;i<ids.length;i++){
            imageView = new ImageView(this);
            imageView.setBackgroundResource(ids[i]);

            //添加集合
            list.add(imageView);
        }

        YindaotuAdapter adapter = new YindaotuAdapter(list);
        viewpager.setAdapter(adapter);
        // The listener calls getAdapter() in its IDLE case, so it is attached after setAdapter.
        viewpager.setOnPageChangeListener(new PageChange());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yindaotu;
    }

    private class YindaotuAdapter extends PagerAdapter{

        /**
         * The same ImageView instances are reused for the pages; each is added to the container
         * when its page is instantiated and removed in destroyItem.
         */
        private List<ImageView> list;

        public YindaotuAdapter(List<ImageView> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            //视图对象跟传递过来的对象是否相等
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = list.get(position);

            //添加视图
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }
    }

    private class PageChange implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs on every scroll frame; finishing both edges and shrinking them to 0x0 keeps the
            // overscroll glow from drawing at either end.
            if (leftEdge != null && rightEdge != null) {
                leftEdge.finish();
                rightEdge.finish();
                leftEdge.setSize(0, 0);
                rightEdge.setSize(0, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    //在最后一页继续拖动时跳转登录
                    if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 && !misScrolled) {

                        toLogin();
                    }
                    misScrolled = true;
                    break;

                case ViewPager.SCROLL_STATE_DRAGGING:
                    misScrolled = false;
                    break;

                case ViewPager.SCROLL_STATE_SETTLING:
                    misScrolled = true;
                    break;
            }
        }
    }

    public void toLogin(){
        // Reached only from the IDLE check above.
        RxActivityTool.skipActivityAndFinish(this, LoginActivity.class);
    }
}
