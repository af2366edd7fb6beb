/*
 * Fills the nested list of houses for a single visit record, one row per HouseInfo. Each row shows
 * the house name, an address joined from city, area and place, and the price, with a fallback
 * label when the price is empty.
 */
package com.belrario.oa.constomer.ui.washCustomer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.LookHouseRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户带看记录 中的带看房源列表
 */

public class LookhouseRecordOfCustomerChildAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, which is used directly rather than
     * copied.
     */
    List<LookHouseRecordEntity.HouseInfo> list = new ArrayList<>();

    LayoutInflater inflater;

    private Context context;

    public LookhouseRecordOfCustomerChildAdapter(List<LookHouseRecordEntity.HouseInfo> list, Context context) {
        // Holding the caller's list means later changes to it show up after the next notify or
        // rebind.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_lookhouse_record_child_item, null);
        }
        // A new holder is built on every call, so the view lookups repeat even when the row is
        // reused.
        RcdChildViewHold holder = new RcdChildViewHold(convertView);
        LookHouseRecordEntity.HouseInfo info = list.get(position);
        // An empty name shows blank text. The address puts a space only between city and area, and
        // null parts print as "null".
        if (info != null) {
            //房源信息
            holder.tv_house_info.setText(TextUtils.isEmpty(info.getHouseName()) ? "" : info.getHouseName());

            //房源地址
            holder.tv_house_address.setText(info.getCity() + " " + info.getArea() + info.getPlace());

            //房源价格
            holder.tv_house_price.setText(TextUtils.isEmpty(info.getPrice()) ? "暂无" : info.getPrice());
        }
        return convertView;
    }

    /**
     * Holds the three text views for a house row; nothing else uses it.
     */
    class RcdChildViewHold {
        TextView tv_house_info;
        TextView tv_house_address;
        TextView tv_house_price;

        public RcdChildViewHold(View view) {
            tv_house_info = (TextView) view.findViewById(R.id.tv_house_info);
            tv_house_address = (TextView) view.findViewById(R.id.tv_house_address);
            tv_house_price = (TextView) view.findViewById(R.id.tv_house_price);
        }
    }

}
