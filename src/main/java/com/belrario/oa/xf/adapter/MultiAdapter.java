/*
 * GridView adapter for choosing images, laid out as tiles three to a row and sized from the screen
 * width. Each tile loads its model's URL with a default house placeholder. Choice state lives on
 * each model's isChoiced flag, so the adapter only reflects it: a chosen image hides its mark and
 * shows a transparent overlay, and an unchosen one shows the mark. setDataRresh swaps the whole
 * list and redraws.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrario.oa.R;
import com.belrario.oa.entity.ImageInfoModel;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MultiAdapter extends BaseAdapter {
    private List<ImageInfoModel.ImageGridviewModel> mData;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Tile width in pixels, computed once in the constructor.
     */
    private int with=0;
    /**
     * Tile height in pixels, three quarters of the width.
     */
    private int hight=0;
    private DisplayImageOptions options;
    public void setDataRresh(List<ImageInfoModel.ImageGridviewModel> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
    public MultiAdapter(Context mContext, List<ImageInfoModel.ImageGridviewModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
        options = ImageOptions.getImageOptions(R.mipmap.default_house_img);
        // Subtracts 58dp of spacing from the screen width and splits the rest into three. For
        // example, a 1080px screen where dip2px(58) gives 174 yields (1080-174)/3 = 302.
        with=(DensityUtil.getScreenW(mContext)-DensityUtil.dip2px(58))/3;
        // Integer maths truncates, so a width of 302 gives 906/4 = 226.
        hight=with*3/4;
    }

    @Override
    public int getCount() {
        return mData.size();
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
            convertView = inflater.inflate(R.layout.item_gridview_single, null);
            holder.iv_image_choice = (ImageView) convertView.findViewById(R.id.iv_image_choice);
            holder.cb_choice=(ImageView) convertView.findViewById(R.id.cb_choice);
            holder.view_transparent=convertView.findViewById(R.id.view_transparent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Size is reapplied on every call so new and recycled tiles match. The RelativeLayout
        // params assume both views sit directly in a RelativeLayout.
        holder.iv_image_choice.setLayoutParams(new RelativeLayout.LayoutParams(with,hight));
        holder.view_transparent.setLayoutParams(new RelativeLayout.LayoutParams(with,hight));
        ImageLoader.getInstance().displayImage(mData.get(position).getUrl(), holder.iv_image_choice,
                options);
        // A chosen image gets the overlay in place of the mark; the two views are always set to
        // opposite visibility.
        if(mData.get(position).isChoiced()){
            holder.cb_choice.setVisibility(View.GONE);
            holder.view_transparent.setVisibility(View.VISIBLE);
        }else {
            holder.cb_choice.setVisibility(View.VISIBLE);
            holder.view_transparent.setVisibility(View.GONE);
        }
        return convertView;
    }


    static class ViewHolder {
        ImageView iv_image_choice;
        ImageView cb_choice;
        View view_transparent;
    }
}
