/*
 * Feeds a list view with contract review log entries, one row per ContractLogs item, through the
 * standard BaseAdapter calls. setList swaps in new data together with a type code, and that type
 * decides which pair of entity fields fills each row's text. Row 0 is drawn as the newest entry,
 * with its own icon and darker text, and every other row gets the older-entry look.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.ContractLogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核日志
 */

public class ContractLogsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ContractLogs> mList = new ArrayList<>();
    /**
     * Selects the text fields shown in each row. A value of 3 means content and insertTime. Any
     * other value means logNrStr and insertDateStr, including the default 0 before setList is
     * first called.
     */
    private int type;

    public ContractLogsAdapter(Context context, List<ContractLogs> mList) {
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
        // Unlike getCount, this has no null check, so it is only valid for positions below
        // getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are reused. A new row is inflated, and its holder stored as the view's tag, only
        // when convertView is null; otherwise the holder is read back from the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.finance_item_contract_logs, null);
            holder = new ViewHolder();
            holder.mLayoutMain = convertView.findViewById(R.id.layout_main);
            holder.mCenterIcon = convertView.findViewById(R.id.center_icon);
            holder.mContentLayout = convertView.findViewById(R.id.content_layout);
            holder.mTvContent = convertView.findViewById(R.id.tv_content);
            holder.mTvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(mList!=null){
            ContractLogs entity = mList.get(position);
            if(type == 3){
                holder.mTvContent.setText(TextUtils.isEmpty(entity.getContent()) ? "" : entity.getContent());
                holder.mTvTime.setText(TextUtils.isEmpty(entity.getInsertTime()) ? "" : entity.getInsertTime());
            }else {
                holder.mTvContent.setText(TextUtils.isEmpty(entity.getLogNrStr()) ? "" : entity.getLogNrStr());
                holder.mTvTime.setText(TextUtils.isEmpty(entity.getInsertDateStr()) ? "" : entity.getInsertDateStr());
            }
            // Both branches set the icon and both text colours, so a recycled row first shown at
            // position 0 does not keep the highlighted style at a later position.
            if(position == 0){
                holder.mCenterIcon.setBackgroundResource(R.drawable.finance_contract_logs_now);
                holder.mTvContent.setTextColor(context.getResources().getColor(R.color.C2_000000));
                holder.mTvTime.setTextColor(context.getResources().getColor(R.color.C4_7E7E7E));
            }else {
                holder.mCenterIcon.setBackgroundResource(R.drawable.finance_contract_logs_old);
                holder.mTvContent.setTextColor(context.getResources().getColor(R.color.C4_7E7E7E));
                holder.mTvTime.setTextColor(context.getResources().getColor(R.color.C5_9B9B9B));
            }
        }
        return convertView;
    }

    class ViewHolder{
        LinearLayout mLayoutMain;
        ImageView mCenterIcon;
        LinearLayout mContentLayout;
        TextView mTvContent;
        TextView mTvTime;
    }


    /**
     * Replaces the list reference and the type together, then triggers a redraw. Passing null is
     * allowed and shows an empty list, because getCount then returns 0.
     */
    public void setList(List<ContractLogs> mList,int type) {
        this.mList = mList;
        this.type = type;
        notifyDataSetChanged();
    }



}
