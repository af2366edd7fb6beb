/*
 * Lists a project row for every string in the given list, reusing rows through a
 * SelectProjectViewHolder stored in the view tag. The list sets the number of rows and what
 * getItem returns. Each row's status label and its colors alternate by position, and only the last
 * row shows a footer line.
 */
package com.belrario.buildingcircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.ui.adapter.viewholder.SelectProjectViewHolder;

import java.util.List;

public class SelectProjectAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public SelectProjectAdapter(Context context, List<String> datas) {
        mContext = context;
        this.list = datas;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectProjectViewHolder holder = null;
        if (convertView == null) {
            // Inflates a row only when there is none to recycle, then keeps its holder on the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_project, null);
            holder = new SelectProjectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectProjectViewHolder) convertView.getTag();
        }
        // Every row gets the same fixed name text. The strings in the list are not read here.
        holder.tvProjectName.setText("示例楼盘项目");
        // Even positions (0, 2, 4 and so on) get the in-progress label in green. Odd positions get
        // the finished label in the C4 color. Text and border are both set, so a recycled row
        // never keeps the other state's color.
        if(position%2 == 0){
            holder.tvState.setText("处理中");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_7ED321));
            holder.tvState.setBorderColor(mContext.getResources().getColor(R.color.color_7ED321));
        } else {
            holder.tvState.setText("已完结");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.buildingcircle_C4));
            holder.tvState.setBorderColor(mContext.getResources().getColor(R.color.buildingcircle_C4));
        }
        // With 5 rows, only position 4 shows the footer line. Every other row hides it, so
        // recycled rows do not carry the footer over.
        if(position == getCount()-1) {
            holder.viewLienFoot.setVisibility(View.VISIBLE);
        } else {
            holder.viewLienFoot.setVisibility(View.GONE);
        }
        return convertView;
    }
}
