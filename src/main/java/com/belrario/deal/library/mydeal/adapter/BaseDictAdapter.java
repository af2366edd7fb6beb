package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.base.adapter.ViewHolder;
import com.belrario.deal.library.mydeal.entity.BaseDictEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

/**
 * One row per dictionary entry showing its name; a tap hands the entry to the ItemClickListener.
 */
public class BaseDictAdapter extends BaseAdapter {
    private Context context;
    private List<BaseDictEntity> list;
    private ItemClickListener mItemClickListener;

    public BaseDictAdapter(Context context, List<BaseDictEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_select_deallib, parent, false);
        }
        final BaseDictEntity entity = list.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.text1)).setText(entity.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(entity, v);
                }
            }
        });
        return convertView;
    }

    public interface ItemClickListener {
        void onItemClick(BaseDictEntity entity, View view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
