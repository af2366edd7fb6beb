/*
 * Binds a list of items to RecyclerView rows that all use one layout, and hands the filling of
 * each row to a callback. onCreateViewHolder inflates the given layout into a plain holder, and
 * onBindViewHolder passes that holder, the item and its position to the listener. The addList
 * methods change the list and refresh the whole view.
 */
package com.belrario.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 通用 RecyclerView 适配器
 * </p>
 *
 */

public class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The four-argument constructor replaces this empty list with the caller's list, which is then
     * shared, not copied.
     */
    private List<T> tList = new ArrayList<>();
    private int mViewLayoutId;
    private CommonCommonRecyclerViewCallBackListener callBackListener;


    public CommonRecyclerViewAdapter(Context context, CommonCommonRecyclerViewCallBackListener<T> callBackListener, int mViewLayoutId) {
        this.callBackListener = callBackListener;
        mContext = context;
        this.mViewLayoutId = mViewLayoutId;
    }


    public CommonRecyclerViewAdapter(Context context, List<T> tList, CommonCommonRecyclerViewCallBackListener<T> callBackListener, int mViewLayoutId) {
        this.callBackListener = callBackListener;
        mContext = context;
        this.tList = tList;
        this.mViewLayoutId = mViewLayoutId;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mViewLayoutId, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // With no listener, rows are inflated but left unfilled, and the item is not even read.
        if (callBackListener != null) {
            T t = tList.get(position);
            callBackListener.onBindItemViewHolder(holder, t, position);
        }

    }


    @Override
    public int getItemCount() {
        return tList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;

        }
    }


    public interface CommonCommonRecyclerViewCallBackListener<T> {
        /**
         * 回调函数
         */
        void onBindItemViewHolder(RecyclerView.ViewHolder holder, T t, int position);

    }

    /**
     * appand a list to old list
     */

    public void addList(boolean clear, List<T> list) {
        // With clear set, the old items go first; either way a null or empty list adds nothing, so
        // addList(true, null) just empties the adapter.
        if (clear) {
            tList.clear();
            if (list != null && list.size() > 0) {
                tList.addAll(list);
            }
        } else {
            if (list != null && list.size() > 0) {
                tList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Appends one item, null included, and redraws every row.
     */
    public void addList(T t) {
        tList.add(t);
        notifyDataSetChanged();
    }
}
