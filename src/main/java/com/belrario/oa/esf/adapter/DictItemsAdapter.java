/*
 * Lists dictionary items for single selection, with an extra first row that stands for no
 * restriction ahead of the real entries. Row positions are therefore one higher than dataList
 * indexes, and selectItem holds a row position where 0 means that extra row. The selected row gets
 * a different text color, and when type is 1 a tap moves the selection and redraws the list.
 * getDicMultiSelect turns the current selection into a filter object, or null when the extra row
 * is selected.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.DictItems;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.esf.entity.DicMultiSelect;

import java.util.List;

public class DictItemsAdapter extends BaseListAdapter<DictItems> {
    private int selectItem = 0;
    private int type;

    public DictItemsAdapter(Context context, List<DictItems> list) {
        super(context, list);
    }

    public DictItemsAdapter(Context context, List<DictItems> list,int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public int getCount() {
        // One extra row is always counted for the leading placeholder, so even a null list shows a
        // single row.
        return dataList != null ? dataList.size() + 1 : 1;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_select, null);
        }
        final TextView title = ViewHolder.get(convertView, R.id.title);
        // Color is set in both branches because convertView may be a recycled row that still
        // carries another position's color.
        if (position == selectItem) {
            title.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));

        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.text_select));

        }
        if (position == 0) {
            title.setText("不限");
        } else {
            // Subtracting one maps the row back to its dataList index; row 3 shows
            // dataList.get(2).
            title.setText(dataList.get(position - 1).getName());
        }
        // Only type 1 installs a click listener; with any other type the selection changes only
        // through setSelectItem.
        if (type == 1) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // The listener captures this row's position, and notifyDataSetChanged redraws
                    // every row so the previous selection loses its highlight.
                    selectItem = position;
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    private String getTypeId() {
        if (dataList == null || selectItem == 0) {
            return "";
        }
        // Appending "" turns the value into a String; selectItem 2 returns the value of
        // dataList.get(1).
        return dataList.get(selectItem - 1).getValue() + "";

    }

    public DicMultiSelect getDicMultiSelect() {
        DicMultiSelect dict = null;
        // Selecting the placeholder row yields null, meaning no filter is applied.
        if (selectItem != 0) {
            dict = new DicMultiSelect();
            dict.setType(0);
            dict.setTypeId(getTypeId());
        }
        return dict;
    }
}
