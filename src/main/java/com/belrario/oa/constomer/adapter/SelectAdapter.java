/*
 * Fills a list with CountryItems, one reusable row view per item, showing the item's value in the
 * first text and its key in the second.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.entity.CountryItems;
import com.belrario.oa.constomer.R;

public class SelectAdapter extends BaseAdapter<CountryItems> {
    Context context;

    public SelectAdapter(Context context) {
        this.context = context;
        // mInflater is inherited and must be set here, since getView inflates through it.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent; an existing convertView is reused as it is, and only its
            // texts are reset.
            convertView = mInflater.inflate(R.layout.layout_select_item, null);
        }
        TextView tv = ViewHolder.get(convertView, R.id.text1);
        TextView tv2 = ViewHolder.get(convertView, R.id.text2);
        CountryItems key = mList.get(position);

        tv.setText(key.getValue());
        tv2.setText(key.getKey());
        return convertView;
    }

}
