package com.belrario.basicui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 大图浏览的分页适配器，一页一张图
 */
public class BasicPicPageAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mPicList;
    /**
     * 0：完整显示图片；其他：铺满页面
     */
    private final int mType;
    private OnPicItemOnClickListener mListener;

    public BasicPicPageAdapter(Context context, List<String> picList, int type) {
        this.mContext = context;
        this.mPicList = picList;
        this.mType = type;
    }

    public void setMyOnItemClickListener(OnPicItemOnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mPicList == null ? 0 : mPicList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(mType == 0 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(mPicList.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v, position);
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, position);
                    return true;
                }
                return false;
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnPicItemOnClickListener {
        void onClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
