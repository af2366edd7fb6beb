/*
 * Lists customers with a checkbox whose state comes from a separate list of selected cid strings
 * rather than from the entity. Each row shows the remark name, falling back to the user name when
 * the remark is empty. A row click only reports its position to the listener. The caller keeps the
 * selection itself and passes it back through setSelectedList, which rebinds every row.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectCustomerAdapter extends BaseRecycleViewAdapter<CusListEntity> {
    /**
     * Starts empty so binding works before setSelectedList is called. It holds cids that are
     * matched against CusListEntity.getCid.
     */
    private List<String> selectedList = new ArrayList<>();
    public GroupSelectCustomerAdapter(Context context, List<CusListEntity> List) {
        super(context, List);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_group_select_cus,parent, false);
        return new CustomerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CusListEntity item = mList.get(position);
        CustomerViewHolder groupItemHolder = (CustomerViewHolder) holder;
        // For example, an empty remark with user name "Li" shows "Li", while a remark "VIP Li"
        // shows the remark.
        groupItemHolder.mTvItem.setText(TextUtils.isEmpty(item.getRemarkName()) ? item.getUserName() : item.getRemarkName());
        // The checkbox is set in both branches because recycled holders keep their old state. A
        // null or empty list leaves every box unchecked, and contains matches cids by equals.
        if(selectedList != null && selectedList.size() > 0 && selectedList.contains(item.getCid())) {
            groupItemHolder.mCheckbox.setChecked(true);
        }else {
            groupItemHolder.mCheckbox.setChecked(false);
        }

    }


    class CustomerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox mCheckbox;
        private TextView mTvItem;
        public CustomerViewHolder(View itemView) {
            super(itemView);
            mCheckbox = itemView.findViewById(R.id.checkbox);
            mTvItem = itemView.findViewById(R.id.tv_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (onViewClickListener != null) {
                // getAdapterPosition is negative (NO_POSITION) while the holder's item is removed
                // or the data is being rebuilt, such as right after notifyDataSetChanged. Such
                // clicks are dropped rather than passed on.
                int pos = getAdapterPosition();
                if(pos < 0) {
                    return;
                }
                onViewClickListener.onViewClick(pos);
            }
        }
    }

    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onViewClick(int position);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it later appear on the
     * next bind. notifyDataSetChanged redraws all rows with the new check states.
     */
    public void setSelectedList(List<String> selectedList){
        this.selectedList = selectedList;
        notifyDataSetChanged();
    }
}
