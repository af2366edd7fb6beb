/*
 * Previews locally stored images in a pager, recycling page views through the base class's
 * ViewHolder mechanism. Each page is built from item_pager_image and keeps its PhotoView in the
 * holder. Binding always treats the bean's image as a local file path.
 */
package com.belrario.buildingcircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.common.ui.library.widget.galleryfinal.adapter.ViewHolderRecyclingPagerAdapter;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.LqInfoImgBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReleaseImagePreviewAdapter extends ViewHolderRecyclingPagerAdapter<ReleaseImagePreviewAdapter.ReleaseImagePreviewViewHolder , LqInfoImgBean> {
    public ReleaseImagePreviewAdapter(Context context, List<LqInfoImgBean> list) {
        super(context, list);
    }

    @Override
    public ReleaseImagePreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the base class controls when the page
        // is added.
        View view = getLayoutInflater().inflate(R.layout.item_pager_image, parent, false);
        return new ReleaseImagePreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReleaseImagePreviewViewHolder viewHolder, int position) {
        LqInfoImgBean lqInfoImgBean = getDatas().get(position);
        // A null bean leaves the path empty, and the loader is still called with it.
        String path = "";
        if (lqInfoImgBean != null) {
            path = lqInfoImgBean.getImg();
        }
        // The file scheme is added to every path, so this adapter only loads local files.
        ImageLoader.getInstance().displayImage("file://" + path, viewHolder.mImageView);
    }

    static class ReleaseImagePreviewViewHolder extends ViewHolderRecyclingPagerAdapter.ViewHolder {
        PhotoView mImageView;
        public ReleaseImagePreviewViewHolder(View view) {
            super(view);
            // img_01 is the same view id that other image pages use in this layout.
            mImageView = (PhotoView) view.findViewById(R.id.img_01);
        }
    }
}
