package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 行由 TAdapterDelegate 给出的 TViewHolder 类展示的列表适配器
 */
public class TAdapter<T> extends BaseAdapter {

    protected final FragmentActivity activity;
    protected final Context context;
    protected final List<T> items;
    private final TAdapterDelegate delegate;
    private final LayoutInflater inflater;
    private final List<Class<?>> viewTypes = new ArrayList<>();

    public TAdapter(FragmentActivity activity, Context context, List<T> items, TAdapterDelegate delegate) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegate.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = delegate.viewHolderAtPosition(position);
        int index = viewTypes.indexOf(clazz);
        if (index < 0) {
            viewTypes.add(clazz);
            index = viewTypes.size() - 1;
        }
        return index % getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return viewAtPosition(position, convertView, parent);
    }

    public View viewAtPosition(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TViewHolder holder = view == null ? null : (TViewHolder) view.getTag();
        if (holder == null || holder.getClass() != delegate.viewHolderAtPosition(position)) {
            holder = createHolder(position);
            view = holder.getView(inflater);
            view.setTag(holder);
        }
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return view;
    }

    private TViewHolder createHolder(int position) {
        try {
            TViewHolder holder = delegate.viewHolderAtPosition(position).newInstance();
            holder.setAdapter(this);
            holder.setActivity(activity);
            holder.setContext(context);
            return holder;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create view holder at " + position, e);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public TAdapterDelegate getDelegate() {
        return delegate;
    }
}
