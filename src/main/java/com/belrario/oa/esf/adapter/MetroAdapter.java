/*
 * Lists metro entries for a filter with an extra "不限" (no limit) row at position 0. The real
 * entries follow it, shifted down by one. The row whose adapter position equals selectItem gets
 * the highlight text colour.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.Metro;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class MetroAdapter extends BaseListAdapter<Metro> {

    /**
     * Counted in adapter positions, so 0 (the default) means "不限", and data item i is at position
     * i + 1.
     */
    private int selectItem = 0;

    public MetroAdapter(Context mContext, List<Metro> dataList) {
        super(mContext, dataList);
    }

    @Override
    public int getCount() {
        if (dataList != null) {
            // The +1 is the fixed "不限" row. A null list still shows that row.
            return 1 + dataList.size();
        }
        return 1;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_house_select,null);
        }
        TextView tv_name = ViewHolder.get(convertView,R.id.title);
        if ( position == selectItem) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_select));
        }
        if(position ==0){
            tv_name.setText("不限");
        }else{
            // Example: position 3 shows dataList.get(2).
            tv_name.setText(dataList.get(position - 1).getName());
        }
        return convertView;
    }
    /**
     * Only stores the index and does not refresh the list, so the caller must trigger a redraw for
     * the highlight to move.
     */
    public void setSelectItem(int selectItem){
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }
}
