/*
 * Grid adapter for files picked for upload. Each UploadFile cell shows a thumbnail and a delete
 * icon, and one extra trailing cell shows an add-picture image until the list reaches the limit.
 * Deletion is delegated to DelListener with the cell index. The adapter never changes mLists
 * itself, so the owner must remove the file and refresh the grid.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.List;

public class TgDtPicVideoAdapter extends BaseAdapter {
    private Context mContext;
    private List<UploadFile> mLists;
    private RequestOptions requestOptions;
    private TgDtPicVideoAdapter.DelListener onClickListener;
    /**
     * Cap on the number of files before the add cell is hidden. getView treats zero or a negative
     * value as 9.
     */
    private int maxNum = 9;

    public TgDtPicVideoAdapter(Context context, List<UploadFile> fileList, DelListener onClickListener) {
        mContext = context;
        mLists = fileList;
        this.onClickListener = onClickListener;
        requestOptions = new RequestOptions().placeholder(R.drawable.default_house_img).error(R.drawable.default_house_img).centerCrop().fitCenter();
    }

    @Override
    public int getCount() {
        // One more than the file count, for the trailing add cell. For example, 3 files give 4
        // cells: indices 0–2 are files and 3 is the add cell.
        return mLists.size() + 1;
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
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tgdt_image_video, null);
        holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
        holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
        holder.iv_video_icon = (ImageView) convertView.findViewById(R.id.iv_video_icon);
        convertView.setTag(holder);
        if (position < mLists.size()) {
            UploadFile f = mLists.get(position);
            holder.del.setVisibility(View.VISIBLE);
            // File type 2 gets the video icon overlay, and every other type hides it.
            if (f.getFileType() == 2) {
                holder.iv_video_icon.setVisibility(View.VISIBLE);
            } else {
                holder.iv_video_icon.setVisibility(View.GONE);
            }
            String filePath = f.getFilePath();

            Glide.with(mContext)
                    .load(filePath)
                    .apply(requestOptions)
                    .into(holder.img);
        } else {
            int max;
            if (maxNum <= 0) {
                max = 9;
            } else {
                max = maxNum;
            }
            // At exactly max files the trailing cell hides all its images and leaves a blank slot,
            // so the grid offers no way to add another file.
            if (mLists.size() == max) {
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.iv_video_icon.setVisibility(View.GONE);
            } else {
                // The delete icon is hidden on the add cell, so the click listener attached below
                // cannot be reached from it.
                holder.del.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(R.mipmap.basic_add_pic)
                        .apply(requestOptions)
                        .into(holder.img);
            }
        }

        // The listener is attached in every cell. For file cells the reported index equals the
        // file's index in mLists.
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
        private ImageView img, del, iv_video_icon;
    }

    public interface DelListener {
        void deleteListener(int position);
    }
}
