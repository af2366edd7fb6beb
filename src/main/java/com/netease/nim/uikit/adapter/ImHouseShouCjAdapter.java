/*
 * Fills sale-deal rows in the chat page from HouseShouCjBean items, reusing the item_im_zu_cj
 * layout that the rental-deal adapter also uses. Each row shows area, room text, price and deal
 * date, and most of them come from the bean already formatted.
 */
package com.netease.nim.uikit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.HouseShouCjBean;

/**
 * 售房成交
 */

public class ImHouseShouCjAdapter extends BaseAdapter<HouseShouCjBean> {

    public ImHouseShouCjAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_im_zu_cj, null);
        }
        HouseShouCjBean bean = mList.get(position);
        TextView mj = (TextView) view.findViewById(R.id.tv_mj);
        TextView st = (TextView) view.findViewById(R.id.tv_st);
        TextView price = (TextView) view.findViewById(R.id.tv_price);
        TextView time = (TextView) view.findViewById(R.id.tv_time);
        // Area gets an "m²" suffix and price a "万" suffix, so cjPrice is read in units of ten
        // thousand, while roomStr and cjDateStr are shown unchanged.
        mj.setText(bean.buildArea + "m²");
        st.setText(bean.roomStr);
        price.setText(bean.cjPrice + "万");
        time.setText(bean.cjDateStr);
        return view;
    }
}
