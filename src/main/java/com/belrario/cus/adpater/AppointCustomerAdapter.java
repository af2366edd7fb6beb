/*
 * Binds assigned customers into RecyclerView rows that show a display name and a delete control.
 * The adapter does not delete anything itself; it reports the tapped row's position to an optional
 * listener so the host can change the list.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.AssignList;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class AppointCustomerAdapter extends BaseRecycleViewAdapter<AssignList> {

    public AppointCustomerAdapter(Context context, List<AssignList> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cus_item_group_appoint_cus, parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The remark name is preferred, and the user name is used only when the remark name is
        // empty. So remark "VIP Li" with user "li01" shows "VIP Li".
        AssignList assignList = mList.get(position);
        CustomerViewHolder customerViewHolder = (CustomerViewHolder) holder;
        customerViewHolder.mTvItem.setText(TextUtils.isEmpty(assignList.getRemarkName())?
                assignList.getUserName():assignList.getRemarkName());
    }

    /**
     * Only the delete view is wired to this holder's onClick, so tapping elsewhere in the row does
     * nothing here.
     */
    class CustomerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView mTvItem;
        private TextView mTvDelete;

        public CustomerViewHolder(View view) {
            super(view);
            mTvItem = (TextView) view.findViewById(R.id.tv_item);
            mTvDelete = (TextView) view.findViewById(R.id.tv_delete);
            mTvDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (onViewClickListener != null) {
                // getAdapterPosition gives the row's current position at click time. It can be
                // RecyclerView.NO_POSITION (-1) while the adapter is being updated.
                onViewClickListener.onViewClick(getAdapterPosition());
            }
        }
    }

    public interface OnViewClickListener {
        void onViewClick(int position);
    }

    /**
     * Optional; while it is null, delete taps are only logged.
     */
    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
