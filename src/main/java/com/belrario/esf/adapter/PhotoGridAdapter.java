/*
 * Shows the chosen photos or videos in a grid, with one extra cell at the end that acts as an add
 * button, or is hidden once the limit is reached. Items come from the constructors or one of the
 * update methods, and each stores PhotoBean entries in mData. The update methods then call
 * notifyDataSetChanged. getView shows a video frame when type is 10007, and otherwise uses Glide
 * to load from loacPath or pathUrl. Clicks on the delete icon are reported to DSAgent and then
 * passed to the GdInterface set through setGdInterface, so it must be set before any click.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.entity.PhotoBean;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的网格适配器
 */
public class PhotoGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PhotoBean> mData;
    private Context mContext;
    private GdInterface gdInterface;
    /**
     * Only updateDataNew changes this, setting it to 10007 as soon as any incoming item has that
     * type; nothing resets it, so later updates keep video rendering.
     */
    private int type = 0;//如果等于10007 说明是视频
    /**
     * Limit used for the trailing add cell; only the three-argument constructor sets it, and
     * getView treats zero or below as 5. A value of 1 also switches the tip to the video-add
     * label.
     */
    private int maxNum;
    /**
     * When non-empty it replaces whatever tip text getView would otherwise show, including the
     * maxNum == 1 label.
     */
    private String tipsStr = "";
    public interface GdInterface {
        public void itemClick(int p);
    }

    /**
     * Takes effect only on the next getView pass, because it does not call notifyDataSetChanged.
     */
    public void initTipsView(String tips){
        this.tipsStr = tips;
    }

    public PhotoGridAdapter(List<PhotoBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies only each PhotoInfo's photo URL into pathUrl; loacPath stays unset, so getView loads
     * these through Glide from pathUrl.
     */
    public PhotoGridAdapter(List<PhotoInfo> mSelectPath,int maxNum, Context context) {
        this.mData = new ArrayList<>();
        for (PhotoInfo info : mSelectPath) {
            PhotoBean bean = new PhotoBean();
            bean.setPathUrl(info.getPhotoUrl());
            mData.add(bean);
        }
        this.maxNum = maxNum;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Same mapping as the three-argument constructor but leaves maxNum at 0, so the add cell uses
     * the fallback limit of 5.
     */
    public PhotoGridAdapter(Context context, List<PhotoInfo> mSelectPath) {
        this.mData = new ArrayList<>();
        for (PhotoInfo info : mSelectPath) {
            PhotoBean bean = new PhotoBean();
            bean.setPathUrl(info.getPhotoUrl());
            mData.add(bean);
        }
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra position for the trailing add cell: three items give four cells, at positions
        // 0 to 2 for items and 3 for the add cell.
        return mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_esf_gridview_photo, parent, false);
            holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tv_add_tips = (TextView) convertView.findViewById(R.id.tv_add_tips);
            holder.iv_video_icon = (ImageView) convertView.findViewById(R.id.iv_video_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs before the tipsStr check so that a custom tip wins over the video-add label.
        if (maxNum == 1){
            holder.tv_add_tips.setText("添加视频");
        }

        if (!TextUtils.isEmpty(tipsStr)){
            holder.tv_add_tips.setText(tipsStr);
        }
        // Recycled cells may still show a video icon or a hidden image from a previous position,
        // so both are reset before every bind.
        holder.iv_video_icon.setVisibility(View.GONE);
        holder.iv_item.setVisibility(View.VISIBLE);
        if (position < mData.size()) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.tv_add_tips.setVisibility(View.GONE);
            if (type == 10007){
                holder.iv_video_icon.setVisibility(View.VISIBLE);
                holder.iv_item.setImageBitmap(getVideoThumbnail(mData.get(position).getPathUrl()));
            }else {
                // Source order: a non-empty loacPath wins over pathUrl; a loacPath starting with
                // "http" is loaded as a URL, any other as a local File.
                String loacPath = mData.get(position).getLoacPath();
                if (TextUtils.isEmpty(loacPath)) {
                    Glide.with(mContext)
                            .load(mData.get(position).getPathUrl()).into(holder.iv_item);
                } else if (loacPath.startsWith("http")) {
                    Glide.with(mContext)
                            .load(loacPath).into(holder.iv_item);
                } else {
                    Glide.with(mContext).load(new File(loacPath)).into(holder.iv_item);
                }
            }
        } else {
            // Trailing add cell. With maxNum 0 and five items the whole cell is hidden; with four
            // items it shows the add icon and tip. It is hidden only when the count equals the
            // limit exactly.
            int max = maxNum;
            if (maxNum <= 0) {
                max = 5;
            }
            if (mData.size() == max) {
                holder.iv_delete.setVisibility(View.GONE);
                holder.tv_add_tips.setVisibility(View.GONE);
                holder.iv_item.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                holder.tv_add_tips.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(R.mipmap.ic_add_default).into(holder.iv_item);
            }
        }
        // Attached on every bind, including the add cell where the delete icon is hidden; the
        // position is captured so the callback receives the index of that bound cell.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                gdInterface.itemClick(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_item;
        TextView tv_add_tips;
        ImageView iv_delete;
        //视频的情况下视频选择
        ImageView iv_video_icon;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next refresh.
     */
    public void updateData(List<PhotoBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list holding the same PhotoBean objects; setPathUrl writes each bean's own
     * value back, so the beans are unchanged.
     */
    public void updateDataCamera(List<PhotoBean> select) {
        mData = new ArrayList<>();
        for (PhotoBean info : select) {
            info.setPathUrl(info.getPathUrl());
            mData.add(info);
        }
        notifyDataSetChanged();
    }

    /**
     * Video entries keep their URL as given, while others pass through imageUrl; loacPath is
     * copied in both cases and takes precedence in getView.
     */
    public void updateDataNew(List<PhotoInfo> select) {
        mData = new ArrayList<>();
        for (PhotoInfo info : select) {
            PhotoBean bean = new PhotoBean();
            if (info.getType() == 10007){
                type = 10007;
                bean.setPathUrl(info.getPhotoUrl());
            }else {
                bean.setPathUrl(imageUrl(info.getPhotoUrl()));
            }
            bean.setLoacPath(info.getLoacPath());
            mData.add(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets only loacPath from the photo path and leaves pathUrl unset, so getView loads these from
     * the path: remote if it starts with "http", otherwise as a File.
     */
    public void updateDataWeiMai(List<PhotoInfo> select) {
        mData = new ArrayList<>();
        for (PhotoInfo info : select) {
            PhotoBean bean = new PhotoBean();
            bean.setLoacPath(info.getPhotoPath());
            mData.add(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Empty or null input gives "", and absolute http or https URLs are returned unchanged.
     * Anything else is treated as relative and gets a fixed image host prefixed, so "a/b.jpg"
     * becomes that host followed by "a/b.jpg".
     */
    private String imageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://")) {
            return url;
        }
        if (url.startsWith("https://")) {
            return url;
        }
        return "https://images.example/" + url;
    }



    /*
         * 获取视频文件截图
         *
         * @param videoPath 视频文件的路径
         * @return Bitmap 返回获取的Bitmap
         */
    public Bitmap getVideoThumbnail(String  videoPath) {
        // Reads one frame from the file with MediaMetadataRetriever, synchronously inside getView.
        // Any runtime failure is printed and leaves the result null, so the cell shows no image.
        // release runs in finally whether or not reading succeeded.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void setGdInterface(GdInterface gdInterface) {
        this.gdInterface = gdInterface;
    }
}
