/*
 * Pages a ViewPager over ready-made views that callers pass to reloadData. instantiateItem
 * attaches the stored view to the container and returns the view itself as the page key;
 * isViewFromObject matches it by identity, and destroyItem detaches it. getItemPosition always
 * returns POSITION_NONE, so after each reload the pager drops its current pages and builds them
 * again from the new list.
 */
package com.belrario.assistant.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyWeekPagerAdapter extends PagerAdapter {

    private final List<View> list = new ArrayList<>();

    /**
     * ** 获取当前窗体界面数 ***
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * ** 获得当前界面对象 ****
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position);
        view.postInvalidate();
        // A view can have only one parent, so each stored view must be detached before it is added
        // again.
        container.addView(view);
        return view;
    }

    /**
     * ** 判断是否由对象生成界面 ***
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * ** 销毁当前page界面 ***
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object); // 删除页卡
    }

    public void reloadData(List<View> views) {
        list.clear();
        list.addAll(views);
        this.notifyDataSetChanged();
    }

    private View getSomeView(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    /**
     * 由于viewpager会缓存相邻两边的view
     * 重写getItemPosition根据position刷新相应的视图View
     * getItemPosition方法里返回子类中新的视图POSITION_NONE时，
     * viewpager在setCurrentItem时会自动销毁并重新调用instantiateItem生成视图
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
