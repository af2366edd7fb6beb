/*
 * Pages through a list of picture or video strings, one full-size ImageView per entry. Glide loads
 * each page from the URL that ImageUtils builds from the entry. Each new page tells
 * OnVideoItemListener whether its entry contains ".mp4". A tap opens the video player for such
 * entries and routes to the picture viewer for the rest. Because getItemPosition returns
 * POSITION_NONE, each notifyDataSetChanged on the pager drops and rebuilds all pages instead of
 * reusing them.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查大图adapter。
 */

public class CooperationPeoplePicVideoAdapter extends PagerAdapter {

    private Context context;
    private List<String> imagesList;
    /** 默认图片 */
    private DisplayImageOptions options;
    private OnVideoItemListener mOnVideoItemListener;

    public CooperationPeoplePicVideoAdapter(Context context, List<String> imagesList) {
        this.context = context;
        this.imagesList = imagesList;
        this.options = ImageOptions
                .getImageOptions(R.mipmap.default_house_img);
    }

    @Override
    public int getCount() {
        return imagesList == null ? 0 : imagesList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the ImageView itself as the page key, so a reference comparison
        // is enough to match a view with its page.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ImageView that instantiateItem added, since the view is also the key object
        // passed back here.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, final int position) {

        ImageView imageView = new ImageView(context, null);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String imageUrl = ImageUtils.getImageUrl(imagesList.get(position));

        // The listener is told whether the entry is a video each time a page is built. The pager
        // can build neighbouring pages as well as the visible one. The second and third flags are
        // always false here.
        if (imagesList.get(position).contains(".mp4")) {
            if (mOnVideoItemListener != null) {
                mOnVideoItemListener.onVideoItem(true, false, false);
            }
        } else {
            if (mOnVideoItemListener != null) {
                mOnVideoItemListener.onVideoItem(false, false, false);
            }
        }

        // This local RequestOptions, not the options field, supplies Glide's placeholder and error
        // image, and both use the same default picture.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_house_img).error(R.mipmap.default_house_img);
        Glide.with(context).load(imageUrl).apply(options).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (imagesList.size() != 0) {
                    // Video entries go to the player as the raw list string, not the URL that
                    // ImageUtils produced.
                    if (imagesList.get(position).contains(".mp4")) {
                        //跳转视频播放器
                        BasicVideoPlayerActivity.start(context, imagesList.get(position), false);
                    } else {
                        List<String> picList = new ArrayList<>();
                        picList.add(imagesList.get(position));
                        // Only the tapped picture is sent, wrapped in a one-element list, along
                        // with the pager index as position and a fixed title.
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) picList).withInt("position", position).withString("title", "图片预览").navigation();
                    }
                }
            }
        });

        ((ViewGroup) container).addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The container was cast to ViewGroup to add the page above. Returning the same ImageView
        // lets isViewFromObject and destroyItem work with it later.
        return imageView;
    }

    public void setOnVideoItemListener(OnVideoItemListener onVideoItemListener) {
        mOnVideoItemListener = onVideoItemListener;

    }

    public interface OnVideoItemListener {

        public void onVideoItem(boolean isVideoPlay, boolean isCover, boolean isBtnState);

    }
}
