/*
 * Gives every position the same recommend_item row, inflating it only when no recycled view is
 * passed in. No data from the list is bound to the row, and the list is also handed to
 * BaseListAdapter.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.cus.R;

import java.util.List;

public class RecordHouseAdapter extends com.belrario.oa.adapter.BaseListAdapter<String> {

    private Context mContext;
    private List<String> list;

    public RecordHouseAdapter(Context mContext, List<String> list) {
        super(mContext, list);
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.recommend_item, null);
        }
        return convertView;
    }
}
