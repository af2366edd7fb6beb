/*
 * Fills rental-deal rows in the chat page from HouseZuCjBean items, inflating item_im_zu_cj only
 * when no recycled view is passed in. Unlike the sale adapter, it builds the room text and the
 * date text itself from raw bean fields.
 */
package com.netease.nim.uikit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.utils.DateUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.HouseZuCjBean;

/**
 * 租房成交
 */

public class ImHouseZuCjAdapter extends BaseAdapter<HouseZuCjBean> {

    public ImHouseZuCjAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_im_zu_cj, null);
        }
        HouseZuCjBean zuCjBean = mList.get(position);
        TextView mj = (TextView) view.findViewById(R.id.tv_mj);
        TextView st = (TextView) view.findViewById(R.id.tv_st);
        TextView price = (TextView) view.findViewById(R.id.tv_price);
        TextView time = (TextView) view.findViewById(R.id.tv_time);
        mj.setText(zuCjBean.buildArea + "m²");
        // Room and hall counts are joined into layout text, so room 2 and hall 1 read "2室1厅", and
        // the price gets a per-month "元/月" suffix.
        st.setText(zuCjBean.room + "室" + zuCjBean.hall + "厅");
        price.setText(zuCjBean.dealPriceStr + "元/月");
        // dealDate must hold a numeric string, because a non-number makes Long.parseLong throw
        // NumberFormatException before the row is returned.
        time.setText(DateUtil.formatTime(Long.parseLong(zuCjBean.dealDate), "yyyy-MM-dd"));
        return view;
    }
}
