/*
 * Binds each group bean into a row that shows its name in bold, its member count with a 人 suffix,
 * its update time as MM.dd HH:mm, and up to six journey labels read from a JSON string on the
 * bean. onCreateViewHolder inflates a row and wraps it in a holder that caches its views, and
 * onBindViewHolder refills those views from the inherited mList. The holder forwards row clicks,
 * as an adapter position, to the listener set through setOnViewClickListener.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.MyGroupListBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class GroupListAdapter extends BaseRecycleViewAdapter<MyGroupListBean> {
    public GroupListAdapter(Context context, List<MyGroupListBean> List) {
        super(context, List);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.cus_item_group_list, parent, false);
        return new GroupItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every value in the row comes from the bean at this position in the inherited list.
        MyGroupListBean item = mList.get(position);
        GroupItemHolder groupItemHolder = (GroupItemHolder) holder;
        groupItemHolder.mTvGroupName.setText(item.getCrowdName());
        TextViewUtils.setBoldText(groupItemHolder.mTvGroupName);
        groupItemHolder.mTvCount.setText(item.getUserCount() + "人");
        groupItemHolder.mTvUpdateTime.setText(DateUtil.formatTime(item.getUpdateTime(), "MM.dd HH:mm"));
        // All six labels are cleared before parsing because holders are reused. Without this, a
        // bean whose JSON is empty, or fails to parse, would show the labels of the bean this
        // holder last displayed.
        groupItemHolder.mTvGroup1.setText("");
        groupItemHolder.mTvGroup2.setText("");
        groupItemHolder.mTvGroup3.setText("");
        groupItemHolder.mTvGroup4.setText("");
        groupItemHolder.mTvGroup5.setText("");
        groupItemHolder.mTvGroup6.setText("");
        if (!TextUtils.isEmpty(item.getBuyerJourenyJson())) {
            try {
                // Keys buyerJourney1 to buyerJourney6 fill labels 1 to 6 in that order. A missing
                // key gives null from getString, which leaves its label blank. If parsing throws,
                // the stack trace is printed and the labels keep the blanks set above.
                JSONObject json = JSON.parseObject(item.getBuyerJourenyJson());
                groupItemHolder.mTvGroup1.setText(json.getString("buyerJourney1"));
                groupItemHolder.mTvGroup2.setText(json.getString("buyerJourney2"));
                groupItemHolder.mTvGroup3.setText(json.getString("buyerJourney3"));
                groupItemHolder.mTvGroup4.setText(json.getString("buyerJourney4"));
                groupItemHolder.mTvGroup5.setText(json.getString("buyerJourney5"));
                groupItemHolder.mTvGroup6.setText(json.getString("buyerJourney6"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Caches the row's views so binding needs no lookups, and registers itself as the click
     * listener of the whole row.
     */
    class GroupItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 组群名称
        private TextView mTvGroupName;
        // 组群人数
        private TextView mTvCount;
        // 组群更新时间
        private TextView mTvUpdateTime;
        private TextView mTvGroup1;
        private TextView mTvGroup2;
        private TextView mTvGroup3;
        private TextView mTvGroup4;
        private TextView mTvGroup5;
        private TextView mTvGroup6;
        public GroupItemHolder(View itemView) {
            super(itemView);
            mTvGroupName = itemView.findViewById(R.id.tv_group_name);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mTvUpdateTime = itemView.findViewById(R.id.tv_update_time);
            mTvGroup1 = itemView.findViewById(R.id.tv_group_1);
            mTvGroup2 = itemView.findViewById(R.id.tv_group_2);
            mTvGroup3 = itemView.findViewById(R.id.tv_group_3);
            mTvGroup4 = itemView.findViewById(R.id.tv_group_4);
            mTvGroup5 = itemView.findViewById(R.id.tv_group_5);
            mTvGroup6 = itemView.findViewById(R.id.tv_group_6);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The click is logged for statistics first. The holder's current adapter position is
            // reported, not the position it was bound at, so it follows items that moved after
            // binding.
            DSAgent.onClickView(v);
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(getAdapterPosition());
            }
        }
    }

    /**
     * A single listener, null until set; while it is null, row clicks are only logged.
     */
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onViewClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
