/*
 * Base for gallery screens built on a ViewPager: onCreate sets the layout from getLayoutResId and
 * then calls initView, so views can be looked up there. Subclasses supply the layout, the adapter,
 * intent parsing and the page-selection response.
 */
package com.belrario.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.belrario.base.activity.BaseActivity;

/**
 * 相册基类
 */

public abstract class PhotoGalleryBaseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        initView();
    }


    /**
     * Scroll callbacks are left empty; onPageSelected is the only pager callback subclasses must
     * implement.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public abstract void onPageSelected(int position);

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public abstract PagerAdapter getPagerAdapter();

    public abstract int getLayoutResId();

    public abstract void getIntentData();

    public abstract void initView();
}
