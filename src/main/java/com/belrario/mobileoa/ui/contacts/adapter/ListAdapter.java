/*
 * Shows a single-choice list of LabelEntity rows, each a radio button and the label's value. The
 * rows come from data, which only setList sets; getCount, getItem and select all read it, so
 * setList must run before the adapter is attached or select is called. select marks one row and
 * clears the rest, and getView only mirrors each entity's selected flag.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrario.mobileoa.R;
import com.netease.nim.uikit.model.LabelEntity;

import java.util.List;

public class ListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater mInflater;
    List<LabelEntity> data;
    ViewHolder holder;
    LabelEntity item;

    private List<LabelEntity> list;

    public ListAdapter(Context context, List<LabelEntity> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list=list;

    }

    public void setList(List<LabelEntity> lable) {
        data = lable;
    }

    /**
     * Works like a radio group: with three rows and row 0 selected, select(1) sets row 1 and
     * clears rows 0 and 2. If row s is already selected nothing changes, but the list still
     * redraws.
     */
    public void select(int s) {

        if (!data.get(s).isSelected()) {
            data.get(s).setSelected(true);

            for (int i = 0; i < data.size(); i++) {
                if (i != s) {
                    data.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView=mInflater.inflate(R.layout.sms_model_item, null);
            holder.radioBtn=(RadioButton) convertView.findViewById(R.id.radioButton);
            // The button ignores taps, so a choice goes through select and the entity flags rather
            // than the button's own checked state.
            holder.radioBtn.setClickable(false);
            holder.textView=(TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        item = (LabelEntity) this.getItem(position);
        holder.radioBtn.setChecked(item.isSelected());
        holder.textView.setText(item.getValue());

        return convertView;
    }

    class ViewHolder {
        RadioButton radioBtn;
        TextView textView;

    }

}
