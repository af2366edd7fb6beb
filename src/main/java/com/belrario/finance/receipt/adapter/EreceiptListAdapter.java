/*
 * Lists electronic receipts in a RecyclerView. Each card shows the trade number or a prompt to
 * register it, the date, the amount, the receipt number or a review notice, a transfer target, the
 * payer, the opener, the registration state and the review status. The adapter owns one list that
 * addItem replaces, appends to or clears, always followed by a full redraw. Three buttons per card
 * report taps through ReceiptClickListener, passing the button's text and the entity found at the
 * row's current position.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.EreceiptInfo;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：电子收据中心列表adapter
 */
public class EreceiptListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Created in the constructor and never reassigned, so it is not null. getEntityList hands out
     * this same list, and changes made through it reach the screen only after a notify call.
     */
    private List<EreceiptInfo> listEnetities;
    private ReceiptClickListener mItemClickListener;
    private boolean isBound = false;

    public EreceiptListAdapter(Context context) {
        mContext = context;
        listEnetities = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.finance_item_ereceipt_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Every view below is set on both branches because RecyclerView reuses holders, which
        // would otherwise keep a previous row's text, colour or visibility.
        EreceiptInfo entity = listEnetities.get(position);
        final String tradeNumber = entity.getTradeNumber();//跟踪单号
        String houseInfo = entity.getFundItemsOther();
        // A null or empty trade number means the payment is not yet registered, which drives both
        // this prompt and the red 未登记 label below.
        viewHolder.genzongdanhao.setText(TextUtils.isEmpty(tradeNumber) ? "请及时登记款项" : tradeNumber);
        viewHolder.time.setText(entity.getOpenerDate());
        viewHolder.price.setText("¥ " + entity.getFundMoney());
        //--------收据编号，待审核等状态----------
        if ("待审核".equals(entity.getVStatusStr())) {
            viewHolder.shoujuNo.setText("您的上级正在审核中");
        } else {
            viewHolder.shoujuNo.setText(TextUtils.isEmpty(entity.getReceiptNo()) ? "" : entity.getReceiptNo());
        }
        // A non-empty czNumber marks a payment moved to another number, e.g. "A123" shows
        // 款项已转至A123.
        if (!TextUtils.isEmpty(entity.getCzNumber())) {//被转换状态
            viewHolder.yizhuanhao.setText("款项已转至" + entity.getCzNumber());
        } else {
            viewHolder.yizhuanhao.setText("");
        }

        viewHolder.funNameView.setText(houseInfo);
        viewHolder.clientName.setText(entity.getPayerName());
        viewHolder.tv_skname.setText(entity.getOpenerName());
        //-------1、登记情况  判断是否登记-----------------
        viewHolder.mDjqk.setText(TextUtils.isEmpty(tradeNumber) ? "未登记" : "已登记");
        if (TextUtils.isEmpty(tradeNumber)) {
            viewHolder.mDjqk.setTextColor(Color.parseColor("#E03236"));
        } else {
            viewHolder.mDjqk.setTextColor(Color.parseColor("#4A4A4A"));
        }

        //---------操作 判断 条跟踪单转收据编号按钮----------
        if (entity.isCzBtn()) {
            viewHolder.rightbtn3.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rightbtn3.setVisibility(View.GONE);
        }

        //-----2、审核情况---------------------
        viewHolder.mSyqk.setText(entity.getVStatusStr());
    }

    @Override
    public int getItemCount() {
        return listEnetities == null ? 0 : listEnetities.size();
    }

    /**
     * Unlike the two-argument form, a null or empty list clears every row, while a non-empty one
     * is appended without clearing: 20 rows plus 10 gives 30, and 20 rows plus an empty list gives
     * 0.
     */
    public void addItem(List<EreceiptInfo> list) {
        if (list == null || list.size() <= 0) {
            listEnetities.clear();
        } else {
            listEnetities.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears only when isRefresh is true. A null or empty list then just leaves the current rows,
     * and the whole list is always redrawn.
     */
    public void addItem(List<EreceiptInfo> list, boolean isRefresh) {
        //刷新
        if (isRefresh) {
            listEnetities.clear();
        }
        if (list != null && list.size() > 0) {
            listEnetities.addAll(list);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView genzongdanhao, time, price, receiptType, funNameView, shoujuNo, clientName, tv_skname;
        public View lineview;
        public ConstraintLayout bottom_layout;
        public TextView rightbtn, rightbtn2, rightbtn3, yizhuanhao;
        private TextView mDjqk;
        private TextView mSyqk;

        ViewHolder(View itemView) {
            super(itemView);
            genzongdanhao = itemView.findViewById(R.id.genzongdanhao);
            time = itemView.findViewById(R.id.time);
            price = itemView.findViewById(R.id.price);
            receiptType = itemView.findViewById(R.id.receiptType);
            funNameView = itemView.findViewById(R.id.funNameView);
            shoujuNo = itemView.findViewById(R.id.shoujuNo);
            clientName = itemView.findViewById(R.id.clientName);
            tv_skname = itemView.findViewById(R.id.tv_skname);
            lineview = itemView.findViewById(R.id.lineview);
            bottom_layout = itemView.findViewById(R.id.bottom_layout);
            rightbtn = itemView.findViewById(R.id.rightbtn);
            rightbtn2 = itemView.findViewById(R.id.rightbtn_2);
            rightbtn3 = itemView.findViewById(R.id.rightbtn_3);
            yizhuanhao = itemView.findViewById(R.id.yizhuanhao);
            mDjqk = itemView.findViewById(R.id.djqk);
            mSyqk = itemView.findViewById(R.id.syqk);

            // Listeners are attached once per holder and read getAdapterPosition at tap time. A
            // value of -1 means the holder is no longer bound to a row, and the tap is dropped
            // before the list is indexed.
            rightbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (mItemClickListener != null) {
                        // The button's current label is passed as the id argument, so the listener
                        // tells the buttons apart by their text.
                        mItemClickListener.onReceiptClick(v, rightbtn.getText().toString(), listEnetities.get(position));
                    }
                }
            });

            rightbtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onReceiptClick(v, rightbtn2.getText().toString(), listEnetities.get(position));
                    }
                }
            });

            rightbtn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onReceiptClick(v, rightbtn3.getText().toString(), listEnetities.get(position));
                    }
                }
            });

        }

    }

    public void setReceiptClickListener(ReceiptClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 按钮点击回调
     */
    public interface ReceiptClickListener {

        /**
         * id carries the text of the tapped button rather than an identifier, and entity is the
         * row's item at tap time.
         */
        void onReceiptClick(View view, String id, EreceiptInfo entity);
    }

    /**
     * Stores the flag and redraws only when there is at least one row.
     */
    public void setisBound(boolean isBound) {
        this.isBound = isBound;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<EreceiptInfo> getEntityList() {
        return listEnetities;
    }
}
