/*
 * Renders customer groups as rows showing each group's name and its total, tinting the row at the
 * selected index red and the others grey. The selected index starts at 0, so the first group is
 * highlighted until setSelectItem stores a new index and redraws every visible row.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.CustomerGroup;

import java.util.List;

public class GroupsFiltrateAdapter extends BaseAdapter<CustomerGroup> {
    /**
     * Index of the highlighted row, compared with each position in getView; it is not checked
     * against the list size.
     */
    private int selectItem = 0;
    /**
     * Colour values resolved once from resources in the constructor; text_select holds white and
     * is used as every row's background.
     */
    int text_select_bg, text_select;

    public GroupsFiltrateAdapter(Context mContext, List<CustomerGroup> list) {
        this.mList = list;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        text_select_bg = mContext.getResources().getColor(R.color.C7_bg);
        text_select = mContext.getResources().getColor(R.color.white);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_group_select_view, null);
        }
        TextView groupName = ViewHolder.get(convertView, R.id.groupName);
        groupName.setText(mList.get(position).getGroupName());
        TextView groupCount = ViewHolder.get(convertView, R.id.groupCount);
        // The total is turned into a string before setText, since an int argument would be read as
        // a string resource ID.
        groupCount.setText(mList.get(position).getTotal() + "");
        View line = ViewHolder.get(convertView, R.id.line);
        if (position == selectItem || position == (selectItem - 1) || position == mList.size() - 1 ) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.GONE);
        }
        // Both colours are set in each branch so a recycled row never keeps the red of a
        // previously selected position.
        if (position == selectItem) {
            groupName.setTextColor(Color.parseColor("#E03236"));
            groupCount.setTextColor(Color.parseColor("#E03236"));
        } else {
            groupName.setTextColor(Color.parseColor("#666666"));
            groupCount.setTextColor(Color.parseColor("#9B9B9B"));
        }
        View rl = ViewHolder.get(convertView, R.id.groupLayout);
        rl.setBackgroundColor(text_select);
        return convertView;
    }


    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }

}
