/*
 * Adapter for a RecyclerView that shows a single-choice list of YjZkBean rows, each with a
 * checkbox, a name and phone title, a formatted balance and a nested list of coupon lines. A row
 * click stores the row's position in selectedPosition, rebinds every row, then reports the
 * position to the OnListItemClickListener. setList supplies the data and also triggers a rebind;
 * while the list is null the adapter shows no rows.
 */
package com.belrario.finance.ht.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.deal.library.mydeal.entity.CouponItem;
import com.belrario.finance.ht.bean.YjZkBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.FormatUtil;
import com.belrario.widget.MidBlackTextView;

import java.util.List;

public class SelectYjZkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 means nothing is selected. Any value outside 0..size-1 leaves every checkbox unchecked,
     * because a box is checked only when this equals the bound position.
     */
    private int selectedPosition=-1;
    private List<YjZkBean> list;
    private OnListItemClickListener mItemClickListener;

    private Context context;
    public SelectYjZkAdapter(Context context) {
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.finance_item_select_yjzk, recyclerView, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            if(list==null){
                return;
            }
            // A recycled holder still shows the previous item, so every field is set on each bind.
            // The title joins name and phone as X（Y）, with full-width parentheses.
            YjZkBean item=list.get(position);
            if(position==selectedPosition){
                ((ViewHolder) holder).mCheckbox.setChecked(true);
            }else {
                ((ViewHolder) holder).mCheckbox.setChecked(false);
            }
            ((ViewHolder) holder).mName.setText(item.getName()+"（"+item.getCustomerPhone()+"）");
            ((ViewHolder) holder).mTvTotal.setText(FormatUtil.formatInfo(item.getCurrBalance()));
            List<CouponItem> listItem= item.getCouponItemList();
            // The container is cleared before coupon lines are added, because a recycled holder
            // keeps the lines of its earlier item; without this, lines would pile up on each
            // rebind.
            if(listItem!=null&&listItem.size()>0){
                ((ViewHolder) holder).items.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).items.removeAllViews();
                addItemView(((ViewHolder) holder).items,listItem);
            }else{
                ((ViewHolder) holder).items.removeAllViews();
                ((ViewHolder) holder).items.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private CheckBox mCheckbox;
        private MidBlackTextView mName;
        private MidBlackTextView mTvTotal;
        private LinearLayout items;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckbox=itemView.findViewById(R.id.checkbox);
            mName=itemView.findViewById(R.id.name);
            mTvTotal=itemView.findViewById(R.id.tv_total);
            items=itemView.findViewById(R.id.items);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // When the row has no current adapter position, getAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1), so the selection is cleared and -1 reaches
                    // the listener.
                    selectedPosition=getAdapterPosition();
                    // A full rebind is what unchecks the previously selected row; notifying only
                    // the clicked row would leave the old box checked.
                    notifyDataSetChanged();
                    if(mItemClickListener!=null){
                        mItemClickListener.onItemClick(v,selectedPosition);
                    }
                }
            });


        }
    }

    public void setItemClickListener(OnListItemClickListener listener){
        this.mItemClickListener=listener;
    }

    public void setList(List<YjZkBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    /**
     * This does not notify the adapter, so the checkboxes change only at the next bind, for
     * example the one setList triggers.
     */
    public void setSelectedPosition(int value){
        selectedPosition=value;
    }

    public interface OnListItemClickListener{
        void onItemClick(View itemView, int position);
    }

    /**
     * Appends one line per CouponItem to mLine, in list order. Each line shows the coupon type and
     * the formatted amount plus 元, with the tips added in ASCII parentheses when they are
     * non-empty; amount text 50 and tips T give 50元(T).
     */
    private void addItemView(LinearLayout mLine, List<CouponItem> itemList){
        for (CouponItem item : itemList){
            View view = View.inflate(context, R.layout.finance_item_yjzk, null);
            TextView mTvCouponType = view.findViewById(R.id.tv_couponType);
            TextView mTvCouponAmount = view.findViewById(R.id.tv_couponAmount);
            mTvCouponType.setText(item.getCouponType());
            if(TextUtils.isEmpty(item.getCouponTips())){
                mTvCouponAmount.setText(FormatUtil.formatInfo(item.getCouponAmount())+"元");
            }else{
                mTvCouponAmount.setText(FormatUtil.formatInfo(item.getCouponAmount())+"元"+"("+item.getCouponTips()+")");
            }

            mLine.addView(view);
        }
    }

}
