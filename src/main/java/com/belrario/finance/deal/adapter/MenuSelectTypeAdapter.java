/*
 * Lists text options for a drop-down menu and highlights the selected one. setSelectPostion stores
 * the index and redraws, and getView colors that row's text apart from the others. The string list
 * mList comes from the BaseAdapter base class, and getCount treats a null list as empty.
 */
package com.belrario.finance.deal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;

public class MenuSelectTypeAdapter extends BaseAdapter<String> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first option is highlighted until another is chosen; an index outside
     * the list highlights no row.
     */
    private int selectPostion = 0;

    public MenuSelectTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, so the highlight color is always set on a new
        // view.
        View inflate = inflater.inflate(R.layout.finance_view_drop_down_item_no_deal, null);
        TextView textView = inflate.findViewById(R.id.title);
        textView.setText(mList.get(position));
        if (selectPostion == position) {
            textView.setTextColor(Color.parseColor("#E03236"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
        return inflate;
    }
}
