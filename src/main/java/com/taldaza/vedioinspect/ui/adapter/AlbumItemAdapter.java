/*
 * Fills one album's grid with square file thumbnails, an overlay icon for videos and a selection
 * mark. Each file's dataValue is decrypted with AesUtil before loading. Videos go through Glide
 * and other files through Universal Image Loader, both falling back to default_device. Selection
 * is stored on each AlbumFilesBean and changed through setSelect, setSelectAll and setEdit, each
 * of which redraws the grid.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.ViewHolder;
import com.belrario.utils.AesUtil;
import com.belrario.utils.DensityUtil;
import com.taldaza.vedioinspect.bean.AlbumFilesBean;
import com.taldaza.videoinspect.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册item adapter
 */

public class AlbumItemAdapter extends BaseAdapter {
    /**
     * Replaced in the constructor by the list passed in, so this adapter works on the caller's
     * list object directly and its owner sees selection changes.
     */
    private List<AlbumFilesBean> mList = new ArrayList<>();
    private Context mContext;
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

    private boolean isEdit = false;

    public AlbumItemAdapter(Context context, List<AlbumFilesBean> list) {
        this.mContext = context;
        mList = list;

        // The same default image is shown while loading, for an empty address and on failure.
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, and EXIF orientation is applied.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_device) //加载图片时的图片
                .showImageForEmptyUri(R.mipmap.default_device)  //没有图片资源时的默认图片
                .showImageOnFail(R.mipmap.default_device)  //加载失败时的图片
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)   //启用内存缓存
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AlbumFilesBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_item_video_inspect, null);
        }

        RelativeLayout layoutMain = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_main);
        ImageView img = (ImageView) ViewHolder.get(convertView, R.id.img);
        ImageView imgVideo = (ImageView) ViewHolder.get(convertView, R.id.img_video);
        ImageView imgSelect = (ImageView) ViewHolder.get(convertView, R.id.img_select);

        AlbumFilesBean mBean = mList.get(position);
        if (mBean != null) {
            ViewGroup.LayoutParams mLayoutParams = img.getLayoutParams();
            // Four equal squares per row from the screen width minus 1.5 dp. For example, on a
            // 1080 px screen where that gap comes to 4 px, each side is (1080 - 4) / 4 = 269 px,
            // with integer division dropping any remainder.
            mLayoutParams.width = (DensityUtil.getScreenW(mContext) - DensityUtil.dip2px(1.5f)) / 4;
            mLayoutParams.height = mLayoutParams.width;
            img.setLayoutParams(mLayoutParams);
            // Data type 2 is treated as video: the overlay icon is shown and the image is loaded
            // with Glide. Any other type hides the overlay and uses ImageLoader.
            if (mBean.getDataType() == 2) {
                imgVideo.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.default_device)
                        .error(R.mipmap.default_device);
                //链接加密
                //视频文件用 Glide 加载
                Glide.with(mContext).load(AesUtil.aesDecrypt(mBean.getDataValue(), "YOUR_AES_KEY")).apply(options).into(img);
            } else {
                imgVideo.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(AesUtil.aesDecrypt(mBean.getDataValue(), "YOUR_AES_KEY"), img, options);
            }
            //设置选中
            if (mBean.isSelected()) {
                imgSelect.setVisibility(View.VISIBLE);
            } else {
                imgSelect.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    public List<AlbumFilesBean> getList() {
        return mList;
    }

    /**
     * Clears and refills the held list, which is the same object the constructor received.
     */
    public void setList(List<AlbumFilesBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode deselects every file, while entering it keeps the current selections.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (!edit) {
            setSelectAll(false);
        }
        notifyDataSetChanged();
    }


    /**
     * Flips one file's flag, so a second tap on the same index deselects it. i must be a valid
     * index into the list.
     */
    public void setSelect(int i) {
        mList.get(i).setSelected(!mList.get(i).isSelected());
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean b) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(b);
        }
        notifyDataSetChanged();
    }

    private Bitmap createVideoThumbnail(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= 14)
                retriever.setDataSource(url, new HashMap<String, String>());
            else
                retriever.setDataSource(url);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // Ignore failures while cleaning up.
            }
        }

        return bitmap;
    }

}
