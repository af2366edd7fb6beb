package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 一组贴图的网格
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final StickerCategory category;
    private final int startIndex;

    public StickerAdapter(Context context, StickerCategory category, int startIndex) {
        this.context = context;
        this.category = category;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        return category == null ? 0 : Math.max(0, category.getStickers().size() - startIndex);
    }

    @Override
    public Object getItem(int position) {
        return category.getStickers().get(startIndex + position);
    }

    @Override
    public long getItemId(int position) {
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = ScreenUtil.dip2px(64);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        StickerItem item = (StickerItem) getItem(position);
        Glide.with(context).load(StickerManager.getInstance().getStickerUri(item.getCategory(), item.getName())).into(view);
        return view;
    }
}
