/*
 * RecyclerView adapter for collection accounts: each card shows the company name and six account
 * fields and has a copy button. onBindViewHolder fills the views from the entry at the given
 * position. When the copy button is tapped, it reads the text back from those views, builds a
 * labelled multi-line summary, places it on the clipboard through putTextIntoClip and shows a
 * toast. setDataRresh swaps the whole list and redraws it.
 */
package com.belrario.finance.receipt.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.CollectAccountInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.List;

/**
 * @desc 收款 账号适配器
 */
public class CollectAccountAdapter extends RecyclerView.Adapter<CollectAccountAdapter.MyViewHolder> {

    private List<CollectAccountInfo> mData;
    private Context mContext;//上下文

    public CollectAccountAdapter(Context context,
                                 List<CollectAccountInfo> data) {
        mContext = context;
        mData = data;

    }

    /**
     * Replaces the list reference and redraws every card; a null list is allowed and shows
     * nothing.
     */
    public void setDataRresh(List<CollectAccountInfo> mBankDatas) {
        this.mData = mBankDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card the parent's layout params while
        // leaving the attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.finance_item_collect_account, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * A field is written when its value is not null, and a null value clears the view's text.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        //公司名称
        if (mData.get(position).getCompanyName() != null) {
            holder.tv_com_name.setText(mData.get(position).getCompanyName());
        } else {
            holder.tv_com_name.setText("");
        }
        //用途
        if (mData.get(position).getUse() != null) {
            holder.tv_use_value.setText(mData.get(position).getUse());
        } else {
            holder.tv_use_value.setText("");
        }
        //开户名称
        if (mData.get(position).getAccountName() != null) {
            holder.tv_openaccount_value.setText(mData.get(position).getAccountName());
        } else {
            holder.tv_openaccount_value.setText("");
        }
        //账号
        if (mData.get(position).getAccountNumber() != null) {
            holder.tv_account_value.setText(mData.get(position).getAccountNumber());
        } else {
            holder.tv_account_value.setText("");
        }
        //开户银行
        if (mData.get(position).getBankType() != null) {
            holder.tv_bank_value.setText(mData.get(position).getBankType());
        } else {
            holder.tv_bank_value.setText("");
        }
        /////支行
        if (mData.get(position).getSubbranch() != null) {
            holder.tv_branch_value.setText(mData.get(position).getSubbranch());
        } else {
            holder.tv_branch_value.setText("");
        }
        //账户简称
        if (mData.get(position).getSimpleName() != null) {
            holder.tv_accoutjc_value.setText(mData.get(position).getSimpleName());
        } else {
            holder.tv_accoutjc_value.setText("");
        }

        // A new listener on each bind replaces the previous one on a recycled card. Because it
        // reads the views' text at click time, fields that were null are copied as an empty value
        // after their label, for example "账号:" followed directly by a newline.
        holder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                //拼接复制的字符串
                StringBuffer mBuffer = new StringBuffer().append(holder.tv_com_name.getText() + "\n")
                        .append("用途:" + holder.tv_use_value.getText() + "\n")
                        .append("开户名称:" + holder.tv_openaccount_value.getText() + "\n")
                        .append("账号:" + holder.tv_account_value.getText() + "\n")
                        .append("银行:" + holder.tv_bank_value.getText() + "\n")
                        .append("支行:" + holder.tv_branch_value.getText() + "\n")
                        .append("账户简称:" + holder.tv_accoutjc_value.getText() + "\n");

                //复制
                putTextIntoClip(mContext, mBuffer.toString());

                //复制成功的Toast

                ToastUtil.showSingletonToast("复制成功");
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no cards.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_com_name;
        TextView tv_use_value;
        TextView tv_openaccount_value;
        TextView tv_account_value;
        TextView tv_bank_value;
        TextView tv_branch_value;
        TextView tv_accoutjc_value;
        TextView tv_copy;


        /**
         * Views are looked up once per holder, and binding only sets their text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_com_name = (TextView) itemView.findViewById(R.id.tv_com_name);
            tv_use_value = (TextView) itemView.findViewById(R.id.tv_use_value);
            tv_openaccount_value = (TextView) itemView.findViewById(R.id.tv_openaccount_value);
            tv_account_value = (TextView) itemView.findViewById(R.id.tv_account_value);
            tv_bank_value = (TextView) itemView.findViewById(R.id.tv_bank_value);
            tv_branch_value = (TextView) itemView.findViewById(R.id.tv_branch_value);
            tv_accoutjc_value = (TextView) itemView.findViewById(R.id.tv_accoutjc_value);
            tv_copy = (TextView) itemView.findViewById(R.id.tv_copy);
        }
    }

    /**
     * Replaces the primary clip with a plain-text clip labelled "account", using the "clipboard"
     * system service.
     */
    public void putTextIntoClip(Context context, String text) {
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData
                .newPlainText("account", text));
    }

}
