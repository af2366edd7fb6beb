/*
 * Pages full-screen through a list of photos passed in the intent as the serializable extra
 * "list", starting at the int extra "position". The title shows the current page as "n/total" and
 * is updated on each page change. Each page is a zoomable PhotoView filled by Glide from the
 * remote URL, or from the local path when the URL is empty. The back icon, the only view given
 * this click listener, calls onBackPressed.
 */
package com.belrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.common.R;
import com.belrario.entity.PhotoBean;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class ImageScanActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
    private ViewPager viewPager;
    private TextView title;
    private ImageView title_back;
    private List<PhotoBean> lists;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_scan);
        title= (TextView) findViewById(R.id.title);
        title_back= (ImageView) findViewById(R.id.title_back);
        Intent intent = getIntent();
        if (intent!=null) {
            lists= (List<PhotoBean>) intent.getSerializableExtra("list");
            Bundle arguments=intent.getExtras();
            // The position is zero-based; for example, position 2 in a list of 5 photos shows the
            // title "3/5".
            position= arguments.getInt("position");
            viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
            viewPager.setAdapter(new SamplePagerAdapter());
            // Set after the adapter, so the pager can open at that page.
            viewPager.setCurrentItem(position);
            title.setText((position+1)+"/"+lists.size());
        }else{
            finish();
        }
        viewPager.setOnPageChangeListener(this);
        title_back.setOnClickListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
             // Receives the zero-based page, so it adds one, just as onCreate does.
             title.setText((position+1)+"/"+lists.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Every click comes from title_back, the only view registered, so no id check is made.
        onBackPressed();
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows the intent's list, which is not changed after onCreate.
            return lists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // prefer the remote url, fall back to the local path
            if(!TextUtils.isEmpty(lists.get(position).getPathUrl())){
                Glide.with(mContext).load(lists.get(position).getPathUrl()).into(photoView);
            }else{
                Glide.with(mContext).load(lists.get(position).getLoacPath()).into(photoView);
            }
            // The view must be added to the container before it is returned, or the pager shows an
            // empty page.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }

}
