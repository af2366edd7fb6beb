/*
 * Supplies the cells of a photo grid from a list of PhotoInfo. An entry whose path is the literal
 * "default" becomes an add-picture tile with no delete button. Any other entry loads its image, or
 * a placeholder when the path is empty, center-cropped with rounded corners. Cells are square, and
 * the delete button reports the cell's position to an optional listener, leaving the list change
 * to the caller.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.adapter.BaseAdapter;
import com.belrario.base.activity.BaseApplication;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.CornerTransform;
import com.belrario.utils.DensityUtil;

import java.util.List;

public class FkLdAdapter extends BaseAdapter<PhotoInfo> {

    private OnDelFkLdListener onDelFkLdListener;

    public FkLdAdapter(Context mContext, List<PhotoInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fk_ld_photo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null PhotoInfo keeps the empty path and falls into the placeholder branch below; a
        // null from getPhotoPath behaves the same, since "default".equals(null) is false and
        // TextUtils.isEmpty(null) is true.
        PhotoInfo photoInfo = mList.get(position);
        String photoPath = "";
        if (photoInfo != null) {
            photoPath = photoInfo.getPhotoPath();
        }

        if ("default".equals(photoPath)) {
            holder.ivClose.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.basic_add_pic).into(holder.ivPhoto);
        } else {
            holder.ivClose.setVisibility(View.VISIBLE);
            // The corner radius is 2 dp converted to pixels against the application context.
            CornerTransform transformation = new CornerTransform(BaseApplication.getInstance(), DensityUtil.dip2px(BaseApplication.getInstance(), 2));
            //只是绘制左上角和右上角圆角
            transformation.setExceptCorner(false, false, true, true);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(com.belrario.mobileoa.R.mipmap.default_house_img)
                    .transform(transformation)
                    .centerCrop();

            if (TextUtils.isEmpty(photoPath)) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(com.belrario.mobileoa.R.mipmap.default_house_img)
                        .apply(requestOptions)
                        .into(holder.ivPhoto);
            } else {
                Glide.with(mContext)
                        .asBitmap()
                        .load(photoPath)
                        .apply(requestOptions)
                        .into(holder.ivPhoto);
            }
        }

        // Reassigned on every bind because the listener captures position; a reused convertView
        // would otherwise report the position it was first bound for.
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With no listener registered, tapping delete only records the statistics event.
                if (onDelFkLdListener != null) {
                    onDelFkLdListener.delOnListener(position);
                }
            }
        });

        return convertView;
    }

    public void setOnDelFkLdListener(OnDelFkLdListener onDelFkLdListener) {
        this.onDelFkLdListener = onDelFkLdListener;
    }

    public interface OnDelFkLdListener {
        void delOnListener(int position);
    }

    class ViewHolder {
        ImageView ivPhoto;
        ImageView ivClose;

        public ViewHolder(View view) {
            ivPhoto = view.findViewById(R.id.iv_photo);
            ivClose = view.findViewById(R.id.iv_del);
            // Four columns share the screen width after 124 dp is taken off: on a 1080 px screen
            // at density 3 that is (1080 - 372) / 4 = 177 px, and the height copies the width to
            // make the cell square.
            ivPhoto.getLayoutParams().width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(mContext, 124)) / 4;
            ivPhoto.getLayoutParams().height = ivPhoto.getLayoutParams().width;
        }
    }
}
