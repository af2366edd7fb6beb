/*
 * List adapter for my approvals, which shows title, status, a time line and business type per item
 * and recycles rows through a view holder.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.MyApplyBean;

/**
 * @Description: 我的审批适配器
 */

public class MyApproveAdapter extends BaseAdapter<MyApplyBean> {

    private Context mContext;

    public  MyApproveAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        View view;
        if (convertView == null) {
            holder = new ViewHodler();
            view = View.inflate(mContext, R.layout.item_my_approve_list, null);
            holder.txt_title = (TextView) view.findViewById(R.id.item_my_approve_title);
            holder.txt_status = (TextView) view.findViewById(R.id.item_my_approve_status);
            holder.txt_apply_time = (TextView) view.findViewById(R.id.item_my_approve_label_txt_apply_time);
            holder.txt_apply_type = (TextView) view.findViewById(R.id.item_my_approve_label_txt_apply_type);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHodler) view.getTag();
        }


        // An empty or null list skips binding and leaves recycled text unchanged.
        if(mList!=null&&mList.size() !=0){
            MyApplyBean bean =mList.get(position);

            holder.txt_title.setText(bean.getTitle());
            holder.txt_status.setText(bean.getStatusDesc());
            // If the apply time is empty, the start time is shown instead, under its own label.
            if(TextUtils.isEmpty(bean.getApplyTime()))
                holder.txt_apply_time.setText("开始时间："+bean.getStartTime());
            else
                holder.txt_apply_time.setText("申请时间："+bean.getApplyTime());
            holder.txt_apply_type.setText("业务类型："+bean.getFlowName());
        }

        return view;
    }

    public class ViewHodler {
        TextView txt_title;// 标题
         TextView txt_status;// 状态
         TextView txt_apply_time;// 申请时间
         TextView txt_apply_type;// 业务类型
    }
}
