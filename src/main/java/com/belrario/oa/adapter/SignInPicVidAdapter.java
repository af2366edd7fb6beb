/*
 * Shows the attachments picked on the sign-in screen as thumbnails followed by a trailing add
 * cell, each with a delete button that reports to DelListener. getCount decides whether the extra
 * cell exists, and getView shows a file for positions below the list size. For the position past
 * the end, getView shows either the add image or nothing, compared against the cap in maxNum. The
 * list is read directly on every call, so after the caller's delete callback changes it, the
 * caller must refresh the adapter.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.List;

/**
 * @Name:SignInPicVidAdapter
 * @Description: 签到界面上传图片/视频适配器（目前仅支持一个文件）
 */
public class SignInPicVidAdapter extends BaseAdapter {


    private List<UploadFile> mLists;
    private Context mContext;
    private DelListener onClickListener;
    /**
     * This is the upper limit on attached files; getView treats 0 or less as 1.
     */
    private int maxNum = 1;
    // 图片显示参数
    private RequestOptions requestOptions;

    /**
     * 创建一个图片添加，删除适配器
     *
     * @param context         上下文
     * @param lists           传入的图片集合
     * @param onClickListener 点击回调
     */
    public SignInPicVidAdapter(Context context, List<UploadFile> lists, DelListener onClickListener) {
        this.mContext = context;
        this.mLists = lists;
        this.onClickListener = onClickListener;
        // One options object is shared by every Glide load in getView, so file thumbnails, the
        // audio icon and the add image all use the same placeholder and error drawable.
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)//图片加载出来前，显示的图片
                .error(R.drawable.default_house_img)//图片加载失败后，显示的图片
                .centerCrop()
                .fitCenter();
    }

    @Override
    public int getCount() {
        // With exactly one file no add cell is added. For example, size 1 gives 1 cell, size 0
        // gives 1 cell (only the add cell), and size 2 gives 3.
        if (mLists.size() == 1) {
            return mLists.size();
        } else {
            return mLists.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // This is only valid for positions below the list size; the trailing add position has no
        // entry here.
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so no visibility
        // setting from an earlier bind carries over.
        final ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.cus_item_sign_in, null);
        holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
        holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
        holder.iv_video_icon = (ImageView) convertView.findViewById(R.id.iv_video_icon);
        convertView.setTag(holder);
        if (position < mLists.size()) {
            UploadFile uploadFile = mLists.get(position);
            holder.del.setVisibility(View.VISIBLE);
            // File type 2 shows the iv_video_icon overlay and loads the file path. Type 3 shows
            // the fixed audio icon instead of the file. Every other type loads the path without
            // the overlay.
            if (uploadFile.getFileType() == 2) {
                holder.iv_video_icon.setVisibility(View.VISIBLE);
                String filePath = uploadFile.getFilePath();
                Glide
                        .with(mContext)
                        .load(filePath)
                        .apply(requestOptions)
                        .into(holder.img);
            } else {
                if (uploadFile.getFileType() == 3) {
                    holder.iv_video_icon.setVisibility(View.GONE);
                    Glide
                            .with(mContext)
                            .load(R.mipmap.audio_file_icon)
                            .apply(requestOptions)
                            .into(holder.img);
                } else {
                    holder.iv_video_icon.setVisibility(View.GONE);
                    String filePath = uploadFile.getFilePath();
                    Glide
                            .with(mContext)
                            .load(filePath)
                            .apply(requestOptions)
                            .into(holder.img);
                }
            }
        } else {
            // With maxNum 1, getCount only reaches this branch for an empty list or a list of two
            // or more. In both cases the size differs from 1, so the add image is shown.
            int num = maxNum <= 0 ? 1 : maxNum;//最多可以添加图片数量
            if (mLists.size() == num) {//当图片数量达到上限时，隐藏添加按钮
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.iv_video_icon.setVisibility(View.GONE);
            } else {//当未达到添加数量上限时，显示添加按钮
                holder.del.setVisibility(View.GONE);
                Glide
                        .with(mContext)
                        .load(R.mipmap.basic_add_pic)
                        .apply(requestOptions)
                        .into(holder.img);
            }
        }
        // This is attached on every cell, including the add cell where del is hidden, and it
        // reports the bound position for the caller to remove.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onClickListener != null) {
                    onClickListener.deleteListener(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private ImageView del;
        private ImageView iv_video_icon;
    }

    public interface DelListener {
        void deleteListener(int position);
    }
}
