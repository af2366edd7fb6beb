/*
 * Lists photographers as rows showing name and phone. Each call inflates a new row without reusing
 * convertView. The residentialType and shootingType given to the constructor are stored but not
 * read in this code.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.PhotographerEntity;
import com.belrario.esf.R;

import java.util.List;

/**
 * 摄影师列表选择模式
 */
public class PhotographerListAdapter extends BaseListAdapter<PhotographerEntity> {
    private String residentialType;
    private String shootingType;
    public PhotographerListAdapter(Context context, List<PhotographerEntity> data, String residentialType, String shootingType) {
        super(context, data);
        this.residentialType = residentialType;
        this.shootingType = shootingType;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so the row's root layout parameters from the XML are not
        // applied by a parent here.
        View view = mInflater.inflate(R.layout.item_photographer_list_select, null);
        PhotographerEntity bless = dataList.get(position);
        if (bless != null) {
            TextView tvName = (TextView) view.findViewById(R.id.name);
            TextView tvPhone = (TextView) view.findViewById(R.id.phone);
            // Prefixing with an empty string turns the values into text, so a null name or phone
            // is shown as "null".
            tvName.setText("" + bless.getName());
            tvPhone.setText("" + bless.getPhone());
        }
        return view;
    }
}
