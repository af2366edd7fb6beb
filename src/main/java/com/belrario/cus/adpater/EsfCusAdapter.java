/*
 * Adapter whose rows inflate item_cus_esf, reusing convertView when given. It binds no data from
 * its String list to the row.
 */
package com.belrario.cus.adpater;

import android.view.View;
import android.view.ViewGroup;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;

public class EsfCusAdapter extends BaseAdapter<String>{
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(mContext, R.layout.item_cus_esf, null);
        return convertView;
    }
}
