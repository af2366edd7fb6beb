/*
 * Binds building entries into list rows showing the name, the number of closed deals in units, a
 * household count and a price per square metre. Each inflated row caches its TextViews in a
 * Viewholder stored as the view's tag, so recycled rows skip the lookups.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.ApplyDetailBean;

/**
 * 审批详情,楼盘列表适配器
 */
public class ApproveDetailBuildingAdapter extends BaseAdapter<ApplyDetailBean.BuildinglistEntity> {

    private Context mContext;

    public ApproveDetailBuildingAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;
        // The holder is created only when a row is inflated; recycled rows get it back from the
        // tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approve_detail_building, null);
            viewholder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tvDealCount = (TextView) convertView.findViewById(R.id.tv_deal_count);
            viewholder.tvHuCount = (TextView) convertView.findViewById(R.id.tv_hu_count);
            viewholder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewholder);

        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // With an empty or null list the row is returned without data.
        if (mList == null || mList.size() == 0) {
            return convertView;
        }
        ApplyDetailBean.BuildinglistEntity buildinglistEntity = mList.get(position);
        viewholder.tvName.setText(buildinglistEntity.getLpName());
        // Numbers are joined into the label text, e.g. a count of 5 shows "成交5套".
        viewholder.tvDealCount.setText("成交" + buildinglistEntity.getCjCT() + "套");
        viewholder.tvHuCount.setText(buildinglistEntity.getGpCT() + "户");
        viewholder.tvPrice.setText(buildinglistEntity.getCjPrice() + "元/㎡");

        return convertView;
    }

    class Viewholder {
        private TextView tvName;
        private TextView tvDealCount;
        private TextView tvHuCount;
        private TextView tvPrice;
    }

}
