/*
 * Shows NoDeal70101 records in a RecyclerView and opens a detail screen for the record that is
 * tapped. onBindViewHolder writes date and customer, balance, trade number, and department and
 * worker into the row. AppViewHolder listens on the row layout, and on a tap it navigates by
 * ARouter path, passing the record's trade number as an extra. The list and context come from
 * BaseRecycleViewAdapter as mList and mContext.
 */
package com.belrario.finance.deal.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.NoDeal70101;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class NoDeal70101Adapter extends BaseRecycleViewAdapter<NoDeal70101> {

    public NoDeal70101Adapter(Context context, List<NoDeal70101> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_70101, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoDeal70101 bean = mList.get(position);
        if (bean == null) return;
        AppViewHolder viewHolder = (AppViewHolder) holder;
        // Date and customer name share one line, joined by a full-width vertical bar.
        viewHolder.mTvTimeName.setText(bean.getInsertDate()+"｜"+bean.getCusName());
        // The balance text is parsed and shown with a yuan sign and two decimals, e.g. "1234.5"
        // becomes ¥1234.50. Text that does not parse throws NumberFormatException.
        viewHolder.mTvBalance.setText(String.format("¥%.2f", Double.valueOf(bean.getBalance())));
        viewHolder.mTvNumber.setText(bean.getTradeNumber());
        // Department and worker are joined with a hyphen; a null part shows as the text null.
        viewHolder.mTvDeptName.setText(bean.getDeptName()+"-"+bean.getWorkerName());
    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ConstraintLayout mItemLayout;
        private TextView mTvTimeName;
        private TextView mTvBalance;
        private TextView mTvNumber;
        private TextView mTvDeptName;

        public AppViewHolder(View itemView) {
            super(itemView);
            mItemLayout = itemView.findViewById(R.id.item_layout);
            mTvTimeName = itemView.findViewById(R.id.tv_time_name);
            mTvBalance = itemView.findViewById(R.id.tv_balance);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mTvDeptName = itemView.findViewById(R.id.tv_dept_name);
            mItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // A negative position means the row is no longer in the adapter, so the tap is
            // dropped.
            int position = getAdapterPosition();
            if (position < 0) return;
            if (view.getId() == R.id.item_layout) {
                NoDeal70101 bean = mList.get(position);
                if (bean == null) return;

                //单击条目，跳转至不成交保证金明细页面,携带交易编号
                ARouter.getInstance().build("/finance/deal/NoDealCautionMoneyDetailActivity")
                        .withString("tradeNumber", bean.getTradeNumber())
                        .navigation();
            }
        }
    }
}
