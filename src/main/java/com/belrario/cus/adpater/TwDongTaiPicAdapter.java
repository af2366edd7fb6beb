/*
 * Shows a list of image sources as rows of pictures loaded by Glide. One RequestOptions, built in
 * the constructor, gives every load the same default house drawable while loading and on error.
 * getView uses the holder pattern: a new row stores its ImageView in a ViewHolder tag, and a
 * recycled row fetches it back before the next image is loaded into it.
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
import com.belrario.basicui.R;

import java.util.List;

public class TwDongTaiPicAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mLists;
    private RequestOptions requestOptions;

    public TwDongTaiPicAdapter(Context mContext, List<String> mLists) {
        this.mContext = mContext;
        this.mLists = mLists;
        // Built once and reused for every row rather than per getView call.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img);
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewH;
        // A recycled row already carries its holder in the tag, so findViewById runs only for
        // newly inflated rows.
        if(convertView == null){
            viewH = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(com.belrario.cus.R.layout.item_dongtai_tw_image,null);
            viewH.img = convertView.findViewById(com.belrario.cus.R.id.iv_photo);
            convertView.setTag(viewH);
        }else{
            viewH = (ViewHolder) convertView.getTag();
        }

        // Loading into a recycled ImageView makes Glide replace that view's earlier request, so a
        // late image from a previous position does not land on this row.
        Glide.with(mContext).load(mLists.get(position)).apply(requestOptions).into(viewH.img);
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
    }
}
