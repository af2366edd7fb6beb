/*
 * Shows a full-screen pager of zoomable images with a "current/total" title. When the intent's
 * "position" is 0, the pages come from the bitmaps in BaseApplication.tempSelectBitmap. Otherwise
 * they come from the "noteList" URIs, loaded through ImageLoader. The "ID" extra picks the first
 * page to show. In the bitmap mode, the right-hand title action deletes the shown image from both
 * the page list and the shared selection, keeping BaseApplication.max in step. Deleting the last
 * remaining image clears the selection and closes the screen.
 */
package com.belrario.mobileoa.ui.note.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.widget.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NoteImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView titleBackImg;
    private TextView topTitle;

    private DisplayImageOptions options;
    private HackyViewPager pager;
    private ImageLoader imageLoader;
    private MyPageAdapter adapter;

    /**
     * One PhotoView per image, in the same order as the source list; built lazily by initListViews
     * and shared with the adapter.
     */
    private ArrayList<View> listViews = null;
    /**
     * Index of the page last reported by onPageSelected; used by the delete action to pick which
     * entry to remove from both lists.
     */
    private int location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_image);
        ActivityUtils.getInstance(this).addActivity(this);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptions.getInstance().optionsNo(R.mipmap.note_no_photo);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity(this);
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.title);
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        TextView tvRight = (TextView) findViewById(R.id.titleRight);
        tvRight.setText("删除");
        tvRight.setOnClickListener(this);
        pager = (HackyViewPager) findViewById(R.id.photo_viewpager);
        pager.setOnPageChangeListener(pageChangeListener);

        // A value of 0 selects the locally selected bitmaps and makes the delete action visible;
        // any other value shows the note's remote images.
        final int position = getIntent().getIntExtra("position", 0);
        if (position == 0) {
            tvRight.setVisibility(View.VISIBLE);
            for (int i = 0; i < BaseApplication.getInstance().tempSelectBitmap.size(); i++) {
                initListViews(BaseApplication.getInstance().tempSelectBitmap.get(i).getBitmap());
            }
        } else {
            String[] note = getIntent().getStringArrayExtra("noteList");
            for (int i = 0; i < note.length; i++) {
                initListViews(note[i]);
            }
        }
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        int id = getIntent().getIntExtra("ID", 0);
        pager.setCurrentItem(id);

        // Page numbers are shown 1-based, e.g. the third of five images reads "3/5".
        topTitle.setText((pager.getCurrentItem() + 1) + "/" + listViews.size());
    }

    private void initListViews(Bitmap bm) {

        if (listViews == null)
            listViews = new ArrayList<View>();

        PhotoView img = new PhotoView(this);
        img.setBackgroundColor(0xff000000);
        img.setImageBitmap(bm);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listViews.add(img);
    }

    private void initListViews(String uri) {
        if (listViews == null)
            listViews = new ArrayList<View>();

        PhotoView img = new PhotoView(this);
        img.setBackgroundColor(0xff000000);
        // The URI is passed through JJSUtils.imageUrl3 before loading, and the placeholder from
        // optionsNo is used while loading or on failure.
        imageLoader.displayImage(JJSUtils.imageUrl3(uri), img, options);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listViews.add(img);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            location = position;
            topTitle.setText((pager.getCurrentItem() + 1) + "/" + listViews.size());
        }
    };

    /**
     * Serves the prebuilt PhotoViews by index; size is cached in the constructor and in
     * setListViews, so those must be called again whenever the list changes.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;

        private int size;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as changed makes notifyDataSetChanged drop and re-create all
            // pages, which the delete action needs after removing one view.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((HackyViewPager) container).removeView(listViews.get(position % size));
        }

        @Override
        public void finishUpdate(View container) {
        }

        /**
         * Inserts the prebuilt view at child index 0 and ignores any exception from addView; the
         * view itself is returned as the key that isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((HackyViewPager) container).addView(listViews.get(position % size), 0);
            } catch (Exception e) {
            }
            return listViews.get(position % size);
        }

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.titleRight:
                // With only one image left, deleting it empties the shared selection and resets
                // the max count to 0 rather than showing an empty pager.
                if (listViews.size() == 1) {
                    BaseApplication.getInstance().tempSelectBitmap.clear();
                    BaseApplication.getInstance().max = 0;
                    finish();
                } else {
                    // Removes the same index from the shared bitmap list and from the views, so
                    // both stay aligned. removeAllViews and a new adapter list are applied before
                    // notifyDataSetChanged, so the pager rebuilds from the shorter list. For
                    // example, deleting page 2 of 3 leaves two pages, and the title is recomputed
                    // from the pager's current item.
                    if (BaseApplication.getInstance().tempSelectBitmap.size() > location) {
                        BaseApplication.getInstance().tempSelectBitmap.remove(location);
                        BaseApplication.getInstance().max--;
                        pager.removeAllViews();
                        listViews.remove(location);
                        adapter.setListViews(listViews);
                        adapter.notifyDataSetChanged();
                        topTitle.setText((pager.getCurrentItem() + 1) + "/" + listViews.size());
                    }
                }
                break;
        }
    }
}
