/*
 * Shows a list of plain strings as text rows, coloring the row whose position equals the stored
 * index blue and every other row grey. Changing that index redraws the list so the highlight
 * moves.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class XfChoiceTypeAdapter extends BaseListAdapter<String> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectItem = 0;

    public void setSelectItem(int selectItem) {
        // Setting the field alone would not repaint; the redraw below clears the old highlight and
        // draws the new one.
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }

    public XfChoiceTypeAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_house_first_select_xf, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        if (position == selectItem) {
            title.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.C4_7E7E7E));
        }
        title.setText(dataList.get(position));
        return convertView;
    }
}
