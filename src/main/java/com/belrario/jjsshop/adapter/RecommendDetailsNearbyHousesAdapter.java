/*
 * Fills the nearby-buildings list on the recommend details screen from BuildinglistBean items, one
 * row per building with its name, deal count, household count and deal price per square metre.
 * Rows are reused through a ViewHodler stored in the view tag, so the four findViewById lookups
 * run only when a row is first inflated.
 */
package com.belrario.jjsshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.entity.RecommendDetailsEntity;

public class RecommendDetailsNearbyHousesAdapter extends BaseAdapter<RecommendDetailsEntity.BuildinglistBean> {
    private Context mContext;

    public RecommendDetailsNearbyHousesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHodler();
            convertView = View.inflate(mContext, R.layout.item_nearby_houses_list, null);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.recommend_details_nearby_houses_item_txt_name);
            viewHolder.txt_turnover = (TextView) convertView.findViewById(R.id.recommend_details_nearby_houses_item_txt_turnover);
            viewHolder.txt_households = (TextView) convertView.findViewById(R.id.recommend_details_nearby_houses_item_txt_households);
            viewHolder.txt_turnover_price = (TextView) convertView.findViewById(R.id.recommend_details_nearby_houses_item_txt_turnover_price);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder that was set when it was inflated, and the cast
            // depends on the tag being that ViewHodler.
            viewHolder = (ViewHodler) convertView.getTag();
        }
        RecommendDetailsEntity.BuildinglistBean entity = mList.get(position);
        // A null item skips every setText, so a recycled row keeps whatever an earlier item wrote
        // into it.
        if (entity != null) {
            viewHolder.txt_name.setText(entity.getLpName());
            // Counts and price are joined with fixed unit text: for example cjCT 12, gpCT 30 and
            // cjPrice 8500 give "成交12套", "30户" and "8500元/㎡".
            viewHolder.txt_turnover.setText("成交" + entity.getCjCT() + "套");
            viewHolder.txt_households.setText(entity.getGpCT() + "户");
            viewHolder.txt_turnover_price.setText(entity.getCjPrice() + "元/㎡");
        }
        return convertView;
    }

    public class ViewHodler {
        TextView txt_name;   //名称
        TextView txt_turnover;   //成交
        TextView txt_households;   //户数
        TextView txt_turnover_price;   //成交价格
    }
}
