package com.belrario.esf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.esf.R;

import java.util.List;

/**
 * Grid of the topics a house review can speak about; tapping one puts it into the review text.
 */
public class FkWdAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public FkWdAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.esf_item_fk_wd, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(mList.get(position));
        return convertView;
    }
}
