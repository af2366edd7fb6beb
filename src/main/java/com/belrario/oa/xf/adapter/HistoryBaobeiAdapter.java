/*
 * Shows a list of history entries, each with a name, a phone number with an area prefix and a tick
 * image, and tracks which rows are ticked. Selection lives in the public map keyed by list
 * position, not by entity, so it follows row positions when dataList changes. setSelect toggles
 * one position, redraws the list and then calls setContent on the host, so the adapter's context
 * must be a BaobeiListActivity.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.xf.activity.BaobeiListActivity;
import com.belrario.oa.xf.entity.HistoryBaobeiEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史报备-adapter
 */
public class HistoryBaobeiAdapter extends BaseListAdapter<HistoryBaobeiEntity> {
    /**
     * Holds only true values: an unselected position has no key, because setSelect removes the
     * entry instead of storing false.
     */
    public Map<Integer, Boolean> map = new HashMap<>();

    public HistoryBaobeiAdapter(Context context, List<HistoryBaobeiEntity> dataList) {
        super(context, dataList);

    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_item_muti_select, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView phone = ViewHolder.get(convertView, R.id.phone);
        ImageView checkBox = ViewHolder.get(convertView, R.id.checkBox);

        HistoryBaobeiEntity customerInfoEntity = dataList.get(position);
        title.setText(customerInfoEntity.getName());
        // With no area type the prefix defaults to "+86-"; otherwise the type's description is
        // joined to the mobile number with "-", so a description D gives "D-<mobile>".
        if (customerInfoEntity.getAreaType() == null) {
            phone.setText("+86-" + customerInfoEntity.getMobile());
        } else {
            phone.setText(customerInfoEntity.getAreaType().getDesc() + "-" + customerInfoEntity.getMobile());
        }
        // The null test comes first because unboxing a missing key would throw a
        // NullPointerException.
        if (map.get(position) != null && map.get(position)) {
            checkBox.setImageResource(R.mipmap.gou_selected);
        } else {
            checkBox.setImageResource(R.mipmap.gou_normal);
        }

        return convertView;
    }

    public void setSelect(int position) {
        // Toggle: an absent or false entry becomes true, and a true entry is removed.
        if (map.get(position) == null || !map.get(position)) {
            map.put(position, true);
        } else {
            map.remove(position);
        }
        // The list is redrawn before the host is told. The cast that follows throws
        // ClassCastException if mContext is not a BaobeiListActivity.
        notifyDataSetChanged();

        ((BaobeiListActivity) mContext).setContent();
    }
}
