/*
 * Adapts ListBean records for a ListView, reusing row views through a ViewHolder kept in the
 * view's tag. Each getView call fills type, complaint flag, coloured status, the
 * date-department-worker line, customer name, phone and content. It also attaches new click
 * listeners that capture that row's bean: the phone icon dials the number, the follow-up button
 * opens FollowNewActivity with id and status, and the detail area opens
 * CustomerAnswerDetailActivity with the id.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.activity.CustomerAnswerDetailActivity;
import com.belrario.cus.activity.FollowNewActivity;
import com.belrario.cus.bean.ListBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerAnswerListAdapter extends BaseAdapter<ListBean> {
    private Context mContext;
    private List<ListBean> selList = new ArrayList<>();
    private List<String> selIdList = new ArrayList<>();

    /**
     * Stores the given list reference as mList, so later changes the caller makes to that list
     * show up here once the adapter is refreshed.
     */
    public CustomerAnswerListAdapter(Context context, List<ListBean> mUserList){
        this.mContext = context;
        this.mList = mUserList;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder holder;
        // Views are looked up only when a new row is inflated; recycled rows get their holder back
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.cus_item_customer_answer, null);
            holder.linearDetail = (LinearLayout) view.findViewById(R.id.linear_detail);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_tsstate = (TextView) view.findViewById(R.id.tv_tsstate);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_cus_name = (TextView) view.findViewById(R.id.tv_cus_name);
            holder.tv_cus_phone = (TextView) view.findViewById(R.id.tv_cus_phone);
            holder.image_cus_phone = (ImageView) view.findViewById(R.id.image_cus_phone);
            holder.views = view.findViewById(R.id.views);
            holder.tv_add_genjin = (TextView) view.findViewById(R.id.tv_add_genjin);
            holder.tv_consulte_content = (TextView) view.findViewById(R.id.tv_consulte_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

            final ListBean bean = mList.get(i);
            // The "" + prefix turns any value into a string, and a null becomes the text null.
            holder.tv_type.setText(""+bean.getTypeStr());
            TextViewUtils.setBoldText(holder.tv_type);
            // Only the value 1 shows the flag; each other value hides it, which also resets a
            // recycled row.
            if(bean.getAdvanceComplain() ==1){
                holder.tv_tsstate.setVisibility(View.VISIBLE);
            }else{
                holder.tv_tsstate.setVisibility(View.GONE);
            }
            holder.tv_state.setText(""+bean.getStatusStr());
            // Status 1 and status 2 each get their own color, and every other status gets a third
            // color.
            if(bean.getStatus()==1){
                holder.tv_state.setTextColor(Color.parseColor("#E03236"));
            }else if(bean.getStatus()==2){
                holder.tv_state.setTextColor(Color.parseColor("#1D77F2"));
            }else{
                holder.tv_state.setTextColor(Color.parseColor("#666666"));
            }
        // Reads as date, two spaces, department, a hyphen, then worker name.
        holder.tv_time.setText(bean.getInsertDateStr()+"  "+bean.getInsertDeptName()+"-"+bean.getInsertWorkerName());
        holder.tv_cus_name.setText(""+bean.getUserName());
        holder.tv_cus_phone.setText(""+bean.getUserTel());
        holder.tv_consulte_content.setText(""+bean.getDetailDescribe());
        // The follow-up button and the views element next to it appear only for status 2.
        if(bean.getStatus()==2){
            holder.views.setVisibility(View.VISIBLE);
            holder.tv_add_genjin.setVisibility(View.VISIBLE);
        }else{
            holder.views.setVisibility(View.GONE);
            holder.tv_add_genjin.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row always acts on the bean of its
        // current position.
        holder.image_cus_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                CommonUtils.call(mContext, bean.getUserTel());
            }
        });
        holder.tv_add_genjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent in = new Intent(mContext, FollowNewActivity.class);
                // id and status are both sent as strings through string concatenation.
                in.putExtra("id", "" + bean.getId());
                in.putExtra("status", "" + bean.getStatus());
                mContext.startActivity(in);
            }
        });
        holder.linearDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent in = new Intent(mContext, CustomerAnswerDetailActivity.class);
                in.putExtra("id", "" + bean.getId());
                mContext.startActivity(in);
            }
        });

        return view;
    }
    class ViewHolder {
        LinearLayout linearDetail;
        private TextView tv_type;
        private TextView tv_tsstate;
        private TextView tv_state;
        private TextView tv_time;
        private TextView tv_cus_name;
        private TextView tv_cus_phone;
        private ImageView image_cus_phone;
        private View views;
        private TextView tv_add_genjin;
        private TextView tv_consulte_content;
    }


}
