/*
 * Shows a list of image paths in a ViewPager, with one zoomable PhotoView per page.
 * instantiateItem builds the page view, adds it to the container, and returns that same view as
 * the page key. isViewFromObject therefore compares by identity, and destroyItem removes that view
 * from the container.
 */
package com.belrario.oa.contract.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.oa.R;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:查看大图的ViewPager的adapter
 *
 */

public class ContractPhotoViewPagerAdapter extends PagerAdapter {

    private List<String> photoList = new ArrayList<>();
    private DisplayImageOptions options;

    public ContractPhotoViewPagerAdapter(List<String> list) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not alter the pages.
        this.photoList.clear();
        this.photoList.addAll(list);
        options = ImageOptions.getImageOptions();
    }

    @Override
    public int getCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object arg2) {
        container.removeView((View) arg2);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        PhotoView photoView = new PhotoView(viewGroup.getContext());
        String url = photoList.get(i);
        // A null or empty path shows the bundled default image. Otherwise ImageUtils.getImageUrl
        // turns the path into the address that ImageLoader loads into the view, using the shared
        // display options.
        if (TextUtils.isEmpty(url)) {
            photoView.setImageResource(R.mipmap.default_house_img);
        } else {
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(url), photoView, options);
        }

        viewGroup.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
