/*
 * Grid adapter for follow-up attachments (video, audio and image UploadFile items), with one
 * trailing "add" cell while fewer than maxNum files are present. Glide loads each thumbnail with a
 * shared placeholder/error RequestOptions. A delete tap reports the cell position to the
 * DelListener, which is expected to change mLists and refresh.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.List;

/**
 * 跟进-图片 视频 音频
 */
public class FollowPicVidAdapter extends BaseAdapter {
    private List<UploadFile> mLists;
    private DelListener onClickListener;
    private Context mContext;
    /**
     * Capacity of the grid; it defaults to 9 when the three-argument constructor is used.
     */
    private int maxNum = 9;
    private RequestOptions requestOptions;
    public FollowPicVidAdapter(Context mContext, List<UploadFile> mLists, DelListener onClickListener) {
        this.mContext = mContext;
        this.mLists = mLists;
        this.onClickListener = onClickListener;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img) // 占位符，图片加载出来前，显示的是placeholder指定的图片
                .error(R.drawable.default_house_img) //错误占位符 如果url为空的情况；或者请求过程中发生异常，会显示error指定的图片
                .centerCrop()
                .fitCenter();
    }
    /**
     * Same as the other constructor but with a custom capacity. A value of 0 or less is treated as
     * 9 when drawing the add cell.
     */
    public FollowPicVidAdapter(Context mContext, List<UploadFile> mLists, DelListener onClickListener, int maxNum) {
        this.mContext = mContext;
        this.mLists = mLists;
        this.onClickListener = onClickListener;
        this.maxNum = maxNum;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img) // 占位符，图片加载出来前，显示的是placeholder指定的图片
                .error(R.drawable.default_house_img) //错误占位符 如果url为空的情况；或者请求过程中发生异常，会显示error指定的图片
                .centerCrop()
                .fitCenter();

    }

    /**
     * One extra cell for the add button unless the list is exactly full. For example, maxNum 9
     * with 3 files gives 4 cells, and position 3 is the add cell.
     */
    @Override
    public int getCount() {
        if (mLists.size() == maxNum) {
            return mLists.size();
        } else {
            return mLists.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view and holder are built on every call, and convertView is ignored.
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.cus_item_gj_image_video, null);
        holder.img = (ImageView) view.findViewById(R.id.iv_photo);
        holder.del = (ImageView) view.findViewById(R.id.iv_del);
        holder.iv_video_icon = (ImageView) view.findViewById(R.id.iv_video_icon);
        view.setTag(holder);


        if (position < mLists.size()) {

            UploadFile item = mLists.get(position);
            holder.del.setVisibility(View.VISIBLE);
            //视屏 音频 图片 一起
            if (item.getFileType() == 2) {//视频
                holder.iv_video_icon.setVisibility(View.VISIBLE);
                String path = item.getFilePath();
                //使用Glide加载视频封面
                Glide.with(mContext)
                        .load(path)
                        .apply(requestOptions)
                        .into(holder.img);

            } else if (item.getFileType() == 3) {//音频
                holder.iv_video_icon.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(R.mipmap.audio_file_icon)
                        .apply(requestOptions)
                        .into(holder.img);
            } else {//图片
                holder.iv_video_icon.setVisibility(View.GONE);
                String path = item.getFilePath();
                Glide.with(mContext)
                        .load(path)
                        .apply(requestOptions)
                        .into(holder.img);
            }

        } else {
            // A non-positive maxNum falls back to 9 here. For example, maxNum 0 with 9 files still
            // counts an extra cell, and this branch hides it entirely.
            int max = maxNum;
            if (maxNum <= 0) {
                max = 9;
            }else{
                max=maxNum;
            }

            if (mLists.size() == max) {//判断如果已选满 则隐藏添加按钮 默认是9
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.iv_video_icon.setVisibility(View.GONE);
            } else {
                holder.del.setVisibility(View.GONE);
                //添加图片或视频
                Glide.with(mContext)
                        .load(R.mipmap.upload_attachment_icon)
                        .apply(requestOptions)
                        .into(holder.img);
            }
        }
        // The listener is attached to every cell, including the add cell, where the delete icon is
        // hidden. It reports the position captured for this call.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onClickListener != null) {
                    onClickListener.deleteListener(position);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private ImageView img;
        private ImageView del;
        private ImageView iv_video_icon;
    }

    public interface DelListener {
        void deleteListener(int postion);
    }
}
