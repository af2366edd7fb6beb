/*
 * Abstract list adapter over a List<T> that inflates mLayoutId for each row through ComViewHolder
 * and hands the row's holder, item and position to the subclass's convert to fill in. The item id
 * is simply the position.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的Adapter类
 */
public abstract class CommonApdater<T> extends BaseAdapter {
    private Context mContext;
    private List<T> list_Bean;
    private int mLayoutId;

    public CommonApdater(Context context, List<T> list_bean, int layoutId) {
        mContext = context;
        list_Bean = list_bean;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list_Bean.size();
    }

    @Override
    public T getItem(int position) {
        return list_Bean.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ComViewHolder viewHolder = getViewHodler(position, contentView, parent);
        // contentView here is the recycled row and is null on first use; the row to fill and
        // return is viewHolder.getContentView().
        convert(contentView, viewHolder, getItem(position), position);
        return viewHolder.getContentView();
    }

    private ComViewHolder getViewHodler(int position, View contentView,
            ViewGroup parent) {
        return ComViewHolder.getViewHodler(mContext, contentView, parent, mLayoutId, position);
    }

    /**
     * 回调方法，需要重写这个抽象方法
     */
    public abstract void convert(View contentView, ComViewHolder viewHolder, T bean, int position);


}
