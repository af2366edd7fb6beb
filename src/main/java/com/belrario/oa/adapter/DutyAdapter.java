/*
 * Shows each Duty's worker name as one text row, using the mInflater and dataList provided by
 * BaseListAdapter.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.Duty;

import java.util.List;

/**
 * 配置适配器
 */
public class DutyAdapter extends BaseListAdapter<Duty> {
    public DutyAdapter(Context context, List<Duty> dataList) {
        super(context, dataList);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A new TextView is inflated on every call and convertView is ignored. The cast needs the
        // root of item_area_select to be a TextView.
        TextView textView = (TextView) mInflater.inflate(R.layout.item_area_select, null);
        textView.setText(dataList.get(position).getWorkerName());
        return textView;
    }
}
