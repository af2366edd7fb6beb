/*
 * Shows DiaoQuRec records in a RecyclerView as a receipt number and a balance, and reports taps on
 * a row to a single listener. The rows live in one list owned by the adapter; addItems either
 * replaces that list with a full redraw or appends to it with a range insert. Each tap is first
 * passed to DSAgent.onClickView, then to the listener if one is set.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.DiaoQuRec;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class DiaoQuRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<DiaoQuRec> list = new ArrayList<>();

    private Context context;


    public DiaoQuRecAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_receipt_diaoqu_rec, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HouseViewHolder) {
            DiaoQuRec diaoQuRec = list.get(position);
            HouseViewHolder viewHolder = (HouseViewHolder) holder;
            viewHolder.receiptNo.setText(diaoQuRec.getReceiptNo());
            // Concatenating with "" hands setText text whatever type getBalance returns, so a
            // number is shown as itself rather than taken as a resource id.
            viewHolder.balance.setText(diaoQuRec.getBalance() + "");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView receiptNo, balance;


        public HouseViewHolder(View itemView) {
            super(itemView);
            receiptNo = itemView.findViewById(R.id.receiptNo);
            balance = itemView.findViewById(R.id.balance);
            // The holder is its own click listener, set once here, so the position is read at tap
            // time rather than fixed at bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                // getAdapterPosition returns -1 when the row is no longer bound, and the listener
                // receives that value as it is.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * May be null; onClick checks it before each call.
     */
    GzdhOnItemClickListener mItemClickListener;

    public void setItemClickListener(GzdhOnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    public interface GzdhOnItemClickListener {
        void onItemClick(View view, int position);
    }


    public void addItems(List<DiaoQuRec> lists, boolean isRefresh) {
        //刷新
        if (isRefresh) {
            // On refresh a null list leaves the adapter empty.
            list.clear();
            if (lists != null) {
                list.addAll(lists);
            }
            notifyDataSetChanged();

        } else {
            if (lists != null) {
                // The old size is where the new rows start: with 10 rows and 5 appended, rows 10
                // to 14 are announced as inserted. A null list on append changes nothing.
                int startIndex = list.size();
                list.addAll(lists);
                notifyItemRangeInserted(startIndex, lists.size());
            }
        }
    }

}
