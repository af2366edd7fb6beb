package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrario.buildingcircle.bean.PhotoInfoBean;
import com.belrario.oa.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AccomplishAdapter extends BaseAdapter {
    private List<PhotoInfoBean> mLists;
    private Context mContext;
    private View.OnClickListener onClickListener;

    public AccomplishAdapter(Context mContext, List<PhotoInfoBean> mLists, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.mLists = mLists;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        final PhotoInfoBean bean = mLists.get(position);
        // A new row inflates its layout and caches both image views in a ViewHolder stored as the
        // view's tag, so a recycled row skips the findViewById lookups.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exhibition_img, null);
            mViewHolder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
            mViewHolder.del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // This is set on every bind, not only on inflation, because a recycled view may still
        // carry another row's position.
        mViewHolder.del.setTag(R.id.select_position,position);
        // Because equals is called on getUrl(), the URL must be non-null for every entry.
        if (bean.getUrl().equals("default")){
            ImageLoader.getInstance().displayImage("drawable://2131558421",mViewHolder.img);
        }else {
            ImageLoader.getInstance().displayImage("file://"+bean.getUrl(), mViewHolder.img);
        }

        // GONE rather than INVISIBLE, so a hidden icon takes no space in the cell.
        if (bean.isDelete()){
            mViewHolder.del.setVisibility(View.VISIBLE);
        }else {
            mViewHolder.del.setVisibility(View.GONE);
        }
        mViewHolder.del.setOnClickListener(onClickListener);
        return convertView;
    }


    class ViewHolder{
        private ImageView img;
        private ImageView del;
    }
}
