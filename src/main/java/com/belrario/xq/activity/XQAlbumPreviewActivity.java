/*
 * Shows a swipeable, full-screen preview of image URLs passed in the "list" extra; the edit screen
 * passes one entry. Each page is a zoomable PhotoView that Glide loads, and both the title and a
 * hidden counter show the position as "current/total". The page listener keeps currentPosition and
 * both labels in step as the user swipes.
 */
package com.belrario.xq.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;

public class XQAlbumPreviewActivity extends BaseActivity {
    private ImageView title_back;
    private TextView title;
    private TextView curretTextView;
    private JazzyViewPager photosViewPager;
    private LinearLayout photo_operate;
    /**
     * Not read from the intent, so the preview always opens on the first page.
     */
    private int currentPosition;
    private PhotosViewPagerAdapter adapter = null;
    private ArrayList<String> picList = null;
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_preview_activity);
        // The intent must carry "list"; its size is read right away for the labels.
        picList = getIntent().getStringArrayListExtra("list");
        count = picList.size();
        initView();
    }

    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DSAgent.onClickView(arg0);
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        // With three images, the first page shows "1/3".
        title.setText((currentPosition + 1) + "/" + count);
        findViewById(R.id.title_more).setVisibility(View.GONE);
        curretTextView = (TextView) findViewById(R.id.count_indicator);
        curretTextView.setText((currentPosition + 1) + "/" + count);
        photo_operate = (LinearLayout) findViewById(R.id.photo_operate);
        photosViewPager = (JazzyViewPager) findViewById(R.id.vp_photos);
        photo_operate.setVisibility(View.VISIBLE);
        adapter = new PhotosViewPagerAdapter();
        // The counter is filled but hidden; only the title shows the position.
        curretTextView.setVisibility(View.GONE);
        photosViewPager.setAdapter(adapter);
        photosViewPager.setCurrentItem(currentPosition);
        photosViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int postion) {
                currentPosition = postion;
                title.setText((currentPosition + 1) + "/" + count);
                curretTextView.setText((currentPosition + 1) + "/" + count);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }


    class PhotosViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Refreshes count from the list each time the pager asks, so the labels use the
            // current size.
            count = picList.size();
            return count;
        }

        @Override
        public void destroyItem(android.view.ViewGroup container,
                                int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container,
                                      int position) {
            // A new PhotoView is built for each page, and destroyItem removes it again;
            // isViewFromObject compares by identity because this view itself is returned as the
            // page key.
            PhotoView img = new PhotoView(container.getContext());
            String url = picList.get(position);
            // The placeholder shows while loading, and the error image replaces it if the load
            // fails.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.note_no_photo).error(R.drawable.nim_image_download_failed);

            Glide.with(container.getContext()).load(url).apply(options).into(img);
            container.addView(img,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
