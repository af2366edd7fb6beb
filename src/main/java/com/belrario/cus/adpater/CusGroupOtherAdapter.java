/*
 * Binds CrowdList items to list rows in one of two layouts, chosen by the from value given at
 * construction. A from of 1 uses a compact row with name and user count; any other value uses a
 * row that also shows the last update time and a divider. The items live in mList from the
 * BaseAdapter parent; addItems replaces them, while addItemss either replaces or prepends them.
 * Tapping a row records the click and opens NewCusListActivity or GroupDetailActivity with that
 * crowd's id.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.activity.GroupDetailActivity;
import com.belrario.cus.activity.NewCusListActivity;
import com.belrario.cus.bean.CrowdList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CusGroupOtherAdapter extends BaseAdapter<CrowdList> {
    private Context mContext;
    private int from;


    public CusGroupOtherAdapter(Context ctx, int mFrom) {
        mContext = ctx;
        from = mFrom;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CrowdList crowdList = mList.get(position);
        // from never changes after construction, so a recycled convertView always carries the
        // holder type this branch casts its tag to.
        if (from == 1) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_crowd_info, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.crowdNumber.setVisibility(View.GONE);
            holder.crowdName.setText(crowdList.crowdName);
            holder.allNum.setText(crowdList.userCount + "");
            // A new listener is set on every bind so a recycled row opens the crowd it now shows,
            // not the one it first displayed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(mContext, NewCusListActivity.class);
                    intent.putExtra("crowdId", crowdList.crowdId);
                    mContext.startActivity(intent);
                }
            });
        } else {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_crowd_manage_info, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.crowdNumber.setVisibility(View.GONE);
            holder.crowdName.setText(crowdList.crowdName);
            holder.groupNum.setText(crowdList.userCount + "人");
            // updateTime is parsed as epoch milliseconds, so a non-numeric value throws
            // NumberFormatException. The pattern gives month.day, two spaces, then 24-hour time in
            // the device's default time zone; an empty value shows blank.
            if (!TextUtil.isEmptyContent(crowdList.updateTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM.dd  HH:mm");
                Date date = new Date(Long.parseLong(crowdList.updateTime));
                holder.lastTime.setText(sdf.format(date));
            } else {
                holder.lastTime.setText("");
            }
            // The divider is hidden only on the last row; it is set both ways because a recycled
            // view keeps its earlier visibility.
            if (position == (mList.size() - 1)) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(mContext, GroupDetailActivity.class);
                    intent.putExtra("crowdId", crowdList.crowdId);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * 获取适配器中的items
     */
    public List<CrowdList> getmLists() {
        // Returns the adapter's own list, not a copy, so edits made through it bypass
        // notifyDataSetChanged.
        return mList;
    }

    /**
     * Replaces all items with data and ignores isTop; null data leaves the list empty. Creates the
     * list if the parent has none yet.
     */
    public void addItems(List<CrowdList> data, boolean isTop) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * With isTop true this behaves like addItems. With false, data goes in front of the current
     * items: [a, b] plus [c] becomes [c, a, b]; null data changes nothing and sends no
     * notification.
     */
    public void addItemss(List<CrowdList> data, boolean isTop) {
        if ((isTop)) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.clear();
            if (data != null) {
                mList.addAll(data);
            }
            notifyDataSetChanged();
        } else {
            if (data != null) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                mList.size();
                mList.addAll(0, data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Holder for the from == 1 layout; allNum is bound to the view with id right_icon. The click
     * listener it sets is replaced by the one getView sets on the same view.
     */
    static class ViewHolder implements View.OnClickListener {
        private TextView crowdNumber;
        private TextView crowdName;
        private TextView allNum;

        public ViewHolder(View v) {
            crowdNumber = (TextView) v.findViewById(R.id.crowdNumber);
            crowdName = (TextView) v.findViewById(R.id.crowdName);
            allNum = (TextView) v.findViewById(R.id.right_icon);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }
    }

    /**
     * Holder for the other layout, adding the group count and last update time views.
     */
    static class GroupViewHolder implements View.OnClickListener {
        private TextView crowdNumber;
        private TextView crowdName;
        private TextView groupNum;
        private TextView lastTime;

        public GroupViewHolder(View v) {
            crowdNumber = (TextView) v.findViewById(R.id.crowdNumber);
            crowdName = (TextView) v.findViewById(R.id.crowdName);
            groupNum = (TextView) v.findViewById(R.id.group_num);
            lastTime = (TextView) v.findViewById(R.id.last_time);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }
    }
}
