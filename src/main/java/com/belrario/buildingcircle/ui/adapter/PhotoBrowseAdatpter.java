/*
 * Pages through a list of LqInfoImgBean images in a ViewPager, each page holding a zoomable
 * PhotoView. instantiateItem builds a page, loads the image either from a local file or from a
 * remote URL depending on the type given to the constructor, and adds the page to the container.
 * destroyItem removes it again. A tap or a long press on a photo is passed to the listener
 * registered through setMyOnItemClickListener, together with the page position.
 */
package com.belrario.buildingcircle.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoViewAttacher;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.LqInfoImgBean;
import com.belrario.buildingcircle.ui.adapter.interfaces.OnItemClickListener;
import com.belrario.buildingcircle.utils.ImageOptions;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoBrowseAdatpter extends PagerAdapter {
    private List<LqInfoImgBean> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    //判断是本地图片（0）还是网络图片（其他）
    private int type;


    public PhotoBrowseAdatpter(Context context, List<LqInfoImgBean> list, int type) {
        this.list = list;
        this.mContext = context;
        this.type = type;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough to match them.
        return view == object;
    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
        // A new page is inflated for every position. Pages are not reused.
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_image, null);
        final PhotoView img = (PhotoView) inflate.findViewById(R.id.img_01);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setBackgroundColor(mContext.getResources().getColor(R.color.trans));
        LqInfoImgBean lqInfoImgBean = list.get(position);
        // A null bean leaves the path empty, and the loader is still called with it.
        String path = "";
        if (lqInfoImgBean != null) {
            path = lqInfoImgBean.getImg();
        }
        // The position is captured per page, so each listener reports the index of its own page.
        // The listener field is read at tap time, so a listener set after the page was built is
        // still used.
        img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                if (PhotoBrowseAdatpter.this.onItemClickListener != null) {
                    PhotoBrowseAdatpter.this.onItemClickListener.onClick(view, position);
                }

            }
        });
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PhotoBrowseAdatpter.this.onItemClickListener != null) {
                    PhotoBrowseAdatpter.this.onItemClickListener.onItemLongClick(v, position);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // Type 0 treats the path as a local file and adds the file scheme. Any other value builds
        // a network URL with a default photo placeholder.
        if (type == 0) {
            ImageLoader.getInstance().displayImage("file://" + path, img);
        } else {
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(path), img, ImageOptions.getImageOptions(R.mipmap.ic_default_photo));
        }
        container.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view returned by instantiateItem, so each page is freed once the pager
        // drops it.
        container.removeView((View) object);//删除页卡
    }

    public void setMyOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
