/*
 * Binds each condition entry to a row showing an icon, a current-value name and a standard
 * description. The entry's success flag picks both the name color and the icon drawable. A view is
 * inflated only when no recycled view is passed in, and its child views are fetched through
 * ViewHolder.get.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.AgnetCondition;

import java.util.List;

/**
 * @description 条件列表的适配器
 */
public class ConditionAdapter extends BaseListAdapter<AgnetCondition> {

    public ConditionAdapter(Context mContext, List<AgnetCondition> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, because every field below is rewritten on each call, so
        // no stale color or icon survives.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_condition, null);
        }
        AgnetCondition agnetCondition = dataList.get(position);
        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.condtion_icon);
        TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
        TextView des = (TextView) ViewHolder.get(convertView, R.id.des);
        if (agnetCondition.isSuccess()) {
            name.setTextColor(mContext.getResources().getColor(R.color.condition_yes));
            icon.setImageResource(R.drawable.rectangle_ok);
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.condition_no));
            icon.setImageResource(R.drawable.rectangle);
        }
        name.setText(agnetCondition.getCurrent());
        des.setText(agnetCondition.getStandard());
        return convertView;
    }
}
