/*
 * Shows selected photos in a grid, one cell per PhotoInfoBean. Beans whose url is the literal
 * "default" render the add icon, and the others load as local files. Each bean's delete flag shows
 * or hides its delete icon, and all delete icons share the click listener given to the
 * constructor.
 */
package com.belrario.buildingcircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.PhotoInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 已选图片展示，可显示删除按钮
 */
public class ExhibitionImgAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhotoInfoBean> mLists;
    private View.OnClickListener onClickListener;

    public ExhibitionImgAdapter(Context context, List<PhotoInfoBean> lists, View.OnClickListener onClickListener) {
        mContext = context;
        mLists  = lists;
        this.onClickListener = onClickListener;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        PhotoInfoBean bean = mLists.get(position);
        if (null == convertView){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exhibition_img, null);
            holder.img = (ImageView)convertView.findViewById(R.id.iv_photo);
            holder.del = (ImageView)convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The shared listener learns which bean's delete icon was tapped from this position; it is
        // rewritten on every bind because cells are recycled.
        holder.del.setTag(R.id.select_position,position);
        if (bean.getUrl().equals("default")){
            //ImageLoader展示本地R.mipmap.ic_bc_add时前面加上“drawable://”
            String imageUri = "drawable://" + R.mipmap.ic_bc_add;
            ImageLoader.getInstance().displayImage(imageUri,holder.img);
        }else {
            String imageUri = "file://" + bean.getUrl();
            ImageLoader.getInstance().displayImage(imageUri,holder.img);
        }

        if (bean.isDelete()){
            holder.del.setVisibility(View.VISIBLE);
        }else{
            holder.del.setVisibility(View.GONE);
        }
        holder.del.setOnClickListener(onClickListener);
        return convertView;
    }

    class ViewHolder{
        private ImageView img;
        private ImageView del;
    }
}
