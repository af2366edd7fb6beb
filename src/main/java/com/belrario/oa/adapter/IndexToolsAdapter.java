/*
 * Supplies grid cells for home tool entries, each shown as an icon and a title. The adapter keeps
 * the list reference it is given rather than a copy, so getAllTools returns that same live list
 * and setData swaps it.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.belrario.oa.R;
import com.belrario.oa.entity.HomeModelEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexToolsAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private Context context;

    public List<HomeModelEntity> toolsEntityList = new ArrayList<>();

    /**
     * The argument replaces the default empty list, so a null list fails at the first getCount.
     */
    public IndexToolsAdapter(Context context, List<HomeModelEntity> list) {
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.toolsEntityList = list;
    }

    /**
     * clear() empties the previously held list, unless it is the list passed in, before the reference
     * is swapped, so a caller still holding that old list sees it emptied. list must be non-null, because getCount calls size()
     * on it.
     */
    public void setData(List<HomeModelEntity> list) {
        if (toolsEntityList != list) {
            toolsEntityList.clear();
        }
        toolsEntityList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return toolsEntityList.size();
    }

    @Override
    public HomeModelEntity getItem(int position) {
        return toolsEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<HomeModelEntity> getAllTools() {
        return toolsEntityList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only when no recycled cell is offered; every field below is set on
            // each bind, so a recycled cell shows the new entry.
            convertView = inflate.inflate(R.layout.item_index_grid_view, null);
        }
        final HomeModelEntity homeModelEntity = toolsEntityList.get(position);
        ImageView imageView = ViewHolder.get(convertView, R.id.imgIcon);
        TextView textView = ViewHolder.get(convertView, R.id.tvText);
        textView.setText(homeModelEntity.getTitle());
        // getDrawable() is used as a drawable resource id.
        imageView.setImageResource(homeModelEntity.getDrawable());

        // Color and size are applied on every bind rather than at inflation; setTextSize(13) uses
        // scaled pixels, the TextView default unit.
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(13);
        MsgView msgView = ViewHolder.get(convertView, R.id.msgView);

        return convertView;
    }
}
