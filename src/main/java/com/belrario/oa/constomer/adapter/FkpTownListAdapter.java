/*
 * Supplies rows for a list of district entries (City objects) as a plain BaseAdapter, each row
 * showing the district name. The selection map is shared with the caller and keyed by district
 * code. A row turns blue when its code has an entry in that map and black otherwise, so the caller
 * edits the map and triggers a refresh to change the highlight. setData replaces the contents of
 * the same list object the caller first passed in.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.entity.City;
import com.belrario.oa.constomer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName FkpTownListAdapter
 * @Description 区县adapter
 */

public class FkpTownListAdapter extends BaseAdapter {

    private List<City> mList;
    private Context mContext;
    /**
     * Keyed by City code; any non-null value for a code counts as selected. The adapter only reads
     * it.
     */
    private Map<String, City> townSelectMap;

    /**
     * Neither the list nor the map is copied, so later changes the caller makes to either show up
     * on the next refresh.
     */
    public FkpTownListAdapter(Context context, List<City> list, Map<String, City> selectMap) {
        this.mContext = context;
        this.mList = list;
        this.townSelectMap = selectMap;
    }

    @Override
    public int getCount() {
        return mList.size();

    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a missing one is inflated, with no parent passed.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_city_select_customer, null);
        }
        City item = mList.get(position);
        // A code missing from the map, or mapped to null, means not selected.
        final boolean isHasSelect = townSelectMap.get(item.getCode()) != null;
        TextView tvName = ViewHolder.get(convertView, R.id.title);
        tvName.setText(mList.get(position).getName());
        // Both colors are set explicitly so a recycled row that was blue is turned back to black.
        if (isHasSelect) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.C2_000000));
        }
        return convertView;
    }

    /**
     * Refills the existing mList object instead of replacing it, so the caller's original list
     * also changes. A null argument empties it.
     */
    public void setData(List<City> list) {
        if (list != null) {
            // The copy is taken before clearing, so passing in the same list object as mList still
            // refills it instead of leaving it empty.
            List<City> copy = new ArrayList<>(list);
            mList.clear();
            mList.addAll(copy);
        } else {
            List<City> emptyList = new ArrayList<>();
            mList.clear();
            mList.addAll(emptyList);
        }
        // One refresh after the list is replaced covers both the filled and the emptied case.
        notifyDataSetChanged();
    }
}
