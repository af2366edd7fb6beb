/*
 * Lists house-filter type names as plain strings and highlights the row at selectItem with white
 * text on the text_select_bg colour. Every other row gets text_select coloured text on a
 * transparent background.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

/**
 * 房源筛选类型
 */
public class ChoiceTypeAdapter extends BaseListAdapter<String> {
    private int selectItem = 0;

    public ChoiceTypeAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_first_select, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        if (position == selectItem) {
            title.setTextColor(mContext.getResources().getColor(R.color.white));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.text_select_bg));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.text_select));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        title.setText(dataList.get(position));
        return convertView;
    }


    /**
     * Does not refresh the list itself; rows only repaint when the adapter is notified.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }
}
