/*
 * Backs a ListView of strings with a check icon on each row, keeping each row's checked state in a
 * map keyed by position. The constructor marks every existing position unchecked, getView draws
 * the icon from the map, and setPositionState flips one entry. Redrawing after a change is left to
 * the caller.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;

import java.util.HashMap;
import java.util.List;

public class MultipleAdapter extends BaseAdapter {
    /**
     * Keys are list positions, not the strings themselves.
     */
    private HashMap<Integer, Boolean> isSelected;
    private LayoutInflater inflater = null;
    private List<String> list;//listview显示的内容
    private Context context;
    public MultipleAdapter(List<String> list, Context context) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();
    }
    // 初始化isSelected的数据
    private void initDate() {
        for (int i = 0; i < list.size(); i++) {
            // Each position starts as false, so a new adapter shows every row unchecked.
            getIsSelected().put(i, false);
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_multiple_select, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.text);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(list.get(position));
        // A missing entry is drawn as unchecked, the same as false.
        if (isSelected.get(position) != null && isSelected.get(position) == true) {
            holder.img.setImageResource(R.drawable.abc_btn_check_to_on_mtrl_015);
        } else {
            holder.img.setImageResource(R.drawable.abc_btn_check_to_on_mtrl_000);
        }
        return convertView;
    }
    public static class ViewHolder {
        TextView tv;
        ImageView img;
    }
    /**
     * Returns the map itself, so a caller's changes affect what getView draws.
     */
    public HashMap<Integer, Boolean>  getIsSelected() {
        return isSelected;
    }
    public void setPositionState(int position){
        // A missing entry counts as false, so the first call for a position stores true. The
        // adapter is not notified; the icon changes on the next getView.
        boolean isCHeck=isSelected.get(position) != null ? isSelected
                .get(position) : false;
        isSelected.put(position, !isCHeck);
    }
}
