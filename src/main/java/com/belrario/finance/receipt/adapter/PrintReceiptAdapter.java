/*
 * Lists receipts as selectable rows in a RecyclerView and colours the first match of a search
 * keyword inside each receipt number. addItems either replaces the rows and redraws everything, or
 * appends rows and notifies only the inserted range. Either way it swaps in the keyword that later
 * binds use. A row tap goes to the outside GzdhOnItemClickListener with the row's adapter
 * position. Outside code then marks a row through setSelectPostion, which onBindViewHolder reads
 * to give that row a page-background fill and blue text. Keyword and selection are read only while
 * binding, so a change shows once the affected rows are rebound.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.PrintReceipt;
import com.belrario.finance.receipt.widget.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:打印小票adapter
 */

public class PrintReceiptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder picks the layout by
     * them.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private List<PrintReceipt> list = new ArrayList<>();
    GzdhOnItemClickListener mItemClickListener;
    private Context context;
    private String keword;
    /**
     * Position of the highlighted row; -1 matches no adapter position, so no row is highlighted.
     */
    private int selectPostion=-1;

    public PrintReceiptAdapter(Context context, String keword) {
        this.context = context;
        this.keword = keword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View layout = LayoutInflater.from(
                    parent.getContext()).inflate(
                    R.layout.finance_view_receipt_print_load, parent,
                    false);
            return new MyFooterViewHolder(layout);
        }
        View layout = LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.finance_item_receipt_print_rec, parent,
                false);
        return new HouseViewHolder(layout);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        // Stays -1 when the keyword is empty, so the branch below falls through to plain text.
        int findLoaction = -1;
        if (holder instanceof HouseViewHolder){

            // Only the first occurrence of keword in the number is coloured. An empty number
            // clears the view's text.
            String recNo = list.get(position).getNumber();
            if (!TextUtils.isEmpty(recNo)){
                if (!TextUtils.isEmpty(keword)){
                    findLoaction = recNo.indexOf(keword);
                }
                if (findLoaction != -1){
                    // For number "R20931" and keword "209", indexOf gives 1 and indexEnd 4, so
                    // characters 1 to 3 get the colour span.
                    int indexEnd = findLoaction+keword.length();
                    SpannableStringBuilder spannable = new SpannableStringBuilder(recNo);
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.finance_lv_se));
                    spannable.setSpan(span,findLoaction,indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((HouseViewHolder) holder).number.setText(spannable);
                }else {
                    ((HouseViewHolder) holder).number.setText(recNo);
                }
            }else {
                ((HouseViewHolder) holder).number.setText("");
            }

            // Both branches set background and colour because a recycled holder keeps whatever an
            // earlier row set; setTextColor changes only the base colour, and the span set above
            // still colours the match.
            if (selectPostion == position){
                ((HouseViewHolder) holder).linLayout.setBackgroundResource(R.color.page_bg);
                ((HouseViewHolder) holder).number.setTextColor(context.getResources().getColor(R.color.finance_blue));
            }else {
                ((HouseViewHolder) holder).linLayout.setBackgroundResource(R.color.white);
                ((HouseViewHolder) holder).number.setTextColor(context.getResources().getColor(R.color.finance_black));
            }
        }
        if (holder instanceof FooterViewHolder){

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
            // 最后位置为底部加载状态栏
            if (position == list.size()) {
                return TYPE_FOOTER;
            }
        return TYPE_ITEM;
    }
    public void setItemClickListener(GzdhOnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    /**
     * A refresh clears the rows even when newlist is null, while an append with null changes
     * nothing. beginPosition is taken before addAll so the notified range starts at the first new
     * row: 10 existing plus 5 new notifies positions 10 to 14.
     */
    public void addItems(List<PrintReceipt> newlist, boolean isRefresh,String keword) {
        this.keword = keword;
        if (isRefresh){
            list.clear();
            if (newlist!=null){
                list.addAll(newlist);
            }
            notifyDataSetChanged();
        }else {
            if (newlist!=null) {
                int beginPosition = list.size();
                list.addAll(newlist);
                notifyItemRangeInserted(beginPosition, newlist.size());
            }
        }
    }

    class HouseViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView number;
        LinearLayout linLayout;
        public HouseViewHolder(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.number);
            linLayout = (LinearLayout) itemView.findViewById(R.id.linLayout);
            // The whole row is the click target, not just the number text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // DSAgent is called before the listener on every tap, whether or not a listener is
            // set.
            DSAgent.onClickView(v);
            /***不在这里处理，在外面统一处理***/
            if(mItemClickListener != null)
                mItemClickListener.onItemClick(v,getAdapterPosition());

        }
    }
    class MyFooterViewHolder extends RecyclerView.ViewHolder{

        public MyFooterViewHolder(View view){
            super(view);
        }
    }

    // Item点击接口
    public interface GzdhOnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setSelectPostion(int postion){
        // Does not notify the adapter; the caller must trigger a rebind of the old and new rows
        // for the change to show.
        selectPostion = postion;
    }
}
