/*
 * Grid adapter for the media attached to a new post: one cell per PostCircleMedia, each with a
 * delete button. In picture mode (type 0) a trailing add cell follows and disappears once the
 * count reaches the limit. Video mode (type 1) puts a play icon on each cell and has no add cell,
 * and setType sets the limit to 1 for video or 3 for pictures. Thumbnails come from Glide, except
 * network videos without a preview URL, whose first frame is extracted on a background thread and
 * delivered through a Handler. Delete taps reach the GdInterface with the cell position.
 */
package com.belrario.buildingcircle.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.basicui.R;
import com.belrario.buildingcircle.bean.PostCircleMedia;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.videoeffect.utils.VideoUtil;

import java.util.ArrayList;
import java.util.List;

public class CirclePhotoGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<PostCircleMedia> mData = new ArrayList<>();
    /**
     * Zero until set by the four-argument constructor or setType; getView treats zero or less as
     * 3.
     */
    private int maxNum;//最大添加数量
    /**
     * Any value other than 1 behaves as picture mode in getCount, getView and setType.
     */
    private int type = 0;//0图片 1 视频
    private GdInterface gdInterface;
    /**
     * Placeholder and error drawable for every Glide thumbnail load; the add icon is loaded
     * without them.
     */
    private RequestOptions requestOptions;

    public CirclePhotoGridAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img);
    }

    public CirclePhotoGridAdapter(Context mContext, List<PostCircleMedia> mData) {
        this.mData = mData;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img);
    }

    public CirclePhotoGridAdapter(Context mContext, List<PostCircleMedia> urlList, int maxNum, int type) {
        this.mData = urlList;
        this.maxNum = maxNum;
        this.mContext = mContext;
        this.type = type;
        mInflater = LayoutInflater.from(mContext);

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img);
    }

    /**
     * 添加视频就只能一个视频
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            maxNum = 1;
        } else {
            maxNum = 3;
        }
    }

    @Override
    public int getCount() {
        // Three pictures give 4 cells (three items plus the add cell), while one video gives
        // exactly 1 cell.
        if (type == 1) {
            return mData.size();
        }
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
            convertView = mInflater.inflate(com.belrario.buildingcircle.R.layout.item_post_circle_gridview_photo, parent, false);
            holder.iv_item = (ImageView) convertView.findViewById(com.belrario.buildingcircle.R.id.iv_item);
            holder.iv_delete = (ImageView) convertView.findViewById(com.belrario.buildingcircle.R.id.iv_delete);
            holder.iv_video_icon = (ImageView) convertView.findViewById(com.belrario.buildingcircle.R.id.iv_video_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled cells carry the previous cell's state, so the play icon, visibility and
        // pending-frame tag are reset on every bind; clearing the tag makes any first-frame result
        // still in flight for an earlier item be ignored.
        holder.iv_video_icon.setVisibility(View.GONE);
        holder.iv_item.setVisibility(View.VISIBLE);
        holder.iv_item.setTag(com.belrario.buildingcircle.R.id.iv_item, null);
        if (position < mData.size()) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            if (type == 1) {
                holder.iv_video_icon.setVisibility(View.VISIBLE);//视频显示播放图标
            }
            // Network videos show their preview image when its URL is set, otherwise the first
            // frame extracted from the video URL; anything not marked as a network video is loaded
            // by Glide from its url.
            if (mData.get(position).isHttpVideo) {//如果是网络视频
                if (!TextUtils.isEmpty(mData.get(position).videoPicUrl)) {
                    String videoPicUrl = mData.get(position).videoPicUrl;
                    Glide.with(mContext).load(videoPicUrl).apply(requestOptions).into(holder.iv_item);
                } else {
                    asyncloadImage(holder.iv_item, mData.get(position).url);//加载视频第一帧作为图片展示
                }
            } else {//本地照片
                String url = mData.get(position).url;
                Glide.with(mContext).load(url).apply(requestOptions).into(holder.iv_item);
            }
        } else {
            // At the limit the add cell hides entirely: with maxNum 0 (treated as 3) and three
            // items it disappears; with two items it shows the add icon without a delete button.
            int maxNum2 = this.maxNum <= 0 ? 3 : this.maxNum;
            if (mData.size() == maxNum2) {
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_item.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(com.belrario.buildingcircle.R.mipmap.secondhouse_interaction_add_icon)
                        .into(holder.iv_item);
            }
        }
        // Set on every cell, though the add cell's delete button is gone; setGdInterface must be
        // called before any delete button is tapped, since the callback is used unchecked.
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
        ImageView iv_delete;
        ImageView iv_video_icon;
    }

    public void updateData(List<PostCircleMedia> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setGdInterface(GdInterface gdInterface) {
        this.gdInterface = gdInterface;
    }


    /**
     * @param imageView 显示的imageview
     * @param uri       图片/视频地址
     * @Description 加载网络视频第一帧作为缩略图
     */
    private void asyncloadImage(final ImageView imageView, final String uri) {
        // The uri tag marks which request this view currently expects; getView clears it when the
        // view is rebound.
        imageView.setTag(com.belrario.buildingcircle.R.id.iv_item, uri);
        // A no-argument Handler attaches to the calling thread's Looper, so with getView on the
        // main thread the bitmap is applied there, and only if the view's tag still equals this
        // uri.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Bitmap bitmap = (Bitmap) msg.obj;
                        if (imageView != null && uri != null
                                && uri.equals(imageView.getTag(com.belrario.buildingcircle.R.id.iv_item))) {
                            imageView.setImageBitmap(bitmap);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // 开启一个线程加载
        Runnable load = new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread: a 100 by 100 frame is built and sent as message 1; if
                // extraction throws, the stack trace is printed, no message is sent and the view
                // keeps its current image.
                try {
                    if (uri != null) {
                        Bitmap bitmap = VideoUtil.createVideoThumbnail(uri, 100, 100);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = bitmap;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(load).start();
    }

    public interface GdInterface {
        void itemClick(int position);
    }
}
