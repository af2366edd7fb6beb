/*
 * Shows a swipeable, full-screen pager of photos passed in by the starting intent, opened at a
 * chosen page, with a dot indicator under it. onCreate binds the views, sets the context and then
 * reads the intent and builds the adapter, so the adapter always gets a non-null context. A single
 * tap closes the screen. In the CODE_LQ_SEE mode a long press opens a dialog whose save action
 * fetches the image with ImageLoader, writes it through ScreenShot and toasts the result.
 */
package com.belrario.buildingcircle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.LqInfoImgBean;
import com.belrario.buildingcircle.ui.adapter.PhotoBrowseAdatpter;
import com.belrario.buildingcircle.ui.adapter.interfaces.OnItemClickListener;
import com.belrario.utils.StringUtils;
import com.belrario.buildingcircle.widget.CircleIndicator.CircleIndicator;
import com.belrario.buildingcircle.widget.dialog.PhotoBrowseDialong;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 图片查看器
 */

public class PhotoBrowseActivity extends BaseFragmentActivity {
    public static final String PHOTO_LIST = "photo_list";
    public static final String INTENT_POSITION = "position";

    private JazzyViewPager photoViewpager;
    private CircleIndicator guideIndicator;
    private List<LqInfoImgBean> mPhotoList;
    private PhotoBrowseAdatpter mPhotoBrowseAdatpter;
    private Context mContext;
    private int startPos;

    /**
     * Mode passed to the adapter and the dialog; only CODE_LQ_SEE makes a long press open the
     * dialog, so the default mode shows no dialog.
     */
    private int type = CODE_RELEASEBUILDINGCIRCLE_SEE;
    public static final int CODE_RELEASEBUILDINGCIRCLE_SEE = 0;//发布楼圈查看
    public static final int CODE_LQ_SEE = 1;//看楼圈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        findViewsById();//初始化元素
        initView();
        getIntentData();
    }

    /**
     * 初始化元素
     */
    private void findViewsById() {
        photoViewpager = (JazzyViewPager) findViewById(R.id.photo_viewpager);
        guideIndicator = (CircleIndicator) findViewById(R.id.guide_indicator);
    }

    private void initView() {
        mContext = this;
    }


    /**
     * 获取传入的值
     */
    private void getIntentData() {
        if (null != getIntent()) {
            // The same list is handed to the adapter and later indexed by long-press positions, so
            // page positions and list indexes match.
            mPhotoList = (List<LqInfoImgBean>) getIntent().getSerializableExtra(PHOTO_LIST);
            startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
            type = getIntent().getExtras().getInt("type", CODE_RELEASEBUILDINGCIRCLE_SEE);
        }
        initData();
    }

    private void initData() {
        mPhotoBrowseAdatpter = new PhotoBrowseAdatpter(mContext, mPhotoList, type);
        mPhotoBrowseAdatpter.setMyOnItemClickListener(new MyOnItemClickListener());
        photoViewpager.setAdapter(mPhotoBrowseAdatpter);
        // Passing false jumps straight to the page instead of scrolling through the earlier ones;
        // with no position extra the pager opens on page 0.
        photoViewpager.setCurrentItem(startPos, false);
        // Bound after the adapter is set, so the indicator can read the page count.
        guideIndicator.setViewPager(photoViewpager);
    }

    private void saveImage(String photoStr) {
        // loadImage fetches the bitmap off the calling thread and reports back on the main thread.
        ImageLoader.getInstance().loadImage(photoStr, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap photo) {
                // When the card check fails, nothing is written and no toast is shown.
                if (FileUtil.getSDCardState()) {
                    String retMsg = ScreenShot.saveImage(mContext, photo);
                    // ScreenShot.saveImage reports success with a non-empty string; an empty or
                    // null result is shown as a failure.
                    if (!StringUtils.isEmpty(retMsg)) {
                        ToastUtil.showSingletonToast(mContext, "保存成功");
                    } else {
                        ToastUtil.showSingletonToast(mContext, "保存失败，请重试");
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtil.showSingletonToast(mContext, "保存失败，请重试");
            }
        });
    }

    private class MyOnItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onClick(View view, int position) {
            // Any single tap closes the browser through the same path as the back key, so the exit
            // animation is suppressed there too.
            onBackPressed();
        }

        @Override
        public void onItemLongClick(View view, int position) {
            LqInfoImgBean photo = mPhotoList.get(position);
            if (type == CODE_LQ_SEE) {
                PhotoBrowseDialong photoBrowseDialong = new PhotoBrowseDialong(mContext, type, photo);
                photoBrowseDialong.setOnClickListener(new MyDialogOnItemClickListener());
                photoBrowseDialong.show();
            }
        }
    }


    private class MyDialogOnItemClickListener implements PhotoBrowseDialong.DialogOnItemClickListener {

        @Override
        public void delClick() {
        }

        @Override
        public void saveClick(LqInfoImgBean photo) {
            saveImage(photo.getImg());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the zero-duration transition replaces the default exit animation.
        overridePendingTransition(0, 0);
    }
}
