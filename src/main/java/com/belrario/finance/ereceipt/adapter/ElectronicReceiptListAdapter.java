/*
 * Shows electronic receipts in a RecyclerView, one card per entity, with a title, payer and fund,
 * property address, issue time, issuer, amount, and two badges for deposit state and receipt
 * status. Rows come from the adapter's own list, which callers fill through addItem and read back
 * through getEntityList; each addItem call ends with notifyDataSetChanged so every row rebinds.
 * onBindViewHolder runs the deposit-state switch before the status switch, and the status switch
 * sets the deposit badge's visibility in every branch, so the status decides whether that badge
 * shows. Row taps go from the ViewHolder to the listener set with setItemClickListener.
 */
package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.ElectronicReceiptListEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ElectronicReceiptListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Backing list for all rows; created empty in the constructor and never reassigned, so
     * getItemCount, onBindViewHolder and getEntityList always use the same instance.
     */
    private List<ElectronicReceiptListEntity> listEnetities;
    /**
     * Stays null until setItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener mItemClickListener;

    public ElectronicReceiptListAdapter(Context context) {
        this.mContext = context;
        listEnetities = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.finance_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ElectronicReceiptListEntity entity = listEnetities.get(position);
        if (!TextUtils.isEmpty(entity.receiptNo)) {
            // Restores the colours captured from the layout, because a recycled holder may still
            // carry the grey colour set in the else branch.
            viewHolder.mEreceiptListItemTitle.setTextColor(viewHolder.mTitleDefaultColors);
            viewHolder.mEreceiptListItemTitle.setText(entity.receiptNo);
        } else {
            // A receipt without a number gets grey placeholder text instead.
            viewHolder.mEreceiptListItemTitle.setTextColor(mContext.getResources().getColor(R.color.finance_text_9B9B9B));
            viewHolder.mEreceiptListItemTitle.setText("未生成");
        }
        viewHolder.mEreceiptListItemName.setText(entity.payerName + "/" + entity.fundName);
        viewHolder.mEreceiptListItemWuye.setText("物业地址:" + entity.propertyAddrd);
        // TextUtils.isEmpty also covers null, so a missing date shows only the label rather than
        // the text "null".
        if (!TextUtils.isEmpty(entity.openDate)) {
            viewHolder.mEreceiptListItemTvOpenTime.setText("开具时间:" + entity.openDate);
        } else {
            viewHolder.mEreceiptListItemTvOpenTime.setText("开具时间:");
        }
        viewHolder.mEreceiptListItemTvOpenName.setText("开具人员:" + entity.openerName);
        viewHolder.mEreceiptListItemAmount.setText("¥" + FormatUtil.formatPrice(entity.money) + "元");
        // An earlier binding may have hidden this badge in the status switch's default branch, so
        // it is made visible first and hidden again only for an unknown status.
        viewHolder.mEreceiptListItemStateType.setVisibility(View.VISIBLE);
        String fundString = "";
        // Deposit states 0, 1 and 2 each pick a label and background; any other value leaves the
        // label empty.
        switch (entity.depositState){
            case 0://未存款
                fundString = "未存款";
                viewHolder.mEreceiptListItemFundType.setBackgroundResource(R.drawable.finance_tv_state_2);
                break;
            case 1:
                fundString = "未对账";
                viewHolder.mEreceiptListItemFundType.setBackgroundResource(R.drawable.finance_tv_state_3);
                break;
            case 2:
                fundString = "已对账";
                viewHolder.mEreceiptListItemFundType.setBackgroundResource(R.drawable.finance_tv_state_1);
                break;
            default:
                viewHolder.mEreceiptListItemFundType.setVisibility(View.GONE);
                break;

        }
        // Set after the switch so an unknown state writes an empty string over a recycled row's
        // old text.
        viewHolder.mEreceiptListItemFundType.setText(fundString);

        String status = "";
        // Statuses 1, 7 and 8 show the deposit badge and 0, 10, 5 and 6 hide it; only 1 and 8 use
        // the state_1 background. Example: status 7 with depositState 1 shows the status on
        // state_2 and the deposit label on state_3.
        switch (entity.status) {
            case 0://待签章
                status = "待签章";
                viewHolder.mEreceiptListItemFundType.setVisibility(View.GONE);
                viewHolder.mEreceiptListItemStateType.setBackgroundResource(R.drawable.finance_tv_state_2);
                break;
            case 10://待授权
                status = "待授权";
                viewHolder.mEreceiptListItemFundType.setVisibility(View.GONE);
                viewHolder.mEreceiptListItemStateType.setBackgroundResource(R.drawable.finance_tv_state_2);
                break;
            case 1://已开具
                status = "已开具";
                viewHolder.mEreceiptListItemFundType.setVisibility(View.VISIBLE);
                viewHolder.mEreceiptListItemStateType.setBackgroundResource(R.drawable.finance_tv_state_1);
                break;
            case 5://作废中
                status = "作废中";
                viewHolder.mEreceiptListItemFundType.setVisibility(View.GONE);
                viewHolder.mEreceiptListItemStateType.setBackgroundResource(R.drawable.finance_tv_state_2);
                break;
            case 6://已作废
                status = "已作废";
                viewHolder.mEreceiptListItemFundType.setVisibility(View.GONE);
                viewHolder.mEreceiptListItemStateType.setBackgroundResource(R.drawable.finance_tv_state_2);
                break;
            case 7://变更中
                status = "变更中";
                viewHolder.mEreceiptListItemFundType.setVisibility(View.VISIBLE);
                viewHolder.mEreceiptListItemStateType.setBackgroundResource(R.drawable.finance_tv_state_2);
                break;
            case 8://已变更
                status = "已变更";
                viewHolder.mEreceiptListItemFundType.setVisibility(View.VISIBLE);
                viewHolder.mEreceiptListItemStateType.setBackgroundResource(R.drawable.finance_tv_state_1);
                break;
            default:
                // An unknown status hides both badges and leaves status empty, so the label text
                // is cleared as well.
                viewHolder.mEreceiptListItemStateType.setVisibility(View.GONE);
                viewHolder.mEreceiptListItemFundType.setVisibility(View.GONE);
        }
        viewHolder.mEreceiptListItemStateType.setText(status);

    }

    @Override
    public int getItemCount() {
        return listEnetities.size();
    }

    /**
     * Appends a non-empty list, but a null or empty argument clears every row. Example: with 20
     * rows, passing 10 items gives 30, passing an empty list gives 0.
     */
    public void addItem(List<ElectronicReceiptListEntity> listEnetities) {
        if (listEnetities != null && listEnetities.size() > 0) {
            this.listEnetities.addAll(listEnetities);
        } else {
            this.listEnetities.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears first only when isClear is true, then appends any non-empty list, so a null or empty
     * list alone never clears. Example: 20 rows with (empty, false) stay 20; (10 items, true)
     * gives 10.
     */
    public void addItem(List<ElectronicReceiptListEntity> listEnetities, boolean isClear) {
        if (isClear) {
            this.listEnetities.clear();
        }
        if (listEnetities != null && listEnetities.size() > 0) {
            this.listEnetities.addAll(listEnetities);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mEreceiptListItemTitle;
        public TextView mEreceiptListItemStateType;
        public TextView mEreceiptListItemName;
        public TextView mEreceiptListItemAmount;
        public TextView mEreceiptListItemWuye;
        public TextView mEreceiptListItemTvOpenTime;
        public TextView mEreceiptListItemTvOpenName;
        public TextView mEreceiptListItemFundType;//存款状态
        /**
         * The title's colours as inflated, kept per holder so binding can undo the grey
         * placeholder colour.
         */
        private final ColorStateList mTitleDefaultColors;

        ViewHolder(View view) {
            super(view);
            mEreceiptListItemTitle = view.findViewById(R.id.ereceipt_list_item_title);
            mTitleDefaultColors = mEreceiptListItemTitle.getTextColors();
            mEreceiptListItemStateType = view.findViewById(R.id.ereceipt_list_item_state_type);
            mEreceiptListItemName = view.findViewById(R.id.ereceipt_list_item_name);
            mEreceiptListItemAmount = view.findViewById(R.id.ereceipt_list_item_amount);
            mEreceiptListItemWuye = view.findViewById(R.id.ereceipt_list_item_wuye);
            mEreceiptListItemTvOpenTime = view.findViewById(R.id.ereceipt_list_item_tv_open_time);
            mEreceiptListItemTvOpenName = view.findViewById(R.id.ereceipt_list_item_tv_open_name);
            mEreceiptListItemFundType = view.findViewById(R.id.ereceipt_list_item_fund_type);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION while the row is
                        // being removed; that value is passed on unchanged.
                        mItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it reach the screen only
     * after a notify call.
     */
    public List<ElectronicReceiptListEntity> getEntityList() {
        return listEnetities;
    }
}
