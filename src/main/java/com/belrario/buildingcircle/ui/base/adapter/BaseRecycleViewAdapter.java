/*
 * Adapter base that owns a list of items of type T. It reports the list size as the item count,
 * replaces or appends pages with the matching change notifications, and holds an optional click
 * listener for subclasses to call.
 */
package com.belrario.buildingcircle.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.belrario.buildingcircle.ui.adapter.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mDatas;
    protected Context mContext;

    public BaseRecycleViewAdapter(Context context, List<T> datas) {
        // A non-null list is kept by reference, not copied, so changes made through the caller's
        // list appear here without any notify call.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * On refresh it replaces all items and redraws the whole list. Otherwise it appends and
     * notifies only the new range: with 20 items and 10 more, notifyItemRangeInserted(20, 10).
     * Appending a null list changes nothing.
     */
    public void addItems(List<T> datas, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
            this.notifyDataSetChanged();
        } else if (datas != null) {
            int posStart = mDatas.size();
            this.mDatas.addAll(datas);
            this.notifyItemRangeInserted(posStart, datas.size());
        }
    }


    /**
     * List.remove throws IndexOutOfBoundsException for an index outside 0 to size-1.
     */
    public void remove(int postion) {
        mDatas.remove(postion);
        notifyItemRemoved(postion);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list; edits made through it skip the adapter notifications.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public T getItem(int postion) {
        return mDatas.get(postion);
    }

}
