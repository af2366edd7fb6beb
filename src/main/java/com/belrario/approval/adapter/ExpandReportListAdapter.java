/*
 * RecyclerView adapter for the report list. Each row shows shop name, status, address, company and
 * apply time, with a placeholder text when a field is empty. A row with a temp id is a draft: it
 * gets a fixed draft label and no time. Other rows take their status text and a color chosen by
 * status code. Tapping a row hands its entity to the listener set through setOnListener.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.entity.ExpandReportListEntity;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;

import java.util.List;

/**
 * 报备列表
 */
public class ExpandReportListAdapter extends BaseRecycleViewAdapter {

    /**
     * Optional; clicks are ignored until one is set.
     */
    private OnListener onListener;

    public ExpandReportListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_expand_report_list, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The list is untyped in the base class, so every element must be an
        // ExpandReportListEntity or this cast fails.
        final ExpandReportListEntity entity = (ExpandReportListEntity) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(!StringUtils.isEmpty(entity.getShopName())?entity.getShopName():"暂无");
        // A non-empty temp id marks a local draft, which overrides the server status and hides the
        // time row.
        if (!StringUtils.isEmpty(entity.getTempId())) {
            viewHolder.tv_status.setText("草稿");
            viewHolder.tv_status.setTextColor(Color.parseColor("#999999"));
            viewHolder.tv_time.setVisibility(View.GONE);
        } else {
            // Made visible again because a recycled holder may have hidden it for a draft.
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            // Status "0" and "2" share one color, "1" has its own, and any other value, including
            // null, uses the same color as the draft label.
            if ("0".equals(entity.getStatus()))
                viewHolder.tv_status.setTextColor(Color.parseColor("#E03236"));
            else if ("1".equals(entity.getStatus()))
                viewHolder.tv_status.setTextColor(Color.parseColor("#02B50D"));
            else if ("2".equals(entity.getStatus()))
                viewHolder.tv_status.setTextColor(Color.parseColor("#E03236"));
            else
                viewHolder.tv_status.setTextColor(Color.parseColor("#999999"));
            viewHolder.tv_status.setText(entity.getStatusStr());
        }
        viewHolder.tv_addr.setText("地址：" + (!StringUtils.isEmpty(entity.getAddr())?entity.getAddr():"暂无"));
        viewHolder.tv_company.setText("归属公司：" + (!StringUtils.isEmpty(entity.getCompanyName())?entity.getCompanyName():"暂无"));
        viewHolder.tv_time.setText("申请时间：" + (!StringUtils.isEmpty(entity.getApplyTime())?entity.getApplyTime():"暂无"));

        ((ViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the click for statistics before notifying the listener.
                DSAgent.onClickView(view);
                if (onListener != null)
                    onListener.onClick(entity);

            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout root;
        TextView title;
        TextView tv_status;
        TextView tv_addr;
        TextView tv_company;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (ConstraintLayout) itemView.findViewById(R.id.root);
            title = (TextView) itemView.findViewById(R.id.title);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }

    /**
     * Can be set or replaced at any time, because each click reads the field at that moment.
     */
    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        public void onClick(ExpandReportListEntity bean);
    }
}
