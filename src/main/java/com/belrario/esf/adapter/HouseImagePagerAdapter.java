/*
 * Supplies the pages of a house-detail photo ViewPager, one full-size ImageView for each
 * EsfAlbumPic in imagesList, and the caller can extend that list later through addItems. For each
 * page, instantiateItem resolves the photo URL through ImageUtils, loads it with Universal Image
 * Loader, and tells the OnVideoItemListener whether the item is a video, VR or XNZX entry. A tap
 * passes the page position to the OnImageItemListener, but only after setDetail has supplied a
 * HouseDetailEntity. The video listener must be registered before the pager first asks for pages,
 * because instantiateItem calls it with no null check.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrario.esf.R;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.PhotoTypeNew;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 房源详情--->房源详情ViewPager适配器
 */
public class HouseImagePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference, so addItems appends into the caller's list, and that list must be mutable
     * when addItems is given items.
     */
    private List<EsfAlbumPic> imagesList;
    private DisplayImageOptions options;
    private OnVideoItemListener mOnVideoItemListener;
    /**
     * Stays null until setDetail is called, and while it is null a tap on a page only shows a wait
     * toast.
     */
    private HouseDetailEntity houseDetailEntity;
    String fhId;
    boolean haveRight;

    public HouseImagePagerAdapter(Context context, List<EsfAlbumPic> imagesList, String fhId, boolean haveRight) {
        this.fhId = fhId;
        this.context = context;
        this.imagesList = imagesList;
        this.haveRight = haveRight;
        options = ImageOptions.getImageOptions(R.mipmap.default_house_img);
    }

    public void setDetail(HouseDetailEntity houseDetailEntity) {
        this.houseDetailEntity = houseDetailEntity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return imagesList == null ? 0 : imagesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object item) {
        // Returning POSITION_NONE makes ViewPager drop and recreate every page on
        // notifyDataSetChanged, so pages appended by addItems are rebuilt along with the rest.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addItems(List<EsfAlbumPic> newItems, boolean haveRight) {
        // haveRight is replaced even when the batch is empty and the method returns early.
        this.haveRight = haveRight;
        if (newItems == null || newItems.size() == 0) {
            return;
        }
        this.imagesList.addAll(newItems);
        notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(View container, final int position) {

        ImageView imageView = new ImageView(context, null);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url;
        EsfAlbumPic esfAlbumPic = imagesList.get(position);
        // Each branch reports at most one true flag, so a VR item gives onVideoItem(false, true,
        // false) and a plain photo gives all false. The call happens when a page is created, not
        // when it is shown, so the listener's latest call reflects the page created most recently.
        if (esfAlbumPic.getPhotoType() == PhotoTypeNew.VIDEO) {
            url = ImageUtils.getHousePagePic(context, esfAlbumPic.getSyPhFull());
            mOnVideoItemListener.onVideoItem(true, false, false);
        } else if (esfAlbumPic.getPhotoType() == PhotoTypeNew.VR) {
            url = ImageUtils.getHousePagePic(context, esfAlbumPic.getSyPhFull());
            mOnVideoItemListener.onVideoItem(false, true, false);
        } else if (esfAlbumPic.getPhotoType() == PhotoTypeNew.XNZX) {
            url = ImageUtils.getHousePagePic(context, esfAlbumPic.getSyPhFull());
            mOnVideoItemListener.onVideoItem(false, false, true);
        } else {
            mOnVideoItemListener.onVideoItem(false, false, false);
            url = ImageUtils.getHousePagePic(context, imagesList.get(position).getSyPhFull());
        }
        // The page URL goes through getHouseListPic once more before loading, with the collate
        // display options.
        ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(url), imageView, ImageOptions.getCollateImageOptions());
        //去图库之前，如果房源详情还没有加载完成，则先屏蔽
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (imagesList.size() != 0) {
                    if (houseDetailEntity == null) {
                        ToastUtil.showSingletonToast("正在加载房源详情，请稍后");
                        return;
                    }
                    // The image listener is optional, and with none set a tap is only recorded by
                    // DSAgent.
                    if (mOnImageItemListener != null) {
                        mOnImageItemListener.onImageItem(position);
                    }
                }
            }
        });
        ((ViewGroup) container).addView(imageView, -1, -1);
        // Returning the ImageView itself is what lets isViewFromObject match by identity and
        // destroyItem remove it from the container.
        return imageView;
    }

    public void setOnVideoItemListener(OnVideoItemListener videoItemListener) {
        this.mOnVideoItemListener = videoItemListener;
    }

    public interface OnVideoItemListener {
        void onVideoItem(boolean isVideo, boolean isVr, boolean isXnzx);
    }

    private OnImageItemListener mOnImageItemListener;

    public void setOnImageItemListener(OnImageItemListener imageItemListener) {
        this.mOnImageItemListener = imageItemListener;
    }

    public interface OnImageItemListener {
        void onImageItem(int currPosition);
    }

}
