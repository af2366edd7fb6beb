/*
 * Holds the item list behind a list adapter and leaves row building to subclasses through getView,
 * using the inflater and context fields. Each mutator changes mList and then calls
 * notifyDataSetChanged. mList stays null until the first add, or the first setData with a list,
 * and getCount and getItem treat null as empty.
 */
package com.belrario.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的适配器
 *
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    /**
     * 数据列表
     */
    protected List<T> mList = null;
    /**
     * Never assigned here; subclasses set both before building rows.
     */
    protected LayoutInflater mInflater;
    protected Context mContext;

    public List<T> getList() {
        return mList;
    }

    /**
     * 设置数据
     */
    public void setData(final List<T> list) {
        if (list == null) {
            if (mList != null) {
                mList.clear();
            }
            notifyDataSetChanged();
            return;
        }

        // Copying first keeps the adapter apart from the caller's list and lets setData(getList())
        // survive the clear below.
        final List<T> items = new ArrayList<T>(list);
        if (mList == null) {
            mList = new ArrayList<T>();
        } else {
            mList.clear();
        }

        mList.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * 添加单个数据
     *
     * @param entity
     */
    public void add(final T entity) {
        if (entity == null) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        mList.add(entity);
        notifyDataSetChanged();
    }

    /**
     * 添加数组，list
     *
     * @param list
     */
    public void add(final List<T> list) {
        if (list == null) {
            return;
        }
        if (mList == null) {
            // With no list yet, the caller's list itself becomes the backing list, so later
            // changes to either show in both; addToTopList does the same.
            mList = list;
            notifyDataSetChanged();
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * 在所有数据最前面添加单个数据
     *
     * @param entity
     */
    public void addToTop(final T entity) {

        if (entity == null) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        mList.add(0, entity);

        notifyDataSetChanged();

    }

    /**
     * 在所有数据最前面添加一组数据
     *
     * @param list
     */
    public void addToTopList(final List<T> list) {
        if (list == null) {
            return;
        }
        if (mList == null) {
            mList = list;
            notifyDataSetChanged();
        } else {
            mList.addAll(0, list);
            notifyDataSetChanged();
        }

    }


    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mList == null) {
            return null;
        } else if (position > mList.size() - 1) {
            return null;
        }
        return mList.get(position);
    }

    public void remove(Object object) {
        if(mList!=null){
            mList.remove(object);
        }
        notifyDataSetChanged();
    }

    /**
     * The position must be within 0 to size-1 or the list's remove throws.
     */
    public void remove(int position) {
        if(mList!=null){
            mList.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after inserts or removals.
        return position;
    }

}
