package com.common.ui.library.widget.galleryfinal.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter over a list that creates pages through view holders and reuses the holders of
 * removed pages. A holder's view that was created inside an inflated layout is added to the pager
 * together with that layout.
 */
public abstract class ViewHolderRecyclingPagerAdapter<VH extends ViewHolderRecyclingPagerAdapter.ViewHolder, T> extends PagerAdapter {

    private final List<T> mDatas;
    private final LayoutInflater mInflater;
    private final List<VH> mRecycled = new ArrayList<>();

    public static class ViewHolder {
        public final View itemView;
        View page;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public ViewHolderRecyclingPagerAdapter(Context context, List<T> datas) {
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public List<T> getDatas() {
        return mDatas;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH holder;
        if (mRecycled.isEmpty()) {
            holder = onCreateViewHolder(container, 0);
            View page = holder.itemView;
            while (page.getParent() instanceof View && page.getParent() != container) {
                page = (View) page.getParent();
            }
            holder.page = page;
        } else {
            holder = mRecycled.remove(mRecycled.size() - 1);
        }
        onBindViewHolder(holder, position);
        if (holder.page.getParent() == null) {
            container.addView(holder.page);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.page);
        mRecycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ViewHolder) object).page;
    }
}
