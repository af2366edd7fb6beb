/*
 * Shows the signing steps of a contract as rows, each with a description and a done or not-done
 * marker taken from a SignListEntity. Rows are recycled through a ViewHolder kept in the view's
 * tag, and setList replaces the data and asks the list to redraw.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.SignListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同签章列表
 */

public class ContractSignListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SignListEntity> mList = new ArrayList<>();

    /**
     * Keeps the caller's list object itself rather than a copy, so later edits to that list appear
     * after the next notifyDataSetChanged. A null list gives zero rows.
     */
    public ContractSignListAdapter(Context context, List<SignListEntity> mList) {
        super();
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList==null? 0: mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.finance_item_contract_sign_list, null);
            holder = new ViewHolder();
            holder.mImgStatus = convertView.findViewById(R.id.img_status);
            holder.mTvDes = convertView.findViewById(R.id.tv_des);
            holder.mTvStatus= convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(mList!=null){
            SignListEntity entity = mList.get(position);
            holder.mTvDes.setText(TextUtils.isEmpty(entity.getDescibe()) ? "" : entity.getDescibe());
            // Only the value 1 counts as done and shows the selected icon with 已完成; 0 or any other
            // value shows the unselected icon with 未完成. Both branches set the icon and the text,
            // so a recycled row never keeps its previous state.
            if(entity.getCompleted() == 1){
                holder.mImgStatus.setImageResource(R.mipmap.rb_selected_icon);
                holder.mTvStatus.setText("已完成");
            }else {
                holder.mImgStatus.setImageResource(R.mipmap.rb_unselected_icon);
                holder.mTvStatus.setText("未完成");
            }
        }
        return convertView;
    }

    class ViewHolder{
        private ImageView mImgStatus;
        private TextView mTvDes;
        private TextView mTvStatus;

    }



    /**
     * Same replacement as the constructor performs, followed by a redraw, for use after
     * construction.
     */
    public void setList(List<SignListEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }



}
