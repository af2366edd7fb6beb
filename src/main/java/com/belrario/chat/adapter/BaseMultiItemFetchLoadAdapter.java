package com.belrario.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter over a list it shares with its owner, with a layout and an item holder
 * class per view type. Each view gets its own item holder (made through the holder's constructor
 * that takes this adapter); the adapter remembers which holder shows which item, by item key.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final RecyclerView recyclerView;

    protected final List<T> mData;

    private final SparseArray<Integer> layouts = new SparseArray<>();

    private final SparseArray<Class<? extends ItemViewHolder>> holderClasses = new SparseArray<>();

    private final Map<String, ItemViewHolder<T>> holdersByKey = new HashMap<>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.mData = data;
    }

    protected void addItemType(int type, int layoutResId, Class<? extends ItemViewHolder> viewHolderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, viewHolderClass);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setTag(createItemHolder(viewType));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemViewHolder<T> itemHolder = (ItemViewHolder<T>) holder.itemView.getTag();
        T item = mData.get(position);
        String key = getItemKey(item);
        if (itemHolder.boundKey != null && holdersByKey.get(itemHolder.boundKey) == itemHolder) {
            holdersByKey.remove(itemHolder.boundKey);
        }
        itemHolder.boundKey = key;
        holdersByKey.put(key, itemHolder);
        itemHolder.convert(holder, item, position, recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * The item holder that shows the item with this key, or null while none does.
     */
    public ItemViewHolder<T> getViewHolder(String key) {
        return holdersByKey.get(key);
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the item at position; a position outside the list is ignored.
     */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        holdersByKey.remove(getItemKey(mData.get(position)));
        mData.remove(position);
        notifyItemRemoved(position);
    }

    private ItemViewHolder createItemHolder(int viewType) {
        try {
            Constructor<? extends ItemViewHolder> constructor = holderClasses.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class);
            return constructor.newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the holder of view type " + viewType, e);
        }
    }

    /**
     * Binds one item to the views of a BaseViewHolder.
     */
    public abstract static class ItemViewHolder<T> {
        private final BaseMultiItemFetchLoadAdapter adapter;

        private String boundKey;

        public ItemViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
            this.adapter = adapter;
        }

        public BaseMultiItemFetchLoadAdapter getAdapter() {
            return adapter;
        }

        public abstract void convert(BaseViewHolder holder, T data, int position, boolean isScrolling);
    }
}
