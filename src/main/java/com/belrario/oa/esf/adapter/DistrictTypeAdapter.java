/*
 * Lists plain strings as a single-choice column. The row at selectItem gets white text on the
 * selection background color, and every other row gets the default text color on a transparent
 * background. selectItem starts at 0, so the first row is highlighted at first. setSelectItem does
 * not refresh the list, so a change shows only after the rows are bound again.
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

public class DistrictTypeAdapter extends BaseListAdapter<String> {
    private int selectItem = 0;

    public DistrictTypeAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_select, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        // Text and background are reset in both branches because recycled views keep whatever was
        // set for their previous position.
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

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
