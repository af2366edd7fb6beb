package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.PublishCusDemandEntity;
import com.belrario.cus.listener.OnDemandItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

/**
 * 发布客户圈时选择需求的列表。选中态取自各需求的 checked，点击只回调位置，由调用方切换选中并刷新。
 */
public class PublishCusDemandAdapter extends BaseRecycleViewAdapter<PublishCusDemandEntity> {

    private OnDemandItemClickListener onDemandItemClickListener;

    public PublishCusDemandAdapter(Context context, List<PublishCusDemandEntity> list) {
        super(context, list);
    }

    public void setOnDemandItemClickListener(OnDemandItemClickListener onDemandItemClickListener) {
        this.onDemandItemClickListener = onDemandItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DemandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cus_item_publish_demand, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PublishCusDemandEntity entity = mList.get(position);
        DemandViewHolder demandHolder = (DemandViewHolder) holder;
        StringBuilder title = new StringBuilder();
        appendPart(title, entity.getRequireTypeStr());
        appendPart(title, entity.getObjectiveStr());
        appendPart(title, entity.getPurposeCityNameStr());
        demandHolder.title.setText(title.toString());
        demandHolder.tvPrice.setText(TextUtils.isEmpty(entity.getPriceStr()) ? "暂无" : entity.getPriceStr());
        demandHolder.tvHx.setText(TextUtils.isEmpty(entity.getHouseTypeStr()) ? "暂无" : entity.getHouseTypeStr());
        demandHolder.tvQy.setText(TextUtils.isEmpty(entity.getCsCqPqNameStr()) ? "暂无" : entity.getCsCqPqNameStr());
        demandHolder.ivCheck.setSelected(entity.isChecked());
    }

    private void appendPart(StringBuilder title, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (title.length() > 0) {
            title.append(" | ");
        }
        title.append(part);
    }

    class DemandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView title;
        private final TextView tvPrice;
        private final TextView tvHx;
        private final TextView tvQy;
        private final ImageView ivCheck;

        DemandViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvHx = (TextView) itemView.findViewById(R.id.tv_hx);
            tvQy = (TextView) itemView.findViewById(R.id.tv_qy);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (onDemandItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onDemandItemClickListener.OnDemandItemClick(position);
            }
        }
    }
}
