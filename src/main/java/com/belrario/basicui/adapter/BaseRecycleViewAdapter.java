package com.belrario.basicui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList;

    public BaseRecycleViewAdapter(Context mContext, List<T> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void addItemss(List<T> list, boolean isRefresh) {
        addItems(list, isRefresh);
    }

    public void addItems(List<T> list, boolean isRefresh) {
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        if (isRefresh) {
            if (list != mList) {
                mList.clear();
                if (list != null) {
                    mList.addAll(list);
                }
            }
            notifyDataSetChanged();
        } else {
            if (list != null) {
                int positionStart = mList.size();
                mList.addAll(list);
                notifyItemRangeInserted(positionStart, list.size());
            }
        }
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getmList() {
        return mList;
    }

}
