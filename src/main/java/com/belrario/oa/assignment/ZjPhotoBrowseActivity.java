/*
 * Shows a paged, swipeable view of photos given as a list of strings in the intent, starting at a
 * given page, with a dot indicator. onCreate looks up the views, stores the context, reads the
 * extras and then builds the pager. Tapping a photo closes the screen with no exit animation.
 */
package com.belrario.oa.assignment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.buildingcircle.ui.adapter.interfaces.OnItemClickListener;
import com.belrario.buildingcircle.widget.CircleIndicator.CircleIndicator;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ZjPhotoBrowseAdatpter;

import java.util.List;

/**
 * photo 浏览界面
 */
public class ZjPhotoBrowseActivity extends BaseFragmentActivity {

    /**
     * Extra keys callers use for the photo list and the starting page.
     */
    public static final String PHOTO_LIST = "photo_list";
    public static final String INTENT_POSITION = "position";

    // UI
    private JazzyViewPager photoViewpager;
    private CircleIndicator guideIndicator;

    // data
    private Context mContext;
    private ZjPhotoBrowseAdatpter mPhotoBrowseAdatpter;
    private List<String> mPhotoList;
    private int startPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);

        findViewsById();
        initView();
        getIntentData();
    }

    private void findViewsById() {
        photoViewpager = (JazzyViewPager) findViewById(R.id.photo_viewpager);
        guideIndicator = (CircleIndicator) findViewById(R.id.guide_indicator);
    }

    private void initView() {
        mContext = this;
    }

    /**
     * With no intent the list stays null and the page stays 0, but the pager is still built.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mPhotoList = (List<String>) getIntent().getSerializableExtra(PHOTO_LIST);
            startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
        }
        initData();
    }

    private void initData() {
        mPhotoBrowseAdatpter = new ZjPhotoBrowseAdatpter(mContext, mPhotoList);
        mPhotoBrowseAdatpter.setMyOnItemClickListener(new MyOnItemClickListener());
        photoViewpager.setAdapter(mPhotoBrowseAdatpter);
        // false jumps straight to the start page without a scroll animation; the indicator is
        // attached after the adapter is in place.
        photoViewpager.setCurrentItem(startPos, false);
        guideIndicator.setViewPager(photoViewpager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero animation resources turn off the closing transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Only a plain tap acts, closing the screen; item click and long click do nothing.
     */
    private class MyOnItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View v, int position) {

        }
        @Override
        public void onItemLongClick(View v, int position) {

        }

        @Override
        public void onClick(View v, int position) {
            onBackPressed();
        }
    }
}
