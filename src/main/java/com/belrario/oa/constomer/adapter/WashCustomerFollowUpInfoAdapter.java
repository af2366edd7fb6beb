/*
 * Shows a customer's follow-up records in a ListView, with one row per FollowItemEntity. getView
 * reuses rows through the ViewHolder stored as each view's tag. It then fills a heading of date,
 * worker name and action, one of three type badges, a pinned badge, an optional house row and the
 * content text. addItem changes the same list that getView reads and then refreshes, so the rows
 * follow the latest call.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.FollowItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：洗客户跟进信息列表适配器
 */
public class WashCustomerFollowUpInfoAdapter extends BaseAdapter{
    /**
     * Replaced in the constructor by the caller's list object itself, with no copy, so addItem
     * clears and extends that same object.
     */
    private List<FollowItemEntity> mList = new ArrayList<>();
    private Context mContext;

    public WashCustomerFollowUpInfoAdapter(Context context, List<FollowItemEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a row's first use, this inflates the layout and stores its ViewHolder as the tag.
        // Recycled rows read the holder back and skip the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wash_customer_follow_up_info_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FollowItemEntity entity = mList.get(position);
        if (entity != null) {
            // The heading is built as date, space, worker name and action word. Example: date
            // "d1", type 2 and worker "W" give "d1 W带看". With no insert date, the heading starts
            // at the worker name.
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(entity.getInsertDate())) {
                sb.append(entity.getInsertDate()).append(" ");
            }
            // Types other than 1, 2 and 4 append no name or action and change no badge visibility.
            switch (entity.getType()) { //记录类型(1.跟进，2.带看，4.面访)
                case 1:
                    holder.mTvTypeDk.setVisibility(View.GONE);
                    holder.mTvTypeGj.setVisibility(View.VISIBLE);
                    holder.mTvTypeVisiting.setVisibility(View.GONE);
                    sb.append(entity.getFwWorkerName());
                    sb.append("跟进");
                    break;
                case 2:
                    holder.mTvTypeDk.setVisibility(View.VISIBLE);
                    holder.mTvTypeGj.setVisibility(View.GONE);
                    holder.mTvTypeVisiting.setVisibility(View.GONE);
                    sb.append(entity.getFwWorkerName());
                    sb.append("带看");
                    break;
                case 4:
                    holder.mTvTypeDk.setVisibility(View.GONE);
                    holder.mTvTypeGj.setVisibility(View.GONE);
                    holder.mTvTypeVisiting.setVisibility(View.VISIBLE);
                    sb.append(entity.getFwWorkerName());
                    sb.append("面访");
                    break;
            }
            holder.mTvTime.setText(sb.toString());

            // An isTop value of exactly 1 shows the pinned badge; any other value hides it.
            if (entity.getIsTop() == 1) {
                holder.mTvTypeZd.setVisibility(View.VISIBLE);
            } else {
                holder.mTvTypeZd.setVisibility(View.GONE);
            }
            // The house row appears only when a house name is present, and its text is set only
            // then.
            if (TextUtils.isEmpty(entity.getHouseName())) {
                holder.mLlDkInfo.setVisibility(View.GONE);
            } else {
                holder.mLlDkInfo.setVisibility(View.VISIBLE);
                holder.mTvDkInfo.setText(entity.getHouseName());
            }
            holder.mTvContent.setText(entity.getFwContent());
        }
        // The divider is hidden only under the last row. A recycled row moved to another position
        // shows it again.
        if (position == mList.size() - 1) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * isClear empties the list first. notifyDataSetChanged runs on every call, so a clear with
     * null or empty input also refreshes the view.
     */
    public void addItem( List<FollowItemEntity> newlist, boolean isClear){
        if (isClear){
            mList.clear();
        }
        if (newlist!=null&&newlist.size()>0){
            mList.addAll(newlist);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views, so getView looks them up once per inflated row rather than on
     * every call.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView mTvTime;
        public TextView mTvTypeDk;
        public TextView mTvTypeGj;
        public TextView mTvTypeVisiting;
        public TextView mTvTypeZd;
        public TextView mTvDkInfo;
        public TextView mTvContent;
        public LinearLayout mLlDkInfo;
        public View     mViewLine;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mTvTime = (TextView) rootView.findViewById(R.id.wash_customer_detail_follow_tv_time);
            this.mTvTypeDk = (TextView) rootView.findViewById(R.id.wash_customer_detail_follow_tv_typeDk);
            this.mTvTypeGj = (TextView) rootView.findViewById(R.id.wash_customer_detail_follow_tv_typeGj);
            this.mTvTypeVisiting = (TextView) rootView.findViewById(R.id.wash_customer_detail_follow_tv_typeVisiting);
            this.mTvTypeZd = (TextView) rootView.findViewById(R.id.wash_customer_detail_follow_tv_typeZd);
            this.mTvDkInfo = (TextView) rootView.findViewById(R.id.wash_customer_detail_follow_tv_dk_info);
            this.mTvContent = (TextView) rootView.findViewById(R.id.wash_customer_detail_follow_tv_content);
            this.mLlDkInfo = (LinearLayout) rootView.findViewById(R.id.wash_customer_detail_follow_ll_dk_info);
            this.mViewLine = rootView.findViewById(R.id.wash_customer_detail_follow_view_line);
        }
    }


}
