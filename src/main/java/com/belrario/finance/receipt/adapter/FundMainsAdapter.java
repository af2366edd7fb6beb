/*
 * Shows one list row per FundMainsBean with its name, amount, an optional status line, a receipt
 * line and up to three action buttons. getView fills a cached ViewHolder from the bean's fields,
 * and its flags decide which buttons appear. Each button click passes the button, its current text
 * and the row's bean to the ReceiptClickListener registered through setReceiptClickListener.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.FundMainsBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.FormatUtil;
import com.belrario.widget.MidBlackTextView;

import java.util.List;

/**
 * ******************************************************
 * description: ${其他费用}
 * <p>
 * ******************************************************
 */
public class FundMainsAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so getView and the last-row check always read the caller's
     * current list.
     */
    private List<FundMainsBean> mLists;
    private Context mContext;
    /**
     * May stay null; button clicks are then still reported to DSAgent but go no further.
     */
    private ReceiptClickListener mItemClickListener;

    public FundMainsAdapter(Context context, List<FundMainsBean> lists) {
        mContext = context;
        mLists = lists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it is not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FundMainsBean itemBean = mLists.get(position);
        ViewHolder holder;
        // Views are looked up only when a row is first inflated and stored in its tag; recycled
        // rows reuse the stored holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_fundmains, null);
            holder.mTvFundsName = (TextView) convertView.findViewById(R.id.tv_fundsName);
            holder.mTvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.mLabelFundStatusStr = (TextView) convertView.findViewById(R.id.label_fundStatusStr);
            holder.mTvFundStatusStr = (TextView) convertView.findViewById(R.id.tv_fundStatusStr);
            holder.mTvReceiptNo = (TextView) convertView.findViewById(R.id.tv_receiptNo);
            holder.mLine = convertView.findViewById(R.id.line);
            holder.mBtnKsj = (MidBlackTextView) convertView.findViewById(R.id.btn_ksj);
            holder.mBtnZcj = (MidBlackTextView) convertView.findViewById(R.id.btn_zcj);
            holder.mBtnYltk = (MidBlackTextView) convertView.findViewById(R.id.btn_yltk);
            holder.mLayoutBtn = (ConstraintLayout) convertView.findViewById(R.id.layout_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvFundsName.setText(itemBean.fundsName);
        // An empty amount is shown as 0, otherwise it is parsed as a double, formatted by
        // FormatUtil.formatInfo and given a fixed unit suffix; a non-numeric string makes
        // Double.valueOf throw.
        holder.mTvAmount.setText(FormatUtil.formatInfo(TextUtils.isEmpty(itemBean.amount) ? 0 : Double.valueOf(itemBean.amount)) + "元");

        // Label and value are hidden or shown together, so a row never shows the label without its
        // status text.
        if (!TextUtils.isEmpty(itemBean.fundStatusStr)) {
            holder.mTvFundStatusStr.setText(itemBean.fundStatusStr);
            holder.mTvFundStatusStr.setVisibility(View.VISIBLE);
            holder.mLabelFundStatusStr.setVisibility(View.VISIBLE);
        } else {
            holder.mTvFundStatusStr.setVisibility(View.GONE);
            holder.mLabelFundStatusStr.setVisibility(View.GONE);
        }

        // haveApproveDzsj takes precedence over receiptNo; otherwise an empty receipt number is
        // shown as "-".
        if (itemBean.haveApproveDzsj) {
            holder.mTvReceiptNo.setText("收据正在审核中");
        } else {
            holder.mTvReceiptNo.setText(TextUtils.isEmpty(itemBean.receiptNo) ? "-" : itemBean.receiptNo);
        }

        //根据是否生成收据判断是否显示button
        holder.mLayoutBtn.setVisibility(View.GONE);
        // The button container was just hidden, and each flag below can only make it visible
        // again, so it shows when btnCz, btnDzsj, isDzsj or refundFalg is set. Every branch also
        // sets its own button's visibility because a recycled row keeps whatever the last bean
        // set.
        if (itemBean.btnCz) {
            holder.mLayoutBtn.setVisibility(View.VISIBLE);
            holder.mBtnZcj.setVisibility(View.VISIBLE);
        } else {
            holder.mBtnZcj.setVisibility(View.GONE);
        }

        // btnDzsj is checked before isDzsj, so one button carries one of two labels; the listener
        // receives that label and can tell the two cases apart.
        if (itemBean.btnDzsj) {
            holder.mLayoutBtn.setVisibility(View.VISIBLE);
            holder.mBtnKsj.setVisibility(View.VISIBLE);
            holder.mBtnKsj.setText("开收据");
        } else if (itemBean.isDzsj) {
            holder.mLayoutBtn.setVisibility(View.VISIBLE);
            holder.mBtnKsj.setVisibility(View.VISIBLE);
            holder.mBtnKsj.setText("查看收据");
        } else {
            holder.mBtnKsj.setVisibility(View.GONE);
        }


        if (itemBean.refundFalg) {
            holder.mLayoutBtn.setVisibility(View.VISIBLE);
            holder.mBtnYltk.setVisibility(View.VISIBLE);
        } else {
            holder.mBtnYltk.setVisibility(View.GONE);
        }

        // The listeners are set again on every bind so each one captures this row's itemBean
        // rather than the bean of an earlier row that used the same view.
        holder.mBtnZcj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onReceiptClick(v, ((TextView) v).getText().toString(), itemBean);
                }
            }
        });

        holder.mBtnKsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onReceiptClick(v, ((TextView) v).getText().toString(), itemBean);
                }
            }
        });

        holder.mBtnYltk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onReceiptClick(v, ((TextView) v).getText().toString(), itemBean);
                }
            }
        });

        // INVISIBLE rather than GONE hides the last row's divider but keeps its space, so every
        // row keeps the same height.
        if (position == mLists.size() - 1){
            holder.mLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public interface ReceiptClickListener {
        /**
         * str is the text of the clicked button, read from the view at click time.
         */
        void onReceiptClick(View v, String str, FundMainsBean fundMainsBean);
    }

    public void setReceiptClickListener(ReceiptClickListener os) {
        this.mItemClickListener = os;
    }

    /**
     * Holds the row's views for reuse through the view tag.
     */
    class ViewHolder {
        private TextView mTvFundsName;//费用名称
        private TextView mTvAmount;//金额
        private TextView mLabelFundStatusStr;//补款label
        private TextView mTvFundStatusStr;//补款详情
        private TextView mTvReceiptNo;//收据号
        private View mLine;//分割线
        private MidBlackTextView mBtnKsj;//开收据
        private MidBlackTextView mBtnZcj;//暂存
        private MidBlackTextView mBtnYltk; //已领退款
        private ConstraintLayout mLayoutBtn;

    }
}
