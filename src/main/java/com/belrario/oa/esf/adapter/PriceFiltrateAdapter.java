/*
 * Feeds a filter list of dictionary items that starts with a fixed 不限 row, so row positions run
 * one ahead of dataList indices. getConvertView labels each row and colours the one at selectItem,
 * and setSelectItem only stores the index, so the caller redraws the list.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.DictItems;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class PriceFiltrateAdapter extends BaseListAdapter<DictItems> {

    /**
     * Row position, not dataList index, of the highlighted row; 0 is the 不限 row.
     */
    private int selectItem = 0;

    int text_select_bg;
    int text_select;

    public PriceFiltrateAdapter(Context context, List<DictItems> list) {
        super(context, list);
        text_select_bg = context.getResources().getColor(R.color.text_select_bg);
        text_select = context.getResources().getColor(R.color.text_select);
    }

    @Override
    public int getCount() {
        // One extra row for the header: three items give a count of 4, and position 2 reads
        // dataList.get(1). A null list still yields the header row.
        return dataList != null ? dataList.size() + 1 : 1;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.privce_bottm_view, null);
        }

        TextView title = ViewHolder.get(convertView, R.id.title);
        title.setText(position == 0 ? "不限" : dataList.get(position - 1).getName());
        title.setTextColor(position == selectItem ? text_select_bg : text_select);

        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
