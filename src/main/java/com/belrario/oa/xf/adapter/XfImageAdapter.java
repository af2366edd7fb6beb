/*
 * Shows a house's images in a ViewPager, one full-size ImageView per page. The constructor sorts
 * the given list in place by ascending type, so page order follows image type. Tapping any page
 * opens the photo gallery activity with the whole list and the tapped index. getItemPosition
 * always returns POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every page.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.xf.activity.XFPhotoGalleryActivity;
import com.ralravik.basicentity.esfEntity.ImageListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XfImageAdapter extends PagerAdapter {
    private Context context;
    private List<ImageListBean> imagesList;
    /**
     * 图片加载的设置
     */
    private DisplayImageOptions options;

    /**
     * The sort works on the caller's list itself, so the caller sees the new order too.
     */
    public XfImageAdapter(Context context, List<ImageListBean> list) {
        this.context = context;
        this.imagesList = list;
        fixData();
        options = ImageOptions.getImageOptions(R.mipmap.default_house_img);
    }
    @Override
    public int getCount() {
        return imagesList == null ? 0 : imagesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object){
       // Treating every page as stale makes the pager destroy and recreate pages on each data
       // change instead of reusing them.
       return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        ImageView imageView = new ImageView(context, null);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each page loads the image at the URL built from the bean's path, with the default house
        // image as the placeholder.
        String urlPath = ImageUtils.getImageUrl(imagesList.get(position).getSyPath());
        ImageLoader.getInstance().displayImage(urlPath, imageView, options);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (imagesList.size() != 0) {
                    Intent intent = new Intent(context, XFPhotoGalleryActivity.class);
                    intent.putExtra("images", (Serializable) imagesList);
                    // The gallery receives the full sorted list plus the tapped page's index, so
                    // it opens on the same image.
                    intent.putExtra("current", position);
                    context.startActivity(intent);
                }
            }
        });

        ((ViewGroup) container).addView(imageView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return imageView;
    }

    /**
     * 按类型升序排序
     */
    private void fixData() {
        // A null or empty list is left as is, and getCount then reports 0 pages.
        if(imagesList==null||imagesList.size()==0)
        {
            return;
        }
        Collections.sort(imagesList, new Comparator<ImageListBean>() {
            @Override
            public int compare(ImageListBean o1, ImageListBean o2) {
                // Orders by ascending type, e.g. types 3, 1, 2 become 1, 2, 3. Equal types compare
                // as 0, and because Collections.sort is stable they keep their original relative
                // order.
                if (o1.getType() > o2.getType()) {
                    return 1;
                } else if (o1.getType() == o2.getType()) {
                    return 0;
                }
                return -1;
            }
        });
    }
}
