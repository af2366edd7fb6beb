/*
 * A full-screen pager over a list of image paths or URLs, opened at a given index with an
 * "n/total" title. Each entry becomes a zoomable PhotoView in mViewList, kept index-aligned with
 * mImageList, and the adapter hands those views to the pager. When the type extra equals
 * RecommendEditActivity's class name, the title's right image deletes the current image from both
 * lists. Every finish returns the remaining list with result code 10007.
 */
package com.belrario.jjsshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.TitleView;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.jjsshop.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImagesActivity extends BaseActivity {
    private TitleView mTitleView;
    private JazzyViewPager view_viewpage;
    private ArrayList<View> mViewList;
    private MyPageAdapter mMyPageAdapter;
    /**
     * Extra keys that callers use for the image string list and the starting index.
     */
    public static final String IMAGES_LIST = "ImageList";
    public static final String CURRENTINDEX = "currentIndex";

    private ArrayList<String> mImageList;
    private int currentIndex = 0;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        // Order matters: init needs the extras from initData and the views from findView.
        initData();
        findView();
        init();
        widgetListener();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mImageList = (ArrayList<String>) bundle.getSerializable(IMAGES_LIST);
            currentIndex = bundle.getInt(CURRENTINDEX);
            type = bundle.getString(getString(R.string.key_type));
        }
    }

    private void findView() {
        mTitleView = (TitleView) findViewById(R.id.image_view_title);
        view_viewpage = (JazzyViewPager) findViewById(R.id.photo_viewpager);
    }

    private void init() {
        if (!TextUtils.isEmpty(type) && type.equals(RecommendEditActivity.class.getName())) {
            mTitleView.setRightImage(R.mipmap.ic_image_delete);
        }
        // With a null or empty list no views are made, mViewList stays null, and the adapter
        // reports 0 pages.
        if (mImageList != null && mImageList.size() > 0) {
            for (String url : mImageList) {
                initListViews(url);
            }
            // Example: currentIndex 2 with 5 images shows "3/5".
            mTitleView.setTitleContent((currentIndex + 1) + "/" + mImageList.size());
        }

        mMyPageAdapter = new MyPageAdapter(mViewList);
        view_viewpage.setAdapter(mMyPageAdapter);
        view_viewpage.setCurrentItem(currentIndex);//设置当前的页面索引,currentIndex: 要设置的当前页的索引
    }

    private void widgetListener() {
        mTitleView.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        if (!TextUtils.isEmpty(type) && type.equals(RecommendEditActivity.class.getName())) {
            mTitleView.setRightImage(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    int currentItem = view_viewpage.getCurrentItem();
                    // count is the page index shown in the title after deletion; deleting the last
                    // page moves it back one. Example: with 4 images, deleting index 3 gives
                    // "3/3", and deleting index 1 gives "2/3".
                    int count = currentItem;
                    if (currentItem + 1 == mViewList.size()) {
                        count = count - 1;
                    }
                    mViewList.remove(currentItem);
                    mImageList.remove(currentItem);
                    // A new adapter is set instead of notifying the old one, whose size was fixed
                    // when it was built.
                    mMyPageAdapter = new MyPageAdapter(mViewList);
                    view_viewpage.setAdapter(mMyPageAdapter);
                    view_viewpage.setCurrentItem(currentItem);

                    mTitleView.setTitleContent((count + 1) + "/" + mImageList.size());
                    // Deleting the only remaining image closes the screen, which returns the empty
                    // list.
                    if (mImageList == null || mImageList.size() <= 0)
                        finish();
                }
            });
        }
        view_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTitleView.setTitleContent((position + 1) + "/" + mImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(IMAGES_LIST, mImageList);
        setResult(10007, intent);
        super.finish();
    }

    public class MyPageAdapter extends PagerAdapter {
        /**
         * Page count cached at construction or in setListViews; later edits to the list do not
         * change it.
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
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page stale, so a data-set change rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // position % size maps each position into the list. destroyItem leaves views attached,
            // so re-adding a view that already has a parent throws and is ignored here; the same
            // view is still returned.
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
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as instantiateItem returns it.
            return view == object;
        }
    }

    /**
     * 初始化viewpager的数据
     */
    private void initListViews(String url) {
        // The list is created on the first URL, so it stays null when no URLs were passed.
        if (mViewList == null) {
            mViewList = new ArrayList<>();
        }
        PhotoView img = new PhotoView(this);
        // Opaque black behind each image.
        img.setBackgroundColor(0xff000000);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A path containing "/storage" is loaded as a local file. An http(s) URL is used as is.
        // Anything else is appended to a fixed image host.
        if (url.contains("/storage")) {
            ImageLoader.getInstance().displayImage(String.format("file://%s",url), img);
        } else if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            ImageLoader.getInstance().displayImage(url, img);
        } else {
            ImageLoader.getInstance().displayImage("https://img.example/" + url, img);
        }
        // Views are appended in URL order, so a page index matches its index in mImageList.
        mViewList.add(img);
    }
}
