/*
 * Binds E_CustomerInfo records into RecyclerView rows, one per record, filling only the name view.
 * The name is shown only for records whose sfbrqs is "1".
 */
package com.belrario.finance.e_contract_trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.entity.E_CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class CertificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<E_CustomerInfo> mList = new ArrayList<>();

    /**
     * The list is held, not copied, so the caller's later edits appear after a notify call. A null
     * list replaces the initial empty list and yields zero rows.
     */
    public CertificationListAdapter(Context mContext, List<E_CustomerInfo> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_certification_list, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check is needed because the adapter is declared over the base
        // RecyclerView.ViewHolder, so the cast to this holder type must be guarded.
        if (holder instanceof ViewHolder) {
            if (mList == null) {
                return;
            }
            E_CustomerInfo mData = mList.get(position);
            // The name is set only when sfbrqs is "1". Otherwise the name view is cleared,
            // so a reused row does not keep its earlier text.
            if ("1".equals(mData.sfbrqs)) {
                ((ViewHolder) holder).mTvName.setText(mData.ppName);
            } else {
                ((ViewHolder) holder).mTvName.setText("");
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView never asks to bind a row from it.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Looks up the row's views once, when the holder is created, so binding needs no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgIcon;
        private TextView mTvName, mTvResult, mTvMsg;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_result);
            mTvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            mImgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        }
    }
}
