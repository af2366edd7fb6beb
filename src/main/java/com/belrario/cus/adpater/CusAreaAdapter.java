/*
 * Shows City names in a list and marks one selected position with red bold text, leaving the
 * others black and regular on the same grey background. setSelect changes the selection and
 * redraws the list.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.entity.City;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class CusAreaAdapter extends com.belrario.adapter.BaseAdapter<City> {

    public CusAreaAdapter(Context context, List<City> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Starts at 0, so the first city is highlighted until setSelect is called.
     */
    private int selectPostion = 0;


    public void setSelect(int pos){
        selectPostion = pos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no styling carries
        // over from a recycled row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_left, null);
        TextView title = (TextView)convertView.findViewById(R.id.title);
        // Both branches set the same background; only the text colour and weight mark the selected
        // row.
        if(selectPostion == position){
            title.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(title);
            title.setBackgroundColor(Color.parseColor("#F0F0F0"));
        }else {
            title.setTextColor(Color.parseColor("#000000"));
            title.setBackgroundColor(Color.parseColor("#F0F0F0"));
            TextViewUtils.setBoldText(title, false);
        }
        title.setText(mList.get(position).getName());

        return convertView;
    }


}
