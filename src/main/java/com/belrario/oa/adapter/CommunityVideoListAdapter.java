/*
 * Feeds a list widget with community video rows, each showing a rounded thumbnail, a title and
 * edit and delete buttons. Data arrives through addItems, which appends to or replaces an internal
 * list and refreshes the widget, and getView binds each row through a tag-stored holder. Tapping a
 * row starts VideoPlayerActivity with the video's paths, title and mute flag, while edit and
 * delete are forwarded to an optional listener. GlideRoundTransform is the Glide bitmap
 * transformation applied to the thumbnail and its placeholder.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.activity.VideoPlayerActivity;
import com.belrario.oa.entity.CommunityVideoListBean;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区视频列表
 */

public class CommunityVideoListAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, for Glide requests and for starting the player activity.
     */
    private Context context;
    /**
     * Starts empty and belongs to the adapter; addItems copies entries in with addAll rather than
     * keeping the caller's list.
     */
    private List<CommunityVideoListBean> list = new ArrayList<>();
    /**
     * Optional; while it is null, edit and delete clicks only reach DSAgent.
     */
    private OnCommunityVideoListener onCommunityVideoListener;

    public CommunityVideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reports the internal list size; getItemCount returns the same value.
        return list.size();
    }

    @Override
    public CommunityVideoListBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CommunityVideoListViewHolder holder;
        // The bean is captured by all three click handlers, which are replaced on each bind, so a
        // recycled row acts on its current bean.
        final CommunityVideoListBean bean = getItem(i);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_video, viewGroup, false);
            holder = new CommunityVideoListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommunityVideoListViewHolder) convertView.getTag();
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", bean.getFullVideoPath());
                intent.putExtra("videoSYUrl", bean.getFullVideoSyPath());
                intent.putExtra("videoTitle", bean.getVideoName());
                // isMute is true only when getMuted returns 2; any other value, including 0 or 1,
                // sends false.
                intent.putExtra("isMute", bean.getMuted() == 2);
                context.startActivity(intent);
            }
        });

        // Options for the main request: centre crop, a 6 dp rounded transform, and the default
        // community image both while loading and on error.
        RequestOptions options = new RequestOptions().centerCrop()
                .error(R.mipmap.default_community_img)
                .transform(new GlideRoundTransform(6))
                .placeholder(R.mipmap.default_community_img);

        // The SY path is preferred, and the plain video path is used only when the SY path is
        // empty. A separate thumbnail request shows a rounded copy of the default image until the
        // main load finishes.
        Glide.with(context)
                .load(TextUtil.isEmptyContent(bean.getFullVideoSyPath()) ? bean.getFullVideoPath() : bean.getFullVideoSyPath())
                .apply(options)
                .thumbnail(Glide.with(context)
                        .load(R.mipmap.default_community_img)
                        .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(6))))
                .into(holder.imVideoBg);

        // Title is set on every bind, so a recycled row never keeps a previous title.
        holder.tvVideoTitle.setText(bean.getVideoName());

        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onCommunityVideoListener != null)
                    onCommunityVideoListener.onEdit(bean);
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onCommunityVideoListener != null)
                    onCommunityVideoListener.onDelete(bean);
            }
        });
        return convertView;
    }

    /**
     * 填充数据
     */
    public void addItems(List<CommunityVideoListBean> list, boolean isClear) {
        // A null list field is rebuilt before use. isClear true replaces the contents and false
        // appends, so 10 items plus 5 with isClear false give 15 rows. A null argument throws from
        // addAll.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (isClear) {
            this.list.clear();
        }
        this.list.addAll(list);
        // This makes the widget call getCount and getView again for the new contents.
        this.notifyDataSetChanged();

    }

    /**
     * Not part of android.widget.BaseAdapter; it mirrors getCount for callers of this class.
     */
    public int getItemCount() {
        return list.size();
    }

    /**
     * Both callbacks receive the clicked row's bean; the adapter itself does not change its list
     * on either call.
     */
    public interface OnCommunityVideoListener {
        void onEdit(CommunityVideoListBean bean);

        void onDelete(CommunityVideoListBean bean);
    }

    /**
     * Replaces any previous listener; rows already bound use it because their handlers read the
     * field on click.
     */
    public void setOnCommunityVideoListener(OnCommunityVideoListener onCommunityVideoListener) {
        this.onCommunityVideoListener = onCommunityVideoListener;
    }

    /**
     * Centre-crops the bitmap to the requested size, then redraws it with rounded corners. equals,
     * hashCode and the disk cache key all depend only on the radius, so two transforms with the
     * same radius share Glide cache entries.
     */
    static class GlideRoundTransform extends BitmapTransformation {

        private float radius = 0;

        public GlideRoundTransform(int dp) {
            super();
            // The dp value is converted to pixels with the system display density, so 6 dp at
            // density 3.0 gives an 18 px radius.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        public GlideRoundTransform() {
            // The default radius is 4 dp.
            this(4);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping comes first so the rounded shape is drawn on a bitmap that already has the
            // output size.
            return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // The result is taken from Glide's pool when a bitmap of the same size and ARGB_8888
            // config is available, and created otherwise. ARGB_8888 keeps an alpha channel, so the
            // cut corners stay transparent.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The source is painted through a shader, so the shapes drawn below fill with the
            // image rather than a colour.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            float right = source.getWidth();
            float bottom = source.getHeight();

            RectF rectF = new RectF(0f, 0f, right, bottom);


            // Fills the whole image area with all four corners rounded by radius pixels.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            //从 y=100 起按直角重绘，底部不保留圆角
            rectF = new RectF(0f, 100, right, bottom);
            // The 100 is a fixed pixel offset in the cropped bitmap, not scaled by density or
            // radius, and this rectangle uses the same image shader.
            canvas.drawRect(rectF, paint);

            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Class name plus radius identifies this transform in Glide's disk cache, so changing
            // the drawing without changing this key lets old cached thumbnails be reused.
            messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // Equality by radius alone matches hashCode and the cache key, so Glide treats
            // transforms with equal radii as the same.
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
        }
    }


    /**
     * Holds the row's views after one lookup per inflated row; root is the whole-row tap target
     * that starts playback.
     */
    private class CommunityVideoListViewHolder {
        private ImageView imVideoBg;
        private TextView tvVideoTitle;
        private TextView tvEdit;
        private TextView tvDelete;
        private ConstraintLayout root;

        public CommunityVideoListViewHolder(View view) {
            root = (ConstraintLayout) view.findViewById(R.id.root);
            imVideoBg = (ImageView) view.findViewById(R.id.video_bg);
            tvVideoTitle = (TextView) view.findViewById(R.id.tv_video_title);
            tvDelete = (TextView) view.findViewById(R.id.tv_video_delete);
            tvEdit = (TextView) view.findViewById(R.id.tv_video_edit);
        }
    }
}
