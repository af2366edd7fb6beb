/*
 * Feeds a ListView with QuickAddTrPeopleInfo entries, showing each person's name and phone number.
 * A tap on the row's edit view goes to an OnDeleteClickListener, together with the entry, the
 * adapter's type and the row position. Views are recycled through a tagged ViewHolder. The list is
 * held by reference, so setData and getData work on the caller's instance.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.transactionReport.entity.QuickAddTrPeopleInfo;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释：快速填单-客人信息列表适配器
 */

public class QuickAddCustomerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<QuickAddTrPeopleInfo> mList = new ArrayList<>();

    private OnDeleteClickListener mOnItemClickListener = null;
    /**
     * Passed back unchanged in onDeleteClick, so one listener can tell which adapter instance
     * raised the event.
     */
    private int type;

    public QuickAddCustomerAdapter(Context context, List<QuickAddTrPeopleInfo> list, int type) {
        this.context = context;
        this.mList = list;
        this.type = type;
    }

    /**
     * Swaps in the given list reference and redraws. Passing null leaves the adapter empty,
     * because getCount returns 0 for a null list.
     */
    public void setData(List<QuickAddTrPeopleInfo> list) {
        if(mList == null){
            mList = new ArrayList<>();
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取页面数据
     */
    public List<QuickAddTrPeopleInfo> getData(){
        // Returns the live list the adapter draws from. Changes made through it appear after the
        // next notifyDataSetChanged.
        return mList;
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        ViewHolder holder;
        // On first use, the row is inflated, its three text views are cached in a ViewHolder, and
        // the holder is stored as the view's tag; recycled views reuse that tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_quick_add_customer_deallib, null);
            holder = new ViewHolder();
            holder.mCustomerName = (TextView) convertView.findViewById(R.id.customer_name);
            holder.mCustomerTel = (TextView) convertView.findViewById(R.id.customer_tel);
            holder.mCustomerEdit = (TextView) convertView.findViewById(R.id.customer_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QuickAddTrPeopleInfo bean = mList.get(position);
        holder.mCustomerName.setText(bean.getPpName());
        holder.mCustomerTel.setText(bean.getPpDhhm());
        // The listener is replaced on every bind, so a recycled view reports the current entry and
        // position rather than the ones it showed before.
        holder.mCustomerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(mOnItemClickListener !=null){
                    mOnItemClickListener.onDeleteClick(bean,type,position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView mCustomerName, mCustomerTel, mCustomerEdit;
    }

    /**
     * data is the tapped entry, type is the adapter's constructor value, and position is the
     * entry's index in the list.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(QuickAddTrPeopleInfo data,int type, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        mOnItemClickListener = onDeleteClickListener;
    }
}
