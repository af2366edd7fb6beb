/*
 * Full-screen pager that shows the PhotoBean list passed in the Intent extra "list", starting at
 * the 0-based index in "position". The title shows a 1-based "current/total" counter, updated on
 * every page selection. Each page is a zoomable PhotoView that Glide fills from the bean's path
 * URL. Tapping the back icon leaves the screen.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.finance.R;
import com.belrario.entity.PhotoBean;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

/**
 * @description: 图片放大查看
 */

public class ImageScanActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private TextView title;
    private ImageView title_back;
    /**
     * Deserialized list that supplies both the adapter's page count and the total in the title.
     */
    private List<PhotoBean> lists;
    /**
     * Starting page index from the Intent, 0-based.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_scan);
        title = (TextView) findViewById(R.id.title);
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setImageResource(R.mipmap.ic_white_back);
        Intent intent = getIntent();
        if (intent != null) {
            lists = (List<PhotoBean>) intent.getSerializableExtra("list");
            position = intent.getExtras().getInt("position");
            viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
            viewPager.setAdapter(new SamplePagerAdapter());
            viewPager.setCurrentItem(position);
            // Converts to 1-based for display, e.g. position 2 in a list of 5 shows "3/5".
            title.setText((position + 1) + "/" + lists.size());

        } else {
            finish();
        }

        // Registered after the initial setCurrentItem, so the starting page does not fire
        // onPageSelected and the title set above stands.
        viewPager.setOnPageChangeListener(this);
        title_back.setOnClickListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same 1-based format as the initial title, using the newly selected index.
        title.setText((position + 1) + "/" + lists.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Only title_back is registered with this listener, so every click here means going back.
        DSAgent.onClickView(v);
        onBackPressed();
    }

    /**
     * Builds pages on demand; ViewPager keeps only nearby pages alive and calls destroyItem to
     * drop the rest.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Glide loads the URL asynchronously, so the view is added empty and fills in when the
            // image arrives.
            Glide.with(mContext).load(lists.get(position).getPathUrl()).into(photoView);
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The view itself serves as the page key, which is why isViewFromObject compares by
            // identity.
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }

}
