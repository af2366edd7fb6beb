/*
 * Shows payable fund items in a RecyclerView, each with an editable pay amount that is capped at
 * the item's balance and written back into the item. onBindViewHolder fills a row from mList and
 * then overrides the amount with any settedFunds entry that has the same id. setSettedFunds
 * replaces that list and redraws every row. Each AppViewHolder puts a PriceTextWatcher on its
 * EditText. The watcher's callback clamps the input, stores it with setPayMoney and reports the
 * position and amount to OnInputChangedListener.
 */
package com.belrario.finance.deal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.FundsDetail;
import com.belrario.utils.EditTextUtils;
import com.belrario.utils.NumToChinese;
import com.belrario.widget.PriceTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class FundsDetailsAdapter extends BaseRecycleViewAdapter<FundsDetail> {

    private OnInputChangedListener mOnInputChangedListener;

    /**
     * 已经设置了的款项
     */
    private List<FundsDetail> settedFunds = new ArrayList<>();

    public FundsDetailsAdapter(Context context, List<FundsDetail> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_funds_details, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FundsDetail fundsDetail = mList.get(position);
        if (fundsDetail == null) return;
        AppViewHolder viewHolder = (AppViewHolder) holder;
        // The label uses a Chinese numeral for position plus one, so the first row is numbered one
        // rather than zero.
        viewHolder.mTvIndex.setText("款项" + NumToChinese.toChineseLower(Integer.valueOf(position + 1)));
        viewHolder.mTvNo.setText(fundsDetail.getRelationNumber());
        viewHolder.mTvStatus.setText(fundsDetail.getStatusStr());
        viewHolder.mTvPayerType.setText(fundsDetail.getPayerType());
        viewHolder.mTvFundName.setText(fundsDetail.getFundName());
        viewHolder.mTvBalance.setText(fundsDetail.getBalance() + " 元");
        // The item's own pay amount is set first, so a row with no saved entry still shows the
        // latest typed value.
        viewHolder.mEdit.setText(fundsDetail.getPayMoney());

        // The loop does not stop at the first match, so when several saved entries share an id the
        // last one wins.
        if (settedFunds != null && settedFunds.size() > 0) {
            for (FundsDetail funds : settedFunds) {
                if (funds.getId().equals(fundsDetail.getId())) {
                    viewHolder.mEdit.setText(funds.getPayMoney());
                }
            }
        }
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemLayout;
        private TextView mTvIndex;
        private TextView mTvNo;
        private TextView mTvStatus;
        private TextView mTvPayerType;
        private TextView mTvFundName;
        private TextView mTvBalance;
        private EditText mEdit;

        public AppViewHolder(View itemView) {
            super(itemView);
            mItemLayout = itemView.findViewById(R.id.item_layout);
            mTvIndex = itemView.findViewById(R.id.tv_index);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvPayerType = itemView.findViewById(R.id.tv_payerType);
            mTvFundName = itemView.findViewById(R.id.tv_fundName);
            mTvBalance = itemView.findViewById(R.id.tv_balance);
            mEdit = itemView.findViewById(R.id.edit);
            // Copy and paste are turned off on the amount field, so amounts come in only by typing
            // and pass through the watcher.
            EditTextUtils.disableCopyAndPaste(mEdit, false);
            // One watcher is made per holder, once. It reads getAdapterPosition each time rather
            // than capturing an index, so it follows whatever item the holder is bound to now.
            mEdit.addTextChangedListener(new PriceTextWatcher(mEdit, 12, new PriceTextWatcher.ContentCallback() {
                @Override
                public void onContentCallback() {
                    int position = getAdapterPosition();
                    FundsDetail fundsDetail = mList.get(position);
                    double balance = Double.valueOf(TextUtils.isEmpty(fundsDetail.getBalance()) ? "0" : fundsDetail.getBalance());
                    // Input above the balance is replaced by the balance at two decimals, e.g.
                    // balance 500 and input 800 becomes 500.00. An empty balance counts as 0, so
                    // any positive input is cut to 0.00.
                    if (!TextUtils.isEmpty(mEdit.getText().toString()) && Double.valueOf(mEdit.getText().toString()) > balance) {
                        mEdit.setText(String.format("%.2f", balance));
                    }
                    // Writing back to mList keeps the typed value when the row is recycled,
                    // because onBindViewHolder shows getPayMoney.
                    mList.get(position).setPayMoney(mEdit.getText().toString());
                    if (mOnInputChangedListener != null) {
                        // An empty field is reported as 0, so the listener always receives a
                        // number.
                        mOnInputChangedListener.onInputChanged(position, Double.valueOf(TextUtils.isEmpty(mEdit.getText().toString()) ? "0" : mEdit.getText().toString()));
                    }
                }
            }));
        }
    }

    public void setOnInputChangedListener(OnInputChangedListener onInputChangedListener) {
        mOnInputChangedListener = onInputChangedListener;
    }

    public interface OnInputChangedListener {
        void onInputChanged(int position, double money);
    }

    /**
     * Every row is redrawn so the saved amounts override the ones held in mList.
     */
    public void setSettedFunds(List<FundsDetail> settedFunds) {
        this.settedFunds = settedFunds;
        notifyDataSetChanged();
    }
}
