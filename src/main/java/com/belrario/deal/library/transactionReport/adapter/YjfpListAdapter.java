/*
 * Fills a list with Cjyjfy entries; each row shows a worker name, a department, a percentage, a
 * type label and a jhys value. Rows come from mList, which is inherited from the BaseAdapter
 * superclass and replaced by intData. Views are recycled through a tagged ViewHolder.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.deal.library.R;
import com.belrario.deal.library.transactionReport.entity.Cjyjfy;

import java.util.List;

/**
 * 佣金分配-佣金分配信息列表适配器
 *
 */

public class YjfpListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    public YjfpListAdapter(Context context) {
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use, the row is inflated, its five text views are cached, and the holder is
        // stored as the tag; recycled views reuse it.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_yjfp_info_list_deallib,null);
            holder = new ViewHolder();
            holder.mTvCustomerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.mTvCustomerSex = (TextView) convertView.findViewById(R.id.tv_customer_sex);
            holder.mTvBl = (TextView) convertView.findViewById(R.id.tv_bl);
            holder.mTvTcf = (TextView) convertView.findViewById(R.id.tv_tcf);
            holder.mTvCustomerTel = (TextView) convertView.findViewById(R.id.tv_customer_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entries are cast to Cjyjfy, so mList must hold only that type. A null entry leaves the
        // recycled row's previous text in place.
        Cjyjfy bean = (Cjyjfy) mList.get(position);
        if(bean !=null){
            holder.mTvCustomerName.setText(bean.getWorkerName());
            holder.mTvCustomerSex.setText(bean.getDeptName());
            // The scale is shown with a percent sign, so 25 becomes "25%".
            holder.mTvBl.setText(bean.getScale()+"%");
            holder.mTvTcf.setText(bean.getFyTypeStr());
            // A null jhys is replaced by empty text.
            holder.mTvCustomerTel.setText(bean.getJhys() == null ? "" : bean.getJhys());
        }
        return convertView;
    }
    static class ViewHolder{
        TextView mTvCustomerName,mTvCustomerSex,mTvBl,mTvTcf,mTvCustomerTel;
    }
    /**
     * Replaces mList with the given list reference and redraws every row.
     */
    public void intData(List<Cjyjfy> list){
        this.mList = list;
        notifyDataSetChanged();
    }
}
