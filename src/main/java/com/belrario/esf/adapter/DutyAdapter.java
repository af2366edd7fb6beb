/*
 * Lists duty entries by worker name for selection, inflating through the base class's mInflater.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.oa.entity.Duty;

import java.util.List;

public class DutyAdapter extends BaseListAdapter<Duty> {

    public DutyAdapter(Context mContext, List<Duty> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every row and convertView is ignored. A null entry leaves
        // the name text as the layout's default.
        View view = mInflater.inflate(R.layout.item_dutylist_select, null);
        Duty bean = dataList.get(position);
        if (bean != null) {
            TextView text1 = (TextView) view.findViewById(R.id.text1);
            text1.setText(dataList.get(position).getWorkerName());
        }

        return view;
    }
}
