package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.esf.entity.BasicTaoEntity;

import java.util.List;

/**
 * Grid of the basic facilities of a house; a chosen one is shown in red.
 */
public class BasicGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<BasicTaoEntity> mList;

    public BasicGridAdapter(Context context, List<BasicTaoEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Shows the given list, whose choice flags may have changed.
     */
    public void setFreshData(List<BasicTaoEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.esf_item_attribute_grid, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        BasicTaoEntity entity = mList.get(position);
        name.setText(entity.getBasicName());
        name.setSelected(entity.getIsChoice());
        name.setTextColor(entity.getIsChoice() ? Color.parseColor("#E03236") : Color.parseColor("#333333"));
        return convertView;
    }
}
