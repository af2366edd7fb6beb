/*
 * Binds rent periods into list rows showing the start and end dates as a range and the rent in
 * yuan. Each inflated row keeps its two TextViews in a Viewholder stored as the view's tag for
 * reuse.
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
 * 审批详情,租住时间列表适配器
 */
public class ApproveDetailTimeAdapter extends BaseAdapter<ApplyDetailBean.RentListEntity> {
    private Context mContext;

    public ApproveDetailTimeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;
        // Views are looked up once at inflation; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approve_detail_time, null);
            viewholder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewholder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewholder);

        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // An empty or null list returns the row unfilled.
        if (mList == null || mList.size() == 0) {
            return convertView;
        }
        ApplyDetailBean.RentListEntity rentListEntity = mList.get(position);
        // e.g. a start of "A" and an end of "B" are shown as "A - B".
        viewholder.tvTime.setText(rentListEntity.getStartDate() + " - " + rentListEntity.getEndDate());
        viewholder.tvPrice.setText(rentListEntity.getRent() + "元");

        return convertView;
    }

    class Viewholder {
        private TextView tvTime;
        private TextView tvPrice;
    }
}
