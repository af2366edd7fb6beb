package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;

import java.util.List;

/**
 * List adapter for the invoice headers to pick from, one name a row.
 */
public class EinvoiceHeaderAdapter extends BaseAdapter {
    private Context context;
    private List<String> mData;

    public EinvoiceHeaderAdapter(Context context, List<String> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.finance_einvoice_header_item, null);
            name = (TextView) convertView.findViewById(R.id.tv_header_item);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(mData.get(position));
        return convertView;
    }
}
