/*
 * Backs a price filter list whose first row is a fixed "不限" option, followed by one row per
 * dictionary item. Rows are offset by one against the data list. setSelectItem marks a single row
 * by its position, giving it the highlight color and a visible underline, and redraws the list.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.DictItems;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class XfPriceFiltrateAdapter extends BaseListAdapter<DictItems> {

    /**
     * Both colors are read once from resources: the blue highlight for the selected row and grey
     * for the others.
     */
    int text_select_bg;
    int text_select;
    /**
     * A row position, not a data index; -1 selects no row.
     */
    private int selectItem = -1;

    public XfPriceFiltrateAdapter(Context mContext, List<DictItems> mList) {
        super(mContext, mList);
        Resources res = mContext.getResources();
        text_select_bg = res.getColor(R.color.C1_blue);
        text_select = res.getColor(R.color.C4_7E7E7E);
    }

    @Override
    public int getCount() {
        // One extra row for the "不限" option, so a null list still shows that row.
        return dataList!=null?dataList.size()+1:1;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_select_xf, null);
        }
        TextView tv = ViewHolder.get(convertView, R.id.title);
        RelativeLayout line = ViewHolder.get(convertView, R.id.line);
        String title = "";
        if(position==0){
            title="不限";
        }else {
            // Row 1 maps to data index 0, row 2 to index 1, and so on.
            title = dataList.get(position - 1).getName();
        }
        tv.setText(title);
        tv.setTextColor(position == selectItem ? text_select_bg : text_select);
        if (position == selectItem) {
            line.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the line's space, so selected and unselected rows keep the same
            // height.
            line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }
}
