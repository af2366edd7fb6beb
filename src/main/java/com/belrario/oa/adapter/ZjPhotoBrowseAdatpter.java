/*
 * Pages through a list of image addresses, inflating one zoomable PhotoView page per position.
 * Each page loads through Universal Image Loader after ImageUtils.getImageUrl converts the
 * address. Taps and long presses are forwarded with the page position to the listener set by
 * setMyOnItemClickListener. instantiateItem adds each page to the container and returns the layout
 * as its key, and destroyItem removes that same layout.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoViewAttacher;
import com.belrario.buildingcircle.ui.adapter.interfaces.OnItemClickListener;
import com.belrario.buildingcircle.utils.ImageOptions;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.belrario.oa.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * PagerAdapter
 */
public class ZjPhotoBrowseAdatpter extends PagerAdapter {
    private OnItemClickListener onItemClickListener;

    private List<String> list;

    private Context mContext;


    public ZjPhotoBrowseAdatpter(Context context, List<String> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page layout itself as the key, so an identity check matches
        // each key to its view.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {

        // The layout is inflated without a parent and then added with explicit MATCH_PARENT sizes,
        // so each page fills the pager.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_pager_image, null);
        final PhotoView img = (PhotoView) relativeLayout.findViewById(R.id.img_01);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setBackgroundColor(mContext.getResources().getColor(R.color.trans));
        String imgUrl = list.get(position);
        // The listener field is read at tap time, so a listener set after pages exist still
        // receives taps.
        img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view, position);
                }
            }
        });
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(view, position);
                }
                // Returning false leaves the long press unconsumed, so it is still passed on to
                // other handling.
                return false;
            }
        });
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(imgUrl), img, ImageOptions.getImageOptions(R.mipmap.ic_default_photo));
        container.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return relativeLayout;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the layout returned by instantiateItem, so this undoes the addView made there.
        container.removeView((View) object);
    }

    public void setMyOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }


}
