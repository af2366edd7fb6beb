/*
 * Shows ListBean records in a RecyclerView, filling the same row layout as the ListView adapter,
 * with mContext and mList taken from BaseRecycleViewAdapter. Binding sets the texts, the complaint
 * flag, the status color and the status-2 follow-up controls. It then attaches new listeners that
 * capture the bean: dial the phone, open FollowNewActivity with the id alone, or open
 * CustomerAnswerDetailActivity with the id. The holder finds its views once, and its whole-row
 * click only logs and checks the position.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.activity.CustomerAnswerDetailActivity;
import com.belrario.cus.activity.FollowNewActivity;
import com.belrario.cus.bean.ListBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.CommonUtils;

import java.util.List;

public class CustomerAnswerListNewAdapter extends BaseRecycleViewAdapter<ListBean>{
    public CustomerAnswerListNewAdapter(Context context, List<ListBean> mUserList) {
        super(context, mUserList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attach=false lets RecyclerView add the inflated row itself while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cus_item_customer_answer, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ListBean bean = mList.get(position);
        // The cast has no type check; onCreateViewHolder only creates ListViewHolder, so it holds
        // for every holder here.
        ListViewHolder listHolder = (ListViewHolder) holder;
        // The "" + prefix converts the value to text, turning null into the text null.
        listHolder.tv_type.setText(""+bean.getTypeStr());
        // Any value other than 1 hides the flag, which also clears it on a recycled holder.
        if(bean.getAdvanceComplain() ==1){
            listHolder.tv_tsstate.setVisibility(View.VISIBLE);
        }else{
            listHolder.tv_tsstate.setVisibility(View.GONE);
        }
        listHolder.tv_state.setText(""+bean.getStatusStr());
        // Status 1 and 2 each get their own color, and any other status falls back to a third.
        if(bean.getStatus()==1){
            listHolder.tv_state.setTextColor(Color.parseColor("#E03236"));
        }else if(bean.getStatus()==2){
            listHolder.tv_state.setTextColor(Color.parseColor("#1D77F2"));
        }else{
            listHolder.tv_state.setTextColor(Color.parseColor("#666666"));
        }
        // Shown as date, two spaces, department, a hyphen, then worker name.
        listHolder.tv_time.setText(bean.getInsertDateStr()+"  "+bean.getInsertDeptName()+"-"+bean.getInsertWorkerName());
        listHolder.tv_cus_name.setText(""+bean.getUserName());
        listHolder.tv_cus_phone.setText(""+bean.getUserTel());
        listHolder.tv_consulte_content.setText(""+bean.getDetailDescribe());
        // The follow-up controls are shown only when status is 2.
        if(bean.getStatus()==2){
            listHolder.views.setVisibility(View.VISIBLE);
            listHolder.tv_add_genjin.setVisibility(View.VISIBLE);
        }else{
            listHolder.views.setVisibility(View.GONE);
            listHolder.tv_add_genjin.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind, so a reused holder acts on its current bean rather
        // than an earlier one.
        listHolder.image_cus_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                CommonUtils.call(mContext, bean.getUserTel());
            }
        });
        listHolder.tv_add_genjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent in = new Intent(mContext, FollowNewActivity.class);
                in.putExtra("id", "" + bean.getId());
                // Only the id is sent here, while the ListView adapter also sends the status.
                mContext.startActivity(in);
            }
        });
        listHolder.linearDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent in = new Intent(mContext, CustomerAnswerDetailActivity.class);
                in.putExtra("id", "" + bean.getId());
                mContext.startActivity(in);
            }
        });
    }
    class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener{
        private LinearLayout linearDetail;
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
        /**
         * Views are found once per holder and kept in fields, so binding does no lookups.
         */
        public ListViewHolder(View itemView) {
            super(itemView);
            linearDetail = (LinearLayout) itemView.findViewById(R.id.linear_detail);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_tsstate = (TextView) itemView.findViewById(R.id.tv_tsstate);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_cus_name = (TextView) itemView.findViewById(R.id.tv_cus_name);
            tv_cus_phone = (TextView) itemView.findViewById(R.id.tv_cus_phone);
            image_cus_phone = (ImageView) itemView.findViewById(R.id.image_cus_phone);
            views = itemView.findViewById(R.id.views);
            tv_add_genjin = (TextView) itemView.findViewById(R.id.tv_add_genjin);
            tv_consulte_content = (TextView) itemView.findViewById(R.id.tv_consulte_content);
            // Clicks that land on linearDetail go to its own listener set at bind time, so only
            // other parts of the row reach onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // A negative position means the holder has no current adapter position; nothing else
            // follows the logging call either way.
            int position = getAdapterPosition();
            if (position < 0) return;
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
