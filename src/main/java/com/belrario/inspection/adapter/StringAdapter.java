/*
 * Shows strings as single text rows, highlights the row at pos, and drops the first two characters
 * of each string when isSubString is set.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.mobileoa.R;

import java.util.ArrayList;

public class StringAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> list;
    private int pos;
    private boolean isSubString=false;
    public StringAdapter(Context context,
                         ArrayList<String> list,int pos,boolean isSubString) {
        super();
        this.context = context;
        this.list = list;
        this.pos=pos;
        this.isSubString=isSubString;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the highlight colour never carries over to
        // another position.
        convertView = View.inflate(context,
                R.layout.item_area_select_oa, null);
        TextView tv_text = (TextView) convertView.findViewById(android.R.id.text1);
        String temp=list.get(position);
        if(isSubString){
            // Each string must then have at least two characters; "01North" shows "North".
            tv_text.setText(temp.substring(2, temp.length()));
        }else{
            tv_text.setText(temp);
        }

        // pos is fixed at construction, so a value outside the list, such as -1, highlights no
        // row.
        if(pos==position){
            tv_text.setTextColor(context.getResources().getColor(R.color.text_font_c8));
        }
        return convertView;
    }

}
