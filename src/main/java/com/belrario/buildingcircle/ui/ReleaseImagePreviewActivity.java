/*
 * Shows the photos chosen for a post in a swipeable pager and lets the user delete them one at a
 * time. The list and start page arrive as intent extras. startPos follows the visible page through
 * the page listener and is clamped after each delete. Each deleted item is moved into delPhotoList
 * and the pager adapter is rebuilt. When leaving by the return icon or the back key, the result is
 * set with "delList" only if something was deleted, so ReleaseBuildingCircleActivity can match the
 * removed ids.
 */
package com.belrario.buildingcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.LqInfoImgBean;
import com.belrario.buildingcircle.ui.adapter.ReleaseImagePreviewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.HackyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览待发布的照片，支持左右滑动及删除
 */
public class ReleaseImagePreviewActivity extends BaseFragmentActivity implements View.OnClickListener{

    public static final String PHOTO_LIST = "photo_list";
    public static final String INTENT_POSITION = "position";

    private ReleaseImagePreviewAdapter mReleaseImagePreviewAdapter;
    private HackyViewPager photoViewpager;

    /**
     * Deletes edit this list in place.
     */
    private  List<LqInfoImgBean> mPhotoList;       //原始图片列表
    private List<LqInfoImgBean> delPhotoList;
    /**
     * Index of the visible page. Deletion uses it to choose which item to remove.
     */
    private int startPos;

    private Context mContext;

    private TextView tvTitle;
    private ImageView ivReturn;
    private TextView tvConfirm;
    private Intent intent;
    /**
     * Set only by a delete. It decides whether a result is returned at all; without one, the
     * caller receives null data.
     */
    private boolean isDel = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_image_preview);
        findViewsById();
        initView();
        initListener();
        getIntentData();
    }

    private void findViewsById() {
        photoViewpager = (HackyViewPager) findViewById(R.id.photo_viewpager);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    private void initView() {
        delPhotoList = new ArrayList<>();
        mContext = ReleaseImagePreviewActivity.this;
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getString(R.string.str_delete));
    }

    private void initListener() {
        ivReturn.setOnClickListener(this);
        photoViewpager.addOnPageChangeListener(new FragmentOnPageChangeListener());
        tvConfirm.setOnClickListener(this);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            mPhotoList = (List<LqInfoImgBean>)getIntent().getSerializableExtra(PHOTO_LIST);
			startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
        }

        initData();
    }

    private void initData() {
       setAdapter();
    }

    private void setAdapter() {
        // A one-based counter, e.g. index 1 of 5 items shows "2/5".
        tvTitle.setText((startPos+1)+"/"+mPhotoList.size());
        // A fresh adapter is built on every call, including after each delete, and the pager is
        // moved to startPos without animation.
        mReleaseImagePreviewAdapter = new ReleaseImagePreviewAdapter(mContext, mPhotoList);
        photoViewpager.setAdapter(mReleaseImagePreviewAdapter);
        photoViewpager.setCurrentItem(startPos,false);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if(v.getId() == ivReturn.getId()){
            if (isDel) {
                Bundle bundle = new Bundle();
                intent = new Intent(mContext, ReleaseBuildingCircleActivity.class);
                bundle.putSerializable("delList", (Serializable) delPhotoList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (v.getId() == tvConfirm.getId()) {
            // Guards against deleting from an empty list, for example after every photo has been
            // removed.
            if (startPos >= mPhotoList.size()) {
                return;
            }
            isDel = true;
            delPhotoList.add(mPhotoList.get(startPos));
            mPhotoList.remove(startPos);
            // 删除最后一张后，位置移到新的最后一张
            if (startPos > 0 && startPos >= mPhotoList.size()) {
                startPos = mPhotoList.size() - 1;
            }
            setAdapter();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the same result as the return icon, so the back key does not lose deletions.
        if (isDel) {
            Bundle bundle = new Bundle();
            intent = new Intent(mContext, ReleaseBuildingCircleActivity.class);
            bundle.putSerializable("delList", (Serializable) delPhotoList);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * ViewPager滚动监听
     */
    class FragmentOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            tvTitle.setText((position+1)+"/"+mPhotoList.size());
            // Keeps startPos in step with swipes, so delete always removes the page on screen.
            startPos = position;
        }
    }
}
