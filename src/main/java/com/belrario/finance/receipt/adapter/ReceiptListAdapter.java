/*
 * Shows signed receipts as checkable rows followed by one load-more footer, colouring the first
 * keyword match in both the receipt number and the payer. Check state lives in two places.
 * selectRecNo, supplied from outside, decides each box's state when its row is bound. Each item's
 * isChex field, written by the checkbox listener, is what getSelectList reads. Row taps and box
 * taps both go through the same checkbox listener, which updates isChex and reports to
 * OnChexBoxChangedListener; setIsEndPage must come before addItems for the footer to refresh in
 * that call.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.ReceiptLis;
import com.belrario.finance.receipt.widget.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:签字小票adapter
 */

public class ReceiptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private List<ReceiptLis> list = new ArrayList<>();
    /**
     * When true, the footer's load-more view is hidden and addItems refreshes the footer row.
     */
    protected boolean isEndPage = false;
    OnChexBoxChangedListener itemChangedListener;
    private Context context;
    private String keword;
    /**
     * Items whose receipt numbers count as checked during binding; each addItems call replaces
     * this list.
     */
    private List<ReceiptLis> selectRecNo;
    public ReceiptListAdapter(Context context, String keword, List<ReceiptLis> selectRecNo) {
        this.context = context;
        this.keword = keword;
        this.selectRecNo = selectRecNo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View layout = LayoutInflater.from(
                    parent.getContext()).inflate(
                    R.layout.view_include_load_more, parent,
                    false);
            return new FooterViewHolder(layout);

        }
        View layout = LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.finance_item_receipt_list, parent,
                false);
        return new HouseViewHolder(layout);
    }

    @Override
    public int getItemViewType(int position) {
        // 最后位置为底部加载状态栏
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseViewHolder) {
            // Setting the checkbox below runs the listener installed in HouseViewHolder whenever
            // the state changes, so binding also writes isChex for this item and can call
            // itemChangedListener with this position.
            ReceiptLis reclis = list.get(position);
            ((HouseViewHolder) holder).price.setText("¥ "+reclis.getMoney());

            // A row is checked when its receipt number equals the receipt number of an item in
            // selectRecNo. It is compared element by element.
            if (isSelected(reclis.getReceiptNo())){
                ((HouseViewHolder) holder).checkbox.setChecked(true);
            }else {
                ((HouseViewHolder) holder).checkbox.setChecked(false);
            }

            // Number and payer are highlighted separately, each at its first occurrence of keword.
            // An empty field clears that view's text.
            int findRecLoaction = -1;
            String recNo = reclis.getReceiptNo();
            if (!TextUtils.isEmpty(recNo)){
                if (!TextUtils.isEmpty(keword)){
                    findRecLoaction = recNo.indexOf(keword);
                }
                if (findRecLoaction != -1){
                    // For number "SQ88012" and keword "88", indexOf gives 2 and indexEnd 4, so
                    // characters 2 and 3 are coloured.
                    int indexEnd = findRecLoaction+keword.length();
                    SpannableStringBuilder spannable = new SpannableStringBuilder(recNo);
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.finance_lv_se));
                    spannable.setSpan(span,findRecLoaction,indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((HouseViewHolder) holder).recNo.setText(spannable);
                }else {
                    ((HouseViewHolder) holder).recNo.setText(recNo);
                }
            }else {
                ((HouseViewHolder) holder).recNo.setText(recNo);
            }
            int findNameLoaction = -1;
            String payer = reclis.getPayer();
            if (!TextUtils.isEmpty(payer)){
                if (!TextUtils.isEmpty(keword)){
                    findNameLoaction = payer.indexOf(keword);
                }
                if (findNameLoaction != -1){
                    // Same arithmetic as for the number; a keyword found in both fields is
                    // coloured in each.
                    int indexEnd = findNameLoaction+keword.length();
                    SpannableStringBuilder spannable = new SpannableStringBuilder(payer);
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.finance_lv_se));
                    spannable.setSpan(span,findNameLoaction,indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((HouseViewHolder) holder).name.setText(spannable);
                }else {
                    ((HouseViewHolder) holder).name.setText(payer);
                }
            }else {
                ((HouseViewHolder) holder).name.setText(payer);
            }
        }
        if (holder instanceof FooterViewHolder) {
            // The load-more view shows only when rows exist and more pages remain, so an empty
            // list hides it whatever isEndPage holds.
            if (list.size() > 0
                    && !isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so position list.size() always maps to TYPE_FOOTER and
        // binding never indexes list there.
        return list.size()+1;
    }
    class HouseViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        TextView recNo ;
        TextView price ;
        TextView name ;
        CheckBox checkbox ;
        public HouseViewHolder(View itemView) {
            super(itemView);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            recNo = (TextView) itemView.findViewById(R.id.recNo);
            price = (TextView) itemView.findViewById(R.id.price);
            name = (TextView) itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    // NO_POSITION is returned while the holder has no current position, for
                    // example during a pending data change, and indexing list with it would throw.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if(isChecked){
                        list.get(pos).setIsChex(1);
                    }else {
                        list.get(pos).setIsChex(0);
                    }
                    if(itemChangedListener!=null){
                        itemChangedListener.onItemChanged(buttonView,pos,isChecked);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Toggling the box rather than calling the listener directly sends row taps through
            // the same onCheckedChanged path as box taps.
            checkbox.setChecked(!checkbox.isChecked());
        }

    }
    /**
     * Matches by receipt number with equals, so a different object with the same number counts:
     * "A1" is selected if any element of selectRecNo has number "A1". A null number is never
     * selected.
     */
    private boolean isSelected(String receiptNo) {
        if (receiptNo == null) {
            return false;
        }
        for (ReceiptLis sel : selectRecNo) {
            if (receiptNo.equals(sel.getReceiptNo())) {
                return true;
            }
        }
        return false;
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    /**
     * Returns 0 when the lookup throws, for example at the footer position list.size(), because
     * the exception is caught and sum keeps its start value.
     */
    public double getItemPrice(int postion){
       double sum = 0;
       try {
           sum= list.get(postion).getMoney();
       }catch (Exception e){
           e.printStackTrace();
       }
        return sum;
    }

    public interface OnChexBoxChangedListener{
        void onItemChanged(CompoundButton buttonView, int position, boolean isChecked);
    }

    public void setItemChangedListener(OnChexBoxChangedListener checkBoxChangedListener){
        itemChangedListener = checkBoxChangedListener;
    }


    /**
     * keword and selectRecNo are stored before notifying, so the rebound rows see them. A null
     * items list on refresh empties the adapter.
     */
    public void addItems(List<ReceiptLis> items, boolean isRefresh, String keword, List<ReceiptLis> selectRecNo) {
         this.selectRecNo = selectRecNo;
        this.keword = keword;
        if (isRefresh){
            list.clear();
            if (items!=null){
                list.addAll(items);
            }
            notifyDataSetChanged();
        }else {
            if (items!=null){
                int beginPosition = list.size();
                list.addAll(items);
                notifyItemRangeInserted(beginPosition,items.size());
            }
        }
        // Runs only when isEndPage is already true; the footer sits at list.size(), just past the
        // last row.
        if (isEndPage){
            // 刷新底部加载状态栏
            notifyItemChanged(list.size());
        }
    }

    /**
     * This builds a new list from isChex on each call, not from selectRecNo.
     */
    public List<ReceiptLis> getSelectList(){
        // Items keep the adapter's order; only isChex equal to 1 counts, any other value is left
        // out.
        List<ReceiptLis> selectList =  new ArrayList<>();
        for (ReceiptLis reclis : list){
            if(reclis.getIsChex()==1){
                selectList.add(reclis);
            }
        }
        return selectList;
    }

    /**
     * Indexes list directly, like getReceiptLis, so the footer position or any out-of-range index
     * throws instead of returning a default.
     */
    public String getReceipyNo(int postion){
        return list.get(postion).getReceiptNo();
    }

    public ReceiptLis getReceiptLis(int postion){
        return list.get(postion);
    }


}
