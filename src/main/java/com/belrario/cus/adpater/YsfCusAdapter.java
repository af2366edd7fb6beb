/*
 * Shows every string item as the same static row layout: getView inflates item_cus_ysf only when
 * no recycled view is given and binds no data from the list.
 */
package com.belrario.cus.adpater;

import android.view.View;
import android.view.ViewGroup;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;

public class YsfCusAdapter extends BaseAdapter<String> {
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_cus_ysf, null);
        }
        return view;
    }
}
