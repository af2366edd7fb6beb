/*
 * Supplies rows for the nested house list inside a viewing-record row, one HouseInfo per row
 * showing name, address and price. The given list is used directly, without copying, so it must
 * stay non-null for as long as the adapter is in use. getView reuses a recycled row view when one
 * is offered, but looks up its text views again through a new holder each time.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.cus.bean.NewCusDetailDaiKanEntity;

import java.util.ArrayList;
import java.util.List;

public class NewCusDetailDaiKanChildAdapter extends BaseAdapter {

    List<NewCusDetailDaiKanEntity.HouseInfo> list = new ArrayList<>();
    LayoutInflater inflater;

    public NewCusDetailDaiKanChildAdapter(List<NewCusDetailDaiKanEntity.HouseInfo> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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

    private Context context;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_cus_dai_kan_child, null);
        }
        // A new holder is built on every call rather than being stored in the view's tag.
        RcdChildViewHold rcdViewHold =
                new RcdChildViewHold(convertView);
        NewCusDetailDaiKanEntity.HouseInfo rcdBean = list.get(position);
        if (rcdBean != null) {
            // A null or empty house name shows as empty text.
            String houseName = TextUtils.isEmpty(rcdBean.getHouseName()) ? "" : rcdBean.getHouseName();
            rcdViewHold.tv_house_info.setText(houseName);
            // The address is the city, a space, then area and place with no separator: city "C",
            // area "A" and place "P" give "C AP".
            rcdViewHold.tv_house_address.setText(rcdBean.getCity() + " " + rcdBean.getArea() + rcdBean.getPlace());


            // An empty price falls back to the fixed text "暂无".
            rcdViewHold.tv_house_price.setText(TextUtils.isEmpty(rcdBean.getPrice()) ? "暂无" : rcdBean.getPrice());
        }
        return convertView;
    }

    class RcdChildViewHold {
        TextView tv_house_info;
        TextView tv_house_address;
        TextView tv_house_price;
        TextView tv_house_price_unie;

        public RcdChildViewHold(View contentView) {
            tv_house_info = contentView.findViewById(R.id.tv_house_info);
            tv_house_address = contentView.findViewById(R.id.tv_house_address);
            tv_house_price = contentView.findViewById(R.id.tv_house_price);
            tv_house_price_unie = contentView.findViewById(R.id.tv_house_price_unit);
        }
    }
}
