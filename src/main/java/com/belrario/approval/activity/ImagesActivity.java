/*
 * Shows a swipeable, full-screen preview of images passed in by the launching intent, starting at
 * a given index, with a "position/total" title. Each image string becomes a zoomable view that
 * loads asynchronously, and a pager adapter serves these views. When the type extra is "1", a
 * delete button removes the current image and rebuilds the adapter. Every finish returns the
 * current, possibly shortened, image list with result code 10004. onCreate runs initData before
 * init, because init reads the list, index and type that initData fills.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.TitleView;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.approval.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImagesActivity extends AppCompatActivity {
    public static final String CURRENTINDEX = "currentIndex";
    public static final String IMAGES_LIST = "ImageList";
    private JazzyViewPager view_viewpage;
    private TitleView mTitleView;

    /**
     * Kept parallel to mImageList, so view i shows string i. Deletion removes the same index from
     * both lists to keep them aligned. It stays null when no images were passed.
     */
    private ArrayList<View> mViewList;
    private ArrayList<String> mImageList;
    private int currentIndex = 0;
    private String type = "";
    private MyPageAdapter mMyPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        initData();
        findView();
        init();
        widgetListener();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stays null when the extra is absent, and init then builds no views.
            mImageList = (ArrayList<String>) extras.getSerializable(IMAGES_LIST);
            // Defaults to 0 when the extra is absent.
            currentIndex = extras.getInt(CURRENTINDEX);
            type = extras.getString(getString(R.string.key_type));
        }
    }

    private void findView() {
        mTitleView = (TitleView) findViewById(R.id.image_view_title);
        view_viewpage = (JazzyViewPager) findViewById(R.id.photo_viewpager);
    }

    private void init() {
        // The delete icon appears only for type "1". widgetListener repeats the check before
        // attaching the handler.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            mTitleView.setRightImage(R.mipmap.ic_image_delete);
        }
        if (mImageList != null && mImageList.size() > 0) {
            for (String imgUrl : mImageList) {
                initListViews(imgUrl);
            }
            // For example, currentIndex 2 with 5 images gives "3/5".
            mTitleView.setTitleContent((currentIndex + 1) + "/" + mImageList.size());
        }
        // With no images, mViewList is null and the adapter reports zero pages.
        mMyPageAdapter = new MyPageAdapter(mViewList);
        view_viewpage.setAdapter(mMyPageAdapter);
        view_viewpage.setCurrentItem(currentIndex);
    }

    private void widgetListener() {
        mTitleView.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            mTitleView.setRightImage(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The title index steps back when the last page is deleted. Deleting page 2 of
                    // 3 shows "2/2", while deleting page 0 of 3 shows "1/2".
                    int currentIndex = view_viewpage.getCurrentItem();
                    int index = currentIndex;
                    if (currentIndex + 1 == mViewList.size()) {
                        index--;
                    }
                    mViewList.remove(currentIndex);
                    mImageList.remove(currentIndex);
                    // A new adapter is built because MyPageAdapter snapshots the list size when it
                    // is constructed.
                    mMyPageAdapter = new MyPageAdapter(mViewList);
                    view_viewpage.setAdapter(mMyPageAdapter);
                    // After deleting the last page, this index equals the new count, and ViewPager
                    // clamps it to the final page.
                    view_viewpage.setCurrentItem(currentIndex);
                    mTitleView.setTitleContent((index + 1) + "/" + mImageList.size());
                    // Deleting the only remaining image closes the screen and returns the empty
                    // list.
                    if (mImageList == null || mImageList.size() <= 0) {
                        finish();
                    }
                }
            });
        }
        view_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The total is read live from mImageList, so it reflects any deletions.
                mTitleView.setTitleContent((position + 1) + "/" + mImageList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The caller can read the list under IMAGES_LIST to learn which images are left.
        intent.putExtra(IMAGES_LIST, mImageList);
        setResult(10004, intent);
        super.finish();
    }

    /**
     * 初始化图片列表
     */
    private void initListViews(String imgUrl) {
        if (mViewList == null) mViewList = new ArrayList<>();

        PhotoView img = new PhotoView(this);
        img.setBackgroundColor(Color.BLACK);
        img.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        if (imgUrl.contains("/storage")) {
            ImageLoader.getInstance().displayImage(String.format("file://%s", imgUrl), img);
        } else if (URLUtil.isHttpUrl(imgUrl) || URLUtil.isHttpsUrl(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, img);
        } else {
            // Values that are neither local nor http(s) URLs are treated as paths relative to the
            // image host.
            ImageLoader.getInstance().displayImage("https://img.example/" + imgUrl, img);
        }

        mViewList.add(img);
    }

    public class MyPageAdapter extends PagerAdapter {
        /**
         * The size is fixed at construction or in setListViews, and later changes to the list are
         * not seen until one of these runs again.
         */
        private int size;
        private ArrayList<View> listViews;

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
        public Object instantiateItem(View container, int position) {
            try {
                ((JazzyViewPager) container).addView(listViews.get(position % size), 0);
            } catch (Exception e) {
            }
            return listViews.get(position % size);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE makes the pager treat every current item as removed whenever
            // its data changes.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, because instantiateItem returns the page view itself
            // as the key.
            return view == object;
        }

    }
}
