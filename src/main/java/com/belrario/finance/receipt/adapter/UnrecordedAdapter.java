/*
 * Shows unrecorded ReceiptInfo entries in a RecyclerView with a tick box on each row and a
 * trailing load-more footer at index list.size(). addItems fills or extends the list, and
 * setIsEndPage marks the last page. Tick states live in checkedStates, keyed by adapter position:
 * the row holder writes them when its box changes, and onBindViewHolder reads them back when a row
 * is shown. Print-button taps go to the listener from setItemChangedListener, and position getters
 * let callers read amounts, order numbers and whole entries.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.ReceiptInfo;
import com.belrario.finance.receipt.widget.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UnrecordedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private List<ReceiptInfo> list = new ArrayList<>();
    /**
     * Holds only positions whose box has changed; SparseBooleanArray.get returns false for any
     * other key, so untouched rows show unticked.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    protected boolean isEndPage = false;
    OnChexBoxChangedListener itemChangedListener;

    public UnrecordedAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            holder = new FooterViewHolder(view);
            return holder;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_receipt_unrecord, parent, false);
            holder = new HouseViewHolder(view);
            return holder;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HouseViewHolder) {
            ReceiptInfo receiptInfo = list.get(position);
            HouseViewHolder houseHolder = (HouseViewHolder) holder;
            // Set on every bind because holders are recycled, so a row can't keep the tick of the
            // row it showed before.
            houseHolder.checkbox.setChecked(checkedStates.get(position));
            houseHolder.orderNo.setText(receiptInfo.getPaymentOrder());
            houseHolder.time.setText(receiptInfo.getPayDateStr());
            houseHolder.receiptType.setText(receiptInfo.getPayModeStr() + "收款：");
            // getAmount yields a BigDecimal that is concatenated through its toString, so an
            // amount of 12.50 shows as ¥ 12.50.
            houseHolder.price.setText("¥ " + receiptInfo.getAmount());
            // project types 3 and 4 hide the property, fund and client rows
            if (receiptInfo.getProjectType() != 3 && receiptInfo.getProjectType() != 4) {
                // Both branches set visibility because a reused holder may arrive with these rows
                // hidden by an earlier type 3 or 4 entry.
                houseHolder.wyNameLayout.setVisibility(View.VISIBLE);
                houseHolder.funNameViewLayout.setVisibility(View.VISIBLE);
                houseHolder.clientLayout.setVisibility(View.VISIBLE);
                houseHolder.funNameView.setText(receiptInfo.getFundsName());
                houseHolder.wyName.setText(receiptInfo.getPropertyAddress());
                houseHolder.clientName.setText(receiptInfo.getCusName());
            } else {
                houseHolder.wyNameLayout.setVisibility(View.GONE);
                houseHolder.funNameViewLayout.setVisibility(View.GONE);
                houseHolder.clientLayout.setVisibility(View.GONE);
            }
        }

        if (holder instanceof FooterViewHolder) {
            // An empty list or a flagged last page leaves the footer hidden.
            if (list.size() > 0 && !isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    public void setItemChangedListener(OnChexBoxChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    public void addItems(List<ReceiptInfo> list, boolean isClear) {
        if (isClear) {
            this.list.clear();
            // Ticks are dropped along with the rows, since the keyed positions would otherwise
            // point at new entries; an append keeps them because existing positions don't move.
            checkedStates.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        } else if (list != null) {
            int positionStart = this.list.size();
            this.list.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
        if (isEndPage) {
            // the footer sits right after the last item
            notifyItemChanged(this.list.size());
        }
    }

    /**
     * Any failure here, such as a position outside the list, is printed and turned into a zero
     * amount instead of being thrown.
     */
    public BigDecimal getItemPrice(int position) {
        try {
            return list.get(position).getAmount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BigDecimal.valueOf(0);
    }

    /**
     * Unlike getItemPrice, this method and getReceiptInfo let an out-of-range position throw.
     */
    public String getpaymentOrder(int position) {
        return list.get(position).getPaymentOrder();
    }

    public ReceiptInfo getReceiptInfo(int position) {
        return list.get(position);
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<ReceiptInfo> getReceiptInfoList() {
        return list;
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {
        TextView tvSknameHint, tvSkname, orderNo, time, receiptType, price, tips, funNameView, wyName, clientName;
        CheckBox checkbox;
        RelativeLayout wyNameLayout, funNameViewLayout, tipsLayout, clientLayout;
        Button printBtn;

        public HouseViewHolder(View view) {
            super(view);
            tvSknameHint = (TextView) view.findViewById(R.id.tv_skname_hint);
            tvSkname = (TextView) view.findViewById(R.id.tv_skname);
            orderNo = (TextView) view.findViewById(R.id.orderNo);
            time = (TextView) view.findViewById(R.id.time);
            receiptType = (TextView) view.findViewById(R.id.receiptType);
            price = (TextView) view.findViewById(R.id.price);
            tips = (TextView) view.findViewById(R.id.tips);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            funNameView = (TextView) view.findViewById(R.id.funNameView);
            wyName = (TextView) view.findViewById(R.id.wyName);
            wyNameLayout = (RelativeLayout) view.findViewById(R.id.wyNameLayout);
            funNameViewLayout = (RelativeLayout) view.findViewById(R.id.funNameViewLayout);
            tipsLayout = (RelativeLayout) view.findViewById(R.id.tipsLayout);
            clientLayout = (RelativeLayout) view.findViewById(R.id.clientLayout);
            clientName = (TextView) view.findViewById(R.id.clientName);
            printBtn = (Button) view.findViewById(R.id.printBtn);
            // The print button and the whole row share onClick, which tells them apart by view id.
            printBtn.setOnClickListener(HouseViewHolder.this);
            itemView.setOnClickListener(this);
            checkbox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (view.getId() == R.id.printBtn) {
                // NO_POSITION means the holder isn't tied to a row at this moment, so the tap is
                // ignored rather than reported with -1.
                if (itemChangedListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemChangedListener.onPrintBtOnclick(view, getAdapterPosition());
                }
            } else {
                // Tapping elsewhere on the row flips the box, and that change goes through
                // onCheckedChanged, so both paths record state the same way.
                checkbox.setChecked(!checkbox.isChecked());
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The current adapter position is the key, matching what onBindViewHolder reads back.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                checkedStates.put(pos, b);
            }
        }
    }

    /**
     * onPrintBtOnclick receives the tapped button and the row's adapter position.
     */
    public interface OnChexBoxChangedListener {
        public void onItemChanged(CompoundButton compoundButton, int position, boolean isChecked);

        public void onPrintBtOnclick(View view, int position);
    }
}
