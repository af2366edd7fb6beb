/*
 * List adapter for report rent periods, which shows each period's start–end dates and its rent
 * with a currency unit.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.RentEntity;

/**
 * 报备-租期
 */

public class RentListAdapter extends BaseAdapter<RentEntity>{

    private Context mContext;


    public  RentListAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row each call instead of reusing convertView.
        View view = View.inflate(mContext, R.layout.item_rent_list, null);
        TextView tv_time = (TextView) view.findViewById(R.id.item_rent_txt_time);
        TextView tv_deposit = (TextView) view.findViewById(R.id.item_rent_txt_deposit);

        RentEntity entity = mList.get(position);
        tv_time.setText(entity.getStartDate() + " - " + entity.getEndDate());
        // An empty rent shows nothing; otherwise the unit is appended, for example "3000" becomes
        // "3000 元".
        tv_deposit.setText(TextUtils.isEmpty(entity.getRent()) ? "" : (entity.getRent() + " 元"));

        return view;
    }
}
