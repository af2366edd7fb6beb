/*
 * Lists signers by name and phone, offers an update action on rows whose customerType is 2, and
 * reports a tap on that action by adapter position. setList swaps the whole backing list and
 * redraws every row. The adapter keeps the list reference rather than a copy, and a null list
 * gives zero rows.
 */
package com.belrario.finance.ht.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class HtSignerEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnListItemClickListener mItemClickListener;
    private List<HtSingerEntity> list;

    public HtSignerEditAdapter(List<HtSingerEntity> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .finance_item_ht_signer_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (null != list) {
                HtSingerEntity bean = list.get(position);
                ((ViewHolder) holder).mTvName.setText(bean.getName());
                ((ViewHolder) holder).mTvTel.setText(bean.getTel());
                // Visibility is set both ways on each bind because holders are recycled. A holder
                // that showed a type 2 signer and is rebound to a type 1 signer hides the action
                // again.
                if (bean.customerType == 2) {
                    ((ViewHolder) holder).mTvUpdate.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).mTvUpdate.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final TextView mTvTel;
        private final TextView mTvUpdate;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTel = itemView.findViewById(R.id.tv_tel);
            mTvUpdate = itemView.findViewById(R.id.tv_update);

            // Attached once per holder. The position is read at tap time, so it matches the row's
            // current place. Only the position is passed, not the bean, so the receiver looks up
            // its own data by index.
            mTvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (null != mItemClickListener) {
                        mItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnListItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Can be set at any time, since the field is read only when the action is tapped.
     */
    public void setItemClickListener(OnListItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Replaces the reference and redraws everything; later edits to the passed list show only
     * after another notify call.
     */
    public void setList(List<HtSingerEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
