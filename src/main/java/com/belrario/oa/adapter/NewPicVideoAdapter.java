/*
 * Pages a ViewPager through picture and video entries, creating one ImageView per page that Glide
 * loads from the entry's path. Each image is center-cropped with rounded corners, and its
 * placeholder icon is picked by the type passed to the constructor. When a page becomes primary,
 * an optional listener is told whether that entry is a video, meaning its type is "2". Tapping a
 * page opens the video player for a video, or routes to a picture viewer with the comma-split
 * picture URL list. Because getItemPosition returns POSITION_NONE, every page is rebuilt when
 * notifyDataSetChanged is called.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.hzdk.entity.PicOrVideoEntity;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.security.MessageDigest;
import java.util.ArrayList;

public class NewPicVideoAdapter extends PagerAdapter {

    /**
     * Universal Image Loader display options, chosen in the constructor by type.
     */
    private DisplayImageOptions options;
    String videoUrlStr;
    String pictureUrlStr;
    private Context context;
    private ArrayList<PicOrVideoEntity> picOrVideoEntityArrayList;
    private OnVideoItemListener mOnVideoItemListener;
    /**
     * The page object last reported as primary, so that repeated setPrimaryItem calls for the same
     * page are ignored.
     */
    private Object mPrimaryItem;
    /**
     * A value of 1 selects the oneself_see_icon placeholder set; any other value selects
     * others_see_icon.
     */
    int type = 0;

    public NewPicVideoAdapter(Context context, ArrayList<PicOrVideoEntity> picOrVideoEntityArrayList, String videoUrlStr, String pictureUrlStr, int type) {
        this.context = context;
        this.picOrVideoEntityArrayList = picOrVideoEntityArrayList;
        this.videoUrlStr = videoUrlStr;
        this.pictureUrlStr = pictureUrlStr;
        this.type = type;
        if (1 == type) {
            options = ImageOptions.getImageOptions(R.mipmap.oneself_see_icon);
        } else {
            options = ImageOptions.getImageOptions(R.mipmap.others_see_icon);
        }

    }

    @Override
    public int getCount() {
        return picOrVideoEntityArrayList == null ? 0 : picOrVideoEntityArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
     * notifyDataSetChanged, so list changes always show, at the cost of reloading each image.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The ViewPager calls this again and again for the same page while it settles; this
        // identity check makes the listener fire once per page change.
        if (object == mPrimaryItem) {
            return;
        }
        mPrimaryItem = object;
        // 通知当前页是否为视频
        if (picOrVideoEntityArrayList != null && !TextUtils.isEmpty(picOrVideoEntityArrayList.get(position).getType()) && "2".equals(picOrVideoEntityArrayList.get(position).getType())) {
            if (mOnVideoItemListener != null) {
                mOnVideoItemListener.onVideoItem(true);
            }
        } else {
            if (mOnVideoItemListener != null) {
                mOnVideoItemListener.onVideoItem(false);
            }
        }
    }

    @Override
    public Object instantiateItem(@NonNull View container, final int position) {
        // The ImageView itself is the key object returned, which is what isViewFromObject's
        // identity test expects.
        final ImageView img = new ImageView(context, null);
        String path = picOrVideoEntityArrayList.get(position).getPath();

        //加载网络图片
        if (1 == type) {
            // The placeholder, the error image and the thumbnail all use the same icon, so a
            // failed or slow load still shows a rounded icon; the corner radius is 8 dp.
            RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.mipmap.oneself_see_icon).transform(new GlideRoundTransform(8)).placeholder(R.mipmap.oneself_see_icon);
            // The thumbnail request loads the local icon with the same crop and corner transform,
            // so it matches the final image while the path loads.
            Glide.with(context).load(path).apply(requestOptions).thumbnail(Glide.with(context).load(R.mipmap.oneself_see_icon).apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(8)))).into(img);
        } else {
            RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.mipmap.others_see_icon).transform(new GlideRoundTransform(8)).placeholder(R.mipmap.others_see_icon);
            Glide.with(context).load(path).apply(requestOptions).thumbnail(Glide.with(context).load(R.mipmap.others_see_icon).apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(8)))).into(img);
        }


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // With an empty list, a tap is only logged.
                if (picOrVideoEntityArrayList.size() != 0) {
                    if (picOrVideoEntityArrayList != null && !TextUtils.isEmpty(picOrVideoEntityArrayList.get(position).getType()) && picOrVideoEntityArrayList.get(position).getType().equals("2")) {
                        BasicVideoPlayerActivity.start(context, picOrVideoEntityArrayList.get(position).getPath(), false);
                    } else {
                        // When a video URL is present, the viewer gets position - 1; for example,
                        // page 2 opens picture index 1. Without a video URL, the page index is
                        // passed through unchanged.
                        if (!TextUtils.isEmpty(videoUrlStr)) {
                            ArrayList<String> arrayList = StringUtils.onStringToList(pictureUrlStr, ",");
                            ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", arrayList).withInt("position", position - 1).navigation();
                        } else {
                            ArrayList<String> arrayList = StringUtils.onStringToList(pictureUrlStr, ",");
                            ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", arrayList).withInt("position", position).navigation();
                        }
                    }
                }

            }
        });

        ((ViewGroup) container).addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //返回view对象
        return img;
    }

    public void setOnVideoItemListener(OnVideoItemListener onVideoItemListener) {
        mOnVideoItemListener = onVideoItemListener;
    }

    public interface OnVideoItemListener {
        void onVideoItem(boolean isVideo);
    }

    /**
     * Center-crops to the requested size, then draws the result through a rounded-rectangle
     * shader. The radius is converted from dp with the system density; for example, 8 dp at
     * density 2.0 gives 16 px.
     */
    static class GlideRoundTransform extends BitmapTransformation {

        private float radius = 0f;

        public GlideRoundTransform(int dp) {
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        public GlideRoundTransform() {
            this(4);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Reuses a pooled bitmap of the same size when one exists, and allocates a new one
            // otherwise. ARGB_8888 keeps an alpha channel, so the cut corners stay transparent.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader paints the source pixels, and the rounded rectangle covers the
            // whole source, so only the corners are removed.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Adding the class name and radius to the cache key keeps cached results for different
            // radii apart; equals and hashCode use the same two values, so Glide treats transforms
            // with equal radii as one.
            messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
        }
    }
}
