/*
 * Lists photos queued for upload, with each row showing the local thumbnail, its category name, a
 * status or size text and a progress bar. All of these are read from the HousePhotos entry at bind
 * time. refresh swaps in a new list and redraws, so the caller updates upload size and progress on
 * the entries and then calls refresh.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.utils.FileUtil;
import com.ralravik.basicentity.esfEntity.HousePhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

/**
 * 图片上传进度adapter
 */
public class UploadPhotosProgressAdapter extends BaseAdapter {

    private Context context;
    private List<HousePhotos> housePhotosList;
    private DisplayImageOptions options;

    public UploadPhotosProgressAdapter(Context context, List<HousePhotos> housePhotosList) {
        this.context = context;
        this.housePhotosList = housePhotosList;
        options = ImageOptions.getImageOptions();
    }

    @Override
    public int getCount() {
        return housePhotosList.size();
    }

    /**
     * The new list is stored by reference, not copied, and then every visible row is rebound.
     */
    public void refresh(List<HousePhotos> photosList) {
        housePhotosList = photosList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return housePhotosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HousePhotos housePhotos = housePhotosList.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_photos_progress, parent, false);
        }

        ImageView imgUpload = ViewHolder.get(convertView, R.id.img_upload);
        TextView typeUpload = ViewHolder.get(convertView, R.id.type_upload);
        TextView sizeUpload = ViewHolder.get(convertView, R.id.size_upload);
        ProgressBar pbUpload = ViewHolder.get(convertView, R.id.pb_upload);
        ImageLoader.getInstance().displayImage(String.format("file://%s", housePhotos.getPhotoPath()), imgUpload, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });

        typeUpload.setText(housePhotos.getParentTypeName());

        // An upload size of 0 shows 等待中 (waiting), and progress of 100 or more shows 已完成 (done).
        // Otherwise the row shows sent bytes over file size, for example 512000 of 1048576 bytes,
        // both formatted by FileUtil.formatFileSize.
        if (housePhotos.getUploadSize() > 0) {
            if (housePhotos.getProgress()>=100) {
                sizeUpload.setText("已完成");
            } else {
                // The total is read from the file on disk on each bind, and a missing file gives a
                // length of 0.
                long totalSize = new File(housePhotos.getPhotoPath()).length();
                sizeUpload.setText(String.format("%s/%s", FileUtil.formatFileSize(
                        housePhotos.getUploadSize()), FileUtil.formatFileSize(totalSize)));
            }
        } else {
            sizeUpload.setText("等待中");
        }

        // The bar stays hidden until some progress is reported, so a queued row shows only its
        // status text.
        if (housePhotos.getProgress() > 0) {
            pbUpload.setVisibility(View.VISIBLE);
            pbUpload.setProgress(housePhotos.getProgress());
        } else {
            pbUpload.setVisibility(View.GONE);
        }
        return convertView;
    }
}
