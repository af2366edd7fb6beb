/*
 * Lists plain strings as rows of fixed 40dp height and colours the selected row differently. The
 * selection index starts at -1, so no row is highlighted at first. setSelectItem changes the index
 * without redrawing, so the caller must trigger a redraw for the new colour to appear.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.utils.DensityUtil;

import java.util.List;

public class LookHouseSelectAdapter extends BaseListAdapter<String> {
    /**
     * -1 matches no position, so every row uses the unselected colour.
     */
    private int selectItem = -1;
    /**
     * This is 40dp converted once to pixels for the device's density.
     */
    private int hight;

    public LookHouseSelectAdapter(Context context, List<String> dataList) {
        super(context, dataList);
        hight = DensityUtil.dip2px(context,40);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving 0 rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_look_hose_select, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        // The title's layout params are replaced on every bind, which fixes its height whatever
        // the layout file says. This requires the title's parent to be a RelativeLayout.
        title.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,hight));
        title.setText(dataList.get(position));
        if (position == selectItem) {
            title.setTextColor(mContext.getResources().getColor(R.color.text_select_bg));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.text_select));
        }
        return convertView;
    }

    /**
     * Only the index is stored; the list is not told to redraw.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
