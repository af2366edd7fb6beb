/*
 * Feeds a grid with one tile per photo or video plus a trailing add tile, capped at maxNum items,
 * with 5 used when maxNum is zero or negative. Input arrives as PhotoInfo or PhotoBean lists,
 * through the constructors or through the update methods, which replace the list and refresh the
 * grid. The type field, set by updateDataNew, decides whether tiles show images through Glide or
 * video frames. A tap on a tile's delete icon reports the position through GdInterface.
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

public class NewPhotoGridAdapter extends BaseAdapter {
    private List<PhotoBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Zero, the default in the constructors that take no limit, and negative values both mean 5.
     */
    private int maxNum;
    /**
     * updateDataNew sets this to 10007 when any item is a video, and then every tile is drawn as a
     * video frame.
     */
    private int type =0;
    static class ViewHolder {
        ImageView iv_item;
        ImageView iv_delete;
        TextView tv_add_tips;
        ImageView iv_video_icon;
    }

    /**
     * Copies only the photo URLs into new beans; maxNum stays 0, so the limit is 5.
     */
    public NewPhotoGridAdapter(Context mContext, List<PhotoInfo> resultList) {
        mData = new ArrayList<>();
        for (PhotoInfo photoInfo : resultList) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPathUrl(photoInfo.getPhotoUrl());
            mData.add(photoBean);
        }
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public NewPhotoGridAdapter(List<PhotoInfo> resultList, int maxNum, Context mContext) {
        mData = new ArrayList<>();
        for (PhotoInfo photoInfo : resultList) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPathUrl(photoInfo.getPhotoUrl());
            mData.add(photoBean);
        }
        this.maxNum = maxNum;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Uses the given list itself, so changes to it show after a later notify.
     */
    public NewPhotoGridAdapter(List<PhotoBean> resultList, Context mContext) {
        this.mData = resultList;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public NewPhotoGridAdapter(List<PhotoBean> resultList, Context mContext, int maxNum) {
        this.mData = resultList;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.maxNum = maxNum;
    }

    @Override
    public int getCount() {
        // A limit of 1 gives exactly one tile and no separate add tile. Otherwise there is one
        // tile per item plus the add tile, so 2 photos with a limit of 3 give 3 tiles, the last
        // being the add tile.
        int num = maxNum <= 0 ? 5 : maxNum;
        if (num == 1) {
            return 1;
        }
        return mData.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Valid only for positions below the data size, because the add tile has no item.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_pan_gridview_photo, viewGroup, false);
            holder.iv_item = (ImageView) view.findViewById(R.id.iv_item);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            holder.tv_add_tips = (TextView) view.findViewById(R.id.tv_add_tips);
            holder.iv_video_icon = view.findViewById(R.id.iv_video_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Badges and the image are reset first because a recycled view may carry another
        // position's state.
        holder.iv_video_icon.setVisibility(View.GONE);
        // 复用的视图可能隐藏过图片
        holder.iv_item.setVisibility(View.VISIBLE);
        // 正常显示图片
        if (position < mData.size()) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.tv_add_tips.setVisibility(View.GONE);
            // 10007 表示视频
            if(type ==10007){
                holder.iv_video_icon.setVisibility(View.VISIBLE);
                holder.iv_item.setImageBitmap(getVideoThumbnail(mData.get(position).getPathUrl()));
            }else {
                // A local file path, when present, is loaded instead of the URL.
                String loacPath = mData.get(position).getLoacPath();
                if(TextUtils.isEmpty(loacPath)){
                    Glide.with(mContext).load(mData.get(position).getPathUrl()).into(holder.iv_item);
                }else {
                    Glide.with(mContext).load(new File(loacPath)).into(holder.iv_item);
                }
            }
        } else {
            int num = maxNum <= 0 ? 5 : maxNum;
            // When the list already holds the limit, the add tile stays in the count but is fully
            // hidden; for example, 5 photos with the default limit give 6 tiles, the sixth of them
            // empty.
            if (mData.size() == num) {
                holder.iv_delete.setVisibility(View.GONE);
                holder.tv_add_tips.setVisibility(View.GONE);
                holder.iv_item.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                holder.tv_add_tips.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.bg_pan_add_photo).into(holder.iv_item);
            }

        }
        // Set again on every bind so the handler reports this bind's position; on the add tile the
        // icon is GONE and so receives no taps.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                gdInterface.itemClick(position);
            }
        });

        return view;
    }
    /**
     * 更新数据
     */
    public void updateData(List<PhotoBean> photos) {
        mData = photos;
        notifyDataSetChanged();
    }
    /**
     * 更新数据
     */
    public void updateDataCamera(List<PhotoBean> photos) {
        // Copies the beans into a new list, so later changes to the caller's list do not affect
        // the grid.
        mData = new ArrayList<>();
        for (PhotoBean photoBean : photos) {
            photoBean.setPathUrl(photoBean.getPathUrl());
            mData.add(photoBean);
        }
        notifyDataSetChanged();
    }

    public void updateDataNew(List<PhotoInfo> photos) {
        mData = new ArrayList<>();
        // type is reset on each update, so a list with no video items switches back to image
        // tiles.
        this.type = 0;
        for (PhotoInfo photoInfo : photos) {
            PhotoBean photoBean = new PhotoBean();
            if(photoInfo.getType() == 10007){
                this.type =10007;
                photoBean.setPathUrl(photoInfo.getPhotoUrl());
            }else{
                // Non-video paths are made absolute through imageUrl.
                photoBean.setPathUrl(imageUrl((photoInfo.getPhotoUrl() )));
            }
            photoBean.setLoacPath(photoInfo.getLoacPath());
            mData.add(photoBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns empty for an empty path, keeps http and https URLs as they are, and prefixes any
     * other path with a fixed image host.
     */
    private static String imageUrl(String path) {
        if(TextUtils.isEmpty(path)){
            return "";
        }
        if(path.startsWith("http://")){
            return path;
        }
        if(path.startsWith("https://")){
            return path;
        }
        return "https://img.example/" + path;

    }

    /**
     * Reads a frame from the video at uri and returns null when the source cannot be opened or
     * read; the retriever is released in every case.
     */
    public Bitmap getVideoThumbnail(String uri) {

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        Bitmap bitmap = null;
        try {
            mmr.setDataSource(uri);
            bitmap = mmr.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }
    /**
     * Must be set before any delete icon is tapped, since the tap handler calls it without a null
     * check.
     */
    private GdInterface gdInterface;

    public void setGdInterface(GdInterface gdInterface) {
        this.gdInterface = gdInterface;
    }

    public interface GdInterface{
        void itemClick(int position);
    }
}
