/*
 * Pages through images from a list of layout entries in a ViewPager, building one zoomable
 * PhotoView per page. instantiateItem adds the view to the container and returns it as the page
 * key, isViewFromObject matches that key by identity, and destroyItem removes the same view.
 * Entries without an image URL show a default picture instead of loading one.
 */
package com.belrario.oa.xf.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.oa.R;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.xf.entity.LayoutListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class XfPhotoViewPagerAdapter extends PagerAdapter {
    private List<LayoutListBean> photoList;
    private DisplayImageOptions options;

    public XfPhotoViewPagerAdapter(List<LayoutListBean> photoList) {
        this.photoList = photoList;
        options = ImageOptions.getImageOptions();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        LayoutListBean photo = photoList.get(position);
        // An empty URL skips loading and shows the bundled default picture.
        if (TextUtils.isEmpty(photo.getImageUrl())) {
            photoView.setImageResource(R.mipmap.default_house_img);
        } else {
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(photo.getImageUrl()), photoView, options);
        }
        // The page fills the container in both directions.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
