/*
 * Shows the files of one album group in a swipeable pager, starting at the index passed as the
 * "position" extra. Each page decrypts its file's dataValue into a URL. Videos (dataType 2) load
 * through Glide and get a play icon that opens VideoPlayerOnlyActivity; other files load through
 * ImageLoader. Tapping a photo calls showOrHint, which slides the top bar out or back in and
 * switches the background and status bar between black and white. initAnimation must run before
 * showOrHint, because both animations are null until then.
 */
package com.taldaza.vedioinspect.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoViewAttacher;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.AesUtil;
import com.belrario.utils.ImageOptions;
import com.taldaza.vedioinspect.bean.AlbumBean;
import com.taldaza.vedioinspect.bean.AlbumFilesBean;
import com.taldaza.videoinspect.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册详情
 */
public class AlbumDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private RelativeLayout mLayoutMain;
    private JazzyViewPager mGalleryImg;
    private RelativeLayout mTopView;
    private AlbumBean mAlbumBean;
    private int position;
    private HouseZoomImImageViewPageAdapter mImagesViewPageAdapter;
    //所有图片列表
    private List<AlbumFilesBean> allImagesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        mAlbumBean = getIntent().getParcelableExtra("bean");
        // This is the page index to open first, and it defaults to 0.
        position = getIntent().getIntExtra("position", 0);
        if (mAlbumBean != null) {
            allImagesList = mAlbumBean.getFiles();
        }
        // Runs after allImagesList is assigned, because the adapter keeps the list reference it is
        // built with.
        initView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mLayoutMain = findViewById(R.id.layout_main);
        mGalleryImg = findViewById(R.id.house_zooomin_gallery_img);
        mTopView = findViewById(R.id.topView);

        // A white background matches the initial state, where the top bar is visible.
        mLayoutMain.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mLeftBtn.setOnClickListener(this);
        mTopTitle.setText("截屏录像");
        mRightTextView.setText("删除");
        mRightTextView.setVisibility(View.GONE);

        mImagesViewPageAdapter = new HouseZoomImImageViewPageAdapter(allImagesList);
        mGalleryImg.setAdapter(mImagesViewPageAdapter);
        initAnimation();
        // Runs after setAdapter so the pager has pages to move to. Passing false jumps straight to
        // the page without a smooth scroll, and ViewPager clamps an index outside the page range.
        selectView(position);
    }

    private void initAnimation() {

        // The show animation slides the top bar from one full own-height above its place back into
        // position. The hide animation does the reverse. Both last 250 ms.
        mShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        mShowAction.setDuration(250);
        mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(250);
        // 底部导航栏动画
        bottomHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        bottomHiddenAction.setDuration(250);

        // The bottom pair slides by one own-height downward instead of upward, with the same 250
        // ms duration.
        bottomShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        bottomShowAction.setDuration(250);
    }

    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;

    private Animation bottomHiddenAction;
    private Animation bottomShowAction;


    public void showOrHint() {
        // The current visibility of the top bar decides the direction. A visible bar is slid up
        // and hidden on a black background; a gone bar is slid back in on white. An INVISIBLE bar,
        // or animations not yet built, leave the screen unchanged.
        if (mHiddenAction != null && mTopView.getVisibility() == View.VISIBLE) {
            if (mTopView != null) {
                mTopView.startAnimation(mHiddenAction);
                mTopView.setVisibility(View.GONE);
                mLayoutMain.setBackgroundColor(Color.parseColor("#000000"));
                ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.black).init();
            }
        } else if (mShowAction != null && mTopView.getVisibility() == View.GONE) {
            if (mTopView != null) {
                mTopView.startAnimation(mShowAction);
                mTopView.setVisibility(View.VISIBLE);
                mLayoutMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
            }
        }

    }

    private void selectView(int pos) {
        mGalleryImg.setCurrentItem(pos, false);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }

    // 图片显示适配器
    private class HouseZoomImImageViewPageAdapter extends PagerAdapter {
        /**
         * Holds only the view of the most recently built page; every instantiateItem call
         * overwrites it.
         */
        private PhotoView photoView;
        private List<AlbumFilesBean> photoList;

        public HouseZoomImImageViewPageAdapter(List<AlbumFilesBean> list) {
            this.photoList = list;
        }

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as the key. This pairs with the
            // identity check in isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View convertView = View.inflate(mContext, R.layout.item_album_item_detail_video_inspect, null);
            AlbumFilesBean url = photoList.get(position);
            // The decrypted URL is used both to display the page and as the playback URL passed to
            // the video player.
            final String imageUrl = AesUtil.aesDecrypt(url.getDataValue(), "YOUR_AES_KEY_16B");
            photoView = convertView.findViewById(R.id.img);
            ImageView img_video = convertView.findViewById(R.id.img_video);
            // Video entries load through Glide with default_device as both placeholder and error
            // image, and show the play icon. Every other type goes through ImageLoader with the
            // icon hidden.
            if (url.getDataType() == 2) {
                //如果是视频
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.default_device)
                        .error(R.mipmap.default_device);
                Glide.with(AlbumDetailActivity.this).load(imageUrl).apply(options).into(photoView);
                img_video.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(imageUrl, photoView, ImageOptions.getImageOptions(R.mipmap.default_device));
                img_video.setVisibility(View.GONE);
            }

            // The listener is attached for every page, but the icon is GONE on non-video pages, so
            // only videos can be started from it.
            img_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(AlbumDetailActivity.this, VideoPlayerOnlyActivity.class);
                    intent.putExtra("url", imageUrl);
                    startActivity(intent);

                }
            });
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    showOrHint();
                }

            });

            // The inflated page is added at full size, and the view itself is returned as the page
            // key.
            container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return convertView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


}
