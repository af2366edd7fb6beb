package com.belrario.oa.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralravik.basicentity.BankOA;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank names for the bank search, one a row.
 */
public class BankSearchOaAdapter extends BaseAdapter {
    private final Context context;
    private final List<BankOA> list = new ArrayList<>();

    public BankSearchOaAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BankOA> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(list.get(position).getText());
        return convertView;
    }
}
