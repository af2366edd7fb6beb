/*
 * Adapter for a grid of picked photos or videos that always ends with one extra cell, which shows
 * an add icon until the list reaches its limit. The constructor's mode value sets both the item
 * limit and which add icon is drawn. Real items get a video badge from their own type and a delete
 * button. Tapping delete passes the item's index to the supplied DelListener and leaves the list
 * unchanged.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.BaseInfoPhotoEntity;
import com.belrario.approval.fragment.BaseInfoFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 上传照片列表控件
 */

public class BaseInfoPhotoGridViewAdapter extends BaseAdapter<BaseInfoPhotoEntity> {
    private ImageLoader mImageLoader;
    private Context mContext;
    private BaseInfoFragment mBaseInfoFragment;
    private DelListener onClickListener;
    /**
     * Mode: 1 caps the grid at 10 items and draws the add-photo icon, 2 caps it at 5 and draws the
     * add-video icon; any other value keeps the default cap of 10 and loads no add icon.
     */
    private int type;//判断是展示照片还是视频
    private RequestOptions requestOptions;

    public BaseInfoPhotoGridViewAdapter(Context context, List<BaseInfoPhotoEntity> list, BaseInfoFragment baseInfoFragment, DelListener onClickListener, int type) {
        this.mContext = context;
        mImageLoader = ImageLoader.getInstance();
        this.mBaseInfoFragment = baseInfoFragment;
        this.onClickListener = onClickListener;
        this.mList = list;
        this.type = type;
        if (type == 1) {
            maxNum = 10;//照片最多10张
        } else if (type == 2) {
            maxNum = 5;//设置视频最多上传5个
        }

        // One set of Glide options shared by every load in this adapter, both item images and the
        // add icon.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img) // 占位控件
                .error(R.drawable.default_house_img)// 错误时显示的图片，和站位的图片一样
                .centerCrop()
                .fitCenter();

    }

    /**
     * Field initializers run before the constructor body, so this 10 remains only when the mode is
     * neither 1 nor 2.
     */
    private int maxNum = 10;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no visibility state
        // carries over from an earlier position.
        ViewHolder holder = new ViewHolder();
        View view = View.inflate(mContext, R.layout.item_base_info_gridview_list, null);
        holder.img = (ImageView) view.findViewById(R.id.iv_photo);
        holder.del = (ImageView) view.findViewById(R.id.iv_del);
        holder.mIvVideoIcon = (ImageView) view.findViewById(R.id.iv_video_icon);
        view.setTag(holder);
        //修改添加图片布局
        if (position < mList.size()) {
            BaseInfoPhotoEntity baseInfoPhotoEntity = mList.get(position);
            // The video badge follows each entity's own type (2), not the adapter's mode.
            if (baseInfoPhotoEntity.getType() == 2) {
                holder.mIvVideoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mIvVideoIcon.setVisibility(View.GONE);
            }

            holder.del.setVisibility(View.VISIBLE);
            String img = baseInfoPhotoEntity.getUrl();
            Glide.with(mContext).load(img).apply(requestOptions).into(holder.img);
        } else {
            // Trailing add cell. Example: mode 2 with 5 items gives getCount 6; position 5 lands
            // here, size equals max 5, and both images are hidden, so no add button appears.
            int max = maxNum > 0 ? maxNum : 10;
            if (mList.size() == max) {
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else {
                //添加默认布局
                holder.del.setVisibility(View.GONE);
                if (type == 1) {
                    Glide.with(mContext).load(R.mipmap.basic_add_pic).apply(requestOptions).into(holder.img);
                } else if (type == 2) {
                    Glide.with(mContext).load(R.mipmap.basic_add_video).apply(requestOptions).into(holder.img);
                }

            }
        }

        // The final position is captured per row; the delete icon is hidden on the trailing cell,
        // so it can only be tapped on real items.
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
        private ImageView mIvVideoIcon;
    }

    @Override
    public int getCount() {
        // The +1 is the trailing add cell, so an empty list still shows one add button.
        return mList.size() + 1;
    }

    public interface DelListener {
        /**
         * Receives the index of the tapped item in the list.
         */
        void deleteListener(int pos);
    }

}
