/*
 * Shows a district picker list with an extra 不限 (no limit) row at position 0, followed by one row
 * per City. The row at selectItem is drawn blue with its line visible; all other rows are grey
 * with the line invisible. Selection uses adapter positions, which count the extra row, and -1
 * means no row is selected.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.City;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class DistrictItemAdapter extends BaseListAdapter<City> {

    /**
     * Starts at -1, which matches no position, so no row is highlighted until setSelectItem is
     * called.
     */
    private int selectItem = -1;

    public DistrictItemAdapter(Context context, List<City> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // One row more than the data for the leading 不限 row; a null list still yields that single
        // row.
        return dataList != null ? dataList.size() + 1 : 1;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_select_xf, null);
        }
        TextView cityTitle = ViewHolder.get(convertView, R.id.title);// 地区标签
        RelativeLayout line = ViewHolder.get(convertView, R.id.line);
        // Both the color and the line are set in each branch, so a recycled row drops an earlier
        // highlight.
        if (position == selectItem) {
            cityTitle.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
            line.setVisibility(View.VISIBLE);
        } else {
            cityTitle.setTextColor(mContext.getResources().getColor(R.color.C4_7E7E7E));
            line.setVisibility(View.INVISIBLE);
        }
        if(position==0){
            cityTitle.setText("不限");
        }else{
            // Shifts by the extra row: position 3 shows dataList.get(2).
            cityTitle.setText(dataList.get(position-1).getName());
        }

        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // Redraws the rows so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public List<City> getDataList(){
        return dataList;
    }
}
