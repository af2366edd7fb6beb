/*
 * Shows a list of payment records in a RecyclerView. Each row shows the payer, property name,
 * numbers, the fund item, the amount, an account name and a date, plus a selected or unselected
 * marker. The marker comes from looking up each record's payment order in a map the caller
 * supplies, so selection state lives outside the adapter and a row only shows a change to the map
 * once it is bound again. Taps are forwarded to a listener the caller registers, split into
 * whole-row taps and marker taps, and each carries the adapter position.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.SelectPaymentBean;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;
import java.util.Map;

public class SelectPaymentAdapter extends BaseRecycleViewAdapter<SelectPaymentBean> {
    /**
     * Stays null until setOnItemClickListener is called. While it is null, taps are only reported
     * to DSAgent and nothing else happens.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Held by reference from the caller and only read here. Keys are payment order values, and a
     * non-null entry marks that record as selected.
     */
    private Map<String, SelectPaymentBean> selectMap;

    public SelectPaymentAdapter(Context context, List<SelectPaymentBean> list, Map<String, SelectPaymentBean> selectMap) {
        super(context, list);
        this.selectMap = selectMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent, and RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_payment, parent, false); //加载布局
        return new MyContractViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position must be inside mList, or get throws IndexOutOfBoundsException.
        SelectPaymentBean bean = mList.get(position);
        MyContractViewHolder viewHolder = (MyContractViewHolder) holder;
        viewHolder.tv_title.setText("付款单位：" + bean.getPayerName());
        viewHolder.tv_wy_name.setText(bean.getWymc());
        viewHolder.tv_gz_no.setText(bean.getTradeNumber());
        viewHolder.tv_sj_no.setText(bean.getReceiptNo());
        viewHolder.tv_payment_content.setText(bean.getFundName());
        // The balance is joined to the unit by string concatenation, so a balance of 150.5 shows
        // as "150.5元".
        viewHolder.tv_money.setText(bean.getFundBalance() + "元");
        viewHolder.tv_ju_name.setText(bean.getOpenName());
        viewHolder.tv_date.setText(bean.getInsertDate());
        // Both branches set both markers, so a recycled holder never keeps the previous row's
        // marker state. A payment order missing from the map shows the unselected marker.
        if (selectMap.get(bean.getPaymentOrder()) != null) {
            viewHolder.iv_selected.setVisibility(View.VISIBLE);
            viewHolder.iv_unselected.setVisibility(View.GONE);
        } else {
            viewHolder.iv_selected.setVisibility(View.GONE);
            viewHolder.iv_unselected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener. Holders read the field when a tap happens, so a listener set
     * after binding still gets taps on rows that are already shown.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * onItemClick reports taps on the row itself. onMyClick reports taps on either marker image.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onMyClick(View view, int position);

    }

    /**
     * It is an inner class so onClick can read the adapter's current listener.
     */
    class MyContractViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_title;
        private TextView tv_wy_name;
        private TextView tv_money;
        private TextView tv_ju_name;
        private TextView tv_gz_no;
        private TextView tv_sj_no;
        private TextView tv_date;
        private TextView tv_payment_content;
        private ImageView iv_unselected;
        private ImageView iv_selected;

        public MyContractViewHolder(View view) {
            super(view);
            iv_unselected = view.findViewById(R.id.iv_unselected);
            iv_selected = view.findViewById(R.id.iv_selected);
            tv_title = view.findViewById(R.id.tv_title);
            tv_wy_name = view.findViewById(R.id.tv_wy_name);
            tv_payment_content = view.findViewById(R.id.tv_payment_content);
            tv_money = view.findViewById(R.id.tv_money);
            tv_ju_name = view.findViewById(R.id.tv_ju_name);
            tv_date = view.findViewById(R.id.tv_date);
            tv_gz_no = view.findViewById(R.id.tv_gz_no);
            tv_sj_no = view.findViewById(R.id.tv_sj_no);
            // The holder handles taps on the row and on both markers. A tap on a marker is handled
            // by that image and is not also reported as a row tap.
            view.setOnClickListener(this);
            iv_unselected.setOnClickListener(this);
            iv_selected.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Tap statistics are sent on every tap, even when no listener is registered.
            DSAgent.onClickView(view);
            if (mOnItemClickListener != null) {
                // Both marker ids go to onMyClick with the tapped image, so the listener must
                // check the view id to tell which marker was tapped.
                if (view.getId() == R.id.iv_selected) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is
                    // removed or a layout is pending, so the listener should check for it.
                    mOnItemClickListener.onMyClick(view, getAdapterPosition());
                } else if (view.getId() == R.id.iv_unselected) {
                    mOnItemClickListener.onMyClick(view, getAdapterPosition());
                } else {
                    // Any other tap is on the row, and it reports itemView rather than a child
                    // view.
                    mOnItemClickListener.onItemClick(itemView, getAdapterPosition());
                }
            }
        }
    }
}
