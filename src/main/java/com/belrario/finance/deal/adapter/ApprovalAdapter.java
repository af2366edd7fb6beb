/*
 * Shows approval requests in a RecyclerView, one row per ApprovalEntity, and reports taps on a row
 * to a registered listener. onCreateViewHolder inflates a row, and AppViewHolder caches its text
 * views and attaches its own click handler to the row layout. onBindViewHolder fills those views
 * from the entity at the position and tints the status text. The item list and context come from
 * the BaseRecycleViewAdapter base class as mList and mContext. The listener is set later through
 * setmItemClickListener, and taps before then reach no one.
 */
package com.belrario.finance.deal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.ApprovalEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class ApprovalAdapter extends BaseRecycleViewAdapter<ApprovalEntity> {

    public ApprovalAdapter(Context context, List<ApprovalEntity> list) {
        super(context, list);
    }

    /**
     * Package-private and may be null; AppViewHolder.onClick checks it before each call.
     */
    ItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding the view to it.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_approval, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApprovalEntity bean = mList.get(position);
        // A null entry returns early, so the recycled row keeps whatever it showed last.
        if (bean == null) return;
        AppViewHolder viewHolder = (AppViewHolder) holder;
        viewHolder.mTvType.setText(bean.getApplyType());
        viewHolder.mTvBh.setText(bean.getApplyNumber());
        viewHolder.mTvSqr.setText(bean.getApplyWorker());
        viewHolder.mTvSkzh.setText(bean.getAccount());
        // The money text is prefixed with the yuan sign and a space, e.g. a value of 1200.5 shows
        // as ¥ 1200.5.
        viewHolder.mTvFkje.setText("\u00a5 " + bean.getMoney());
        viewHolder.mTvStatus.setText(bean.getApplyStatus());
        // Each of five status texts picks a color: the first and fifth share one color, and the
        // third and fourth share another. Any other status has no branch, so the view keeps the
        // color it was last given on this recycled row.
        if ("审批中".equals(bean.getApplyStatus())) {
            viewHolder.mTvStatus.setTextColor(Color.parseColor("#FF8A66"));
        } else if ("通过".equals(bean.getApplyStatus())) {
            viewHolder.mTvStatus.setTextColor(Color.parseColor("#7A90B6"));
        } else if ("不通过".equals(bean.getApplyStatus())) {
            viewHolder.mTvStatus.setTextColor(Color.parseColor("#E03236"));
        } else if ("作废".equals(bean.getApplyStatus())) {
            viewHolder.mTvStatus.setTextColor(Color.parseColor("#E03236"));
        } else if ("暂缓".equals(bean.getApplyStatus())) {
            viewHolder.mTvStatus.setTextColor(Color.parseColor("#FF8A66"));
        }
    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ConstraintLayout mItemLayout;
        private TextView mTvType;
        private TextView mTvStatus;
        private TextView mTvBh;
        private TextView mTvSqr;
        private TextView mTvSkzh;
        private TextView mTvFkje;

        public AppViewHolder(View itemView) {
            super(itemView);
            mItemLayout = itemView.findViewById(R.id.item_layout);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvBh = itemView.findViewById(R.id.tv_bh);
            mTvSqr = itemView.findViewById(R.id.tv_sqr);
            mTvSkzh = itemView.findViewById(R.id.tv_skzh);
            mTvFkje = itemView.findViewById(R.id.tv_fkje);
            mItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // getAdapterPosition is negative when the row is being removed or the data changed
            // before a new layout pass, so the tap is ignored then.
            int position = getAdapterPosition();
            if (position < 0) return;
            // Only the row layout gets this handler, and the id check keeps any other view from
            // firing the item callback.
            if (view.getId() == R.id.item_layout) {
                ApprovalEntity bean = mList.get(position);
                if (bean == null) return;
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean);
                }
            }
        }
    }

    public void setmItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(ApprovalEntity bean);
    }
}
