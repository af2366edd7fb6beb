/*
 * Lists houses for an on-site reception, hiding the arrow and type label in each row. Each row
 * joins the non-blank LpName, DgName and HouseNumber values with spaces. The adapter also keeps a
 * map from row index to a flag, and setData sets the flag to false for every index of the
 * installed list.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookHouseProjOnsiteReceptionistAdapter extends BaseAdapter<RealLookHouse> {
    /**
     * Keys are row indexes starting at 0. Entries for indexes beyond a later, shorter list stay in
     * the map.
     */
    private Map<Integer, Boolean> map;

    public LookHouseProjOnsiteReceptionistAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);

        map = new HashMap<>();
        // With no list set yet, size is 0 and the map starts empty.
        int size = mList == null ? 0 : mList.size();
        for (int i = 0; i < size; i++) {
            map.put(i, false);
        }
    }

    @Override
    public void setData(List<RealLookHouse> list) {
        // A null list is ignored, leaving both the rows and the map as they were.
        if (list == null) return;

        if (mList != list) {
            mList = list;
        }
        // Every index of the current list is reset to false, whether the list is new or the same
        // one passed again.
        int size1 = mList == null ? 0 : mList.size();
        for (int i = 0; i < size1; i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lookhouse_proj_onsite_receptionist, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView nametype = ViewHolder.get(convertView, R.id.name_type);
        ImageView arrow = ViewHolder.get(convertView, R.id.iv_arrow_right);
        View line = ViewHolder.get(convertView, R.id.line);

        // Each non-blank part is followed by a space. The parts "A", blank and "301" give "A 301
        // ", and all-blank parts give an empty name.
        StringBuilder sb = new StringBuilder();
        if (!StringUtil.nullOrBlank(mList.get(position).getLpName())) {
            sb.append(mList.get(position).getLpName() + " ");
        }
        if (!StringUtil.nullOrBlank(mList.get(position).getDgName())) {
            sb.append(mList.get(position).getDgName() + " ");
        }
        if (!StringUtil.nullOrBlank(mList.get(position).getHouseNumber())) {
            sb.append(mList.get(position).getHouseNumber() + " ");
        }
        name.setText(sb.toString());

        // The last row hides its divider.
        if (position + 1 == mList.size()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // The shared row layout has an arrow and a type label, and both are hidden here.
        arrow.setVisibility(View.GONE);
        nametype.setVisibility(View.GONE);
        return convertView;
    }
}
