/*
 * Full-screen pager that shows a list of photos passed in the Intent under PHOTO_LIST, one
 * zoomable PhotoView per page. onCreate binds the views and listeners before reading the list,
 * then hands the list to ImagePageAdapter. The adapter recycles page views through view holders
 * and loads each photo path with the shared ImageLoader. The pager's scroll callback keeps a
 * "current/total" indicator up to date, and the back image finishes the activity.
 */
package com.belrario.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.adapter.ViewHolderRecyclingPagerAdapter;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.galleryfinal.widget.GFViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description：大图展示界面
 */
public class ImagePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView mTvIndicator;
    private RelativeLayout mTitleBar;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private GFViewPager mVpPager;

    private ImagePageAdapter mPhotoPreviewAdapter;
    private List<PhotoInfo> mPhotoList;
    /**
     * Intent extra key; the value must be a Serializable List of PhotoInfo, since it is cast back
     * to that type unchecked.
     */
    static final String PHOTO_LIST = "photo_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page);
        findViews();
        setListener();

        // The same list backs both the adapter and the total shown in the indicator.
        mPhotoList = (List<PhotoInfo>) getIntent().getSerializableExtra(PHOTO_LIST);
        mPhotoPreviewAdapter = new ImagePageAdapter(this, mPhotoList);
        mVpPager.setAdapter(mPhotoPreviewAdapter);

    }

    private void findViews() {
        mTitleBar = (RelativeLayout) findViewById(R.id.titlebar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvIndicator = (TextView) findViewById(R.id.tv_indicator);
        mVpPager = (GFViewPager) findViewById(R.id.vp_pager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPhotoPreviewAdapter != null) {
            mPhotoPreviewAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        mVpPager.addOnPageChangeListener(this);
        mIvBack.setOnClickListener(mBackListener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pages are zero-based, so position 0 of 5 photos shows "1/5"; the text updates on every
        // scroll callback, not only when a page settles.
        mTvIndicator.setText((position + 1) + "/" + mPhotoList.size());
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Holds the PhotoView of one page so a recycled page can be bound again without a new lookup.
     */
    static class ImagePreviewViewHolder extends ViewHolderRecyclingPagerAdapter.ViewHolder {

        PhotoView mImageView;

        public ImagePreviewViewHolder(PhotoView iv) {

            super(iv);
            mImageView = iv;
        }
    }

    /**
     * Builds pages from R.layout.gf_adapter_preview_viewpgaer_item and binds PhotoInfo items to
     * them; screen metrics are read once when the adapter is built.
     */
    class ImagePageAdapter extends ViewHolderRecyclingPagerAdapter<ImagePreviewViewHolder, PhotoInfo> {
        private Activity mActivity;
        private DisplayMetrics mDisplayMetrics;

        public ImagePageAdapter(Activity activity, List<PhotoInfo> datas) {

            super(activity, datas);
            this.mActivity = activity;
            mDisplayMetrics = DeviceUtils.getScreenPix(mActivity);
        }

        @Override
        public ImagePreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View convertView = getLayoutInflater().inflate(R.layout.gf_adapter_preview_viewpgaer_item, null);
            PhotoView img = (PhotoView) convertView.findViewById(R.id.photo_view);
            return new ImagePreviewViewHolder(img);
        }

        @Override
        public void onBindViewHolder(ImagePreviewViewHolder holder, int position) {

                // A null entry gives an empty path; the default photo is set first so a recycled
                // page shows the placeholder rather than its old image while ImageLoader loads the
                // new one.
                PhotoInfo photoInfo = getDatas().get(position);
                String photoPath = photoInfo != null ? photoInfo.getPhotoPath() : "";
                holder.mImageView.setImageResource(R.mipmap.ic_gf_default_photo);
                ImageLoader.getInstance().displayImage(photoPath,holder.mImageView);

        }
    }

    /**
     * Used by the back image: it logs the click with DSAgent, then closes the viewer.
     */
    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            finish();
        }
    };
}
