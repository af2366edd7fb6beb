/*
 * Shows schools as rows with the name and the city plus area, and passes the tapped row's
 * SchoolBean to ItemOnClick; mList and mContext come from the base adapter.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.SchoolBean;
import com.belrario.mobile.datastatistics.DSAgent;

public class SeachSchoolAdapter extends BaseAdapter<SchoolBean> {
    private ItemOnClick itemOnClick;

    public SeachSchoolAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Recycled rows are reused, but their views are looked up again on every bind since no
        // holder is kept.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_cus_school, null);
        }
        TextView name = view.findViewById(R.id.name);
        TextView addree = view.findViewById(R.id.addree);
        name.setText(mList.get(position).getName());
        // City and area names are joined with no separator, so city "A" and area "B" show as "AB".
        addree.setText(mList.get(position).getCityName() + mList.get(position).getAreaName());
        // The listener is set again on every bind so a recycled row reports its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (itemOnClick != null) {
                    itemOnClick.onItemOnClick(mList.get(position));
                }
            }
        });
        return view;
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public interface ItemOnClick {
        void onItemOnClick(SchoolBean schoolBean);
    }
}
