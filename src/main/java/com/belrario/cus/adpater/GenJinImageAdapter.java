/*
 * Grid adapter for follow-up photos. Each cell shows a PhotoInfo's image, loaded by Glide with a
 * placeholder/error drawable, plus a delete icon. Tapping the delete icon passes the cell position
 * to the DelLouShuListener; the adapter itself does not remove anything from mLists.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

/**
 * 跟进 图片
 */

public class GenJinImageAdapter extends BaseAdapter {
    private List<PhotoInfo> mLists;
    private DelLouShuListener onClickListener;
    private Context mContext;
    private RequestOptions requestOptions;

    public GenJinImageAdapter(Context mContext, List<PhotoInfo> mLists, DelLouShuListener onClickListener) {
        this.mContext = mContext;
        this.mLists = mLists;
        this.onClickListener = onClickListener;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img) // 占位符，图片加载出来前，显示的是placeholder指定的图片
                .error(R.drawable.default_house_img); //错误占位符 如果url为空的情况；或者请求过程中发生异常，会显示error指定的图片

    }

    @Override
    public int getCount() {
        return mLists.size();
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
        // Views are recycled through convertView, and the ViewHolder is kept in the view's tag so
        // the lookups run only when a cell is first inflated.
        ViewHolder holder;
        View view = null;
        PhotoInfo item = mLists.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_fast_genjin_image, null);
            holder.img = (ImageView) view.findViewById(R.id.iv_photo);
            holder.del = (ImageView) view.findViewById(R.id.iv_del);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The image is loaded on every bind, so a recycled cell switches to the new photo path, or
        // shows the placeholder until it loads.
        Glide.with(mContext)
                .load(item.getPhotoPath())
                .apply(requestOptions)
                .into(holder.img);
        holder.del.setVisibility(View.VISIBLE);
        // The click listener is replaced on each bind so that a recycled view reports its current
        // position rather than the one it was created for.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onClickListener != null) {
                    onClickListener.delloushuOnClistener(position);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private ImageView img;
        private ImageView del;
    }

    public interface DelLouShuListener {
        void delloushuOnClistener(int postion);
    }
}
