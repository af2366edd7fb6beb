/*
 * Base RecyclerView adapter over a mutable List of T that counts a null list as empty and offers
 * addItems to replace or append pages.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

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

    /**
     * Refresh clears and refills the list, then redraws everything; otherwise it appends and
     * reports only the new range, e.g. 10 rows plus 5 gives notifyItemRangeInserted(10, 5). A null
     * list on append changes nothing.
     */
    public void addItems(List<T> list, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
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

}
