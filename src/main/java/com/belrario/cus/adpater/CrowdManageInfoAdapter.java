/*
 * Lists CrowdList entries from mLists, showing each one's number (hidden when empty), name, user
 * count, last update time and a divider on all but the last row. getView reuses holder views kept
 * in the row tag and rewrites every field on each bind. Tapping a row starts GroupDetailActivity
 * with that entry's crowdId as the "crowdId" extra.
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
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.SaleCrowdInfoList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.TextViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CrowdManageInfoAdapter extends BaseAdapter<SaleCrowdInfoList> {

    private Context mContext;
    /**
     * Must not be null, since getCount calls size on it directly; the reference is kept, not
     * copied.
     */
    private List<CrowdList> mLists;


    public CrowdManageInfoAdapter(Context context, List<CrowdList> lists) {
        this.mContext = context;
        this.mLists = lists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CrowdList itemBean = mLists.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_crowd_manage_info, null);
            holder.crowdNumber = convertView.findViewById(R.id.crowdNumber);
            holder.crowdName = convertView.findViewById(R.id.crowdName);
            holder.groupNum = convertView.findViewById(R.id.group_num);
            holder.lastTime = convertView.findViewById(R.id.last_time);
            holder.line = convertView.findViewById(R.id.line);
            // Bold is applied once, when the row is created, because the same holder views are
            // reused for later entries.
            TextViewUtils.setBoldText(holder.crowdNumber);
            //给当前view设置标记
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView .getTag();
        }
        if (TextUtil.isEmptyContent(itemBean.crowdNumber)) {
            holder.crowdNumber.setVisibility(View.GONE);
        } else {
            holder.crowdNumber.setVisibility(View.VISIBLE);
            holder.crowdNumber.setText(itemBean.crowdNumber);
        }
        holder.crowdName.setText(itemBean.crowdName);
        // The count is followed by 人, so a userCount of 12 shows "12人".
        holder.groupNum.setText(itemBean.userCount+"人");

        // updateTime is a string of epoch milliseconds. It is formatted as two-digit month, a dot,
        // two-digit day, two spaces and 24-hour time, in the device's default time zone. A
        // non-numeric value makes Long.parseLong throw NumberFormatException.
        if (!TextUtil.isEmptyContent(itemBean.updateTime)) {
            SimpleDateFormat sdr = new SimpleDateFormat("MM.dd  HH:mm");
            Date date =new Date(Long.parseLong(itemBean.updateTime));
            holder.lastTime.setText(sdr.format(date));
        } else {
            holder.lastTime.setText("");
        }
        // The divider is hidden only on the final row, so the list does not end with a line.
        if(position == mLists.size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's entry, so a recycled row opens the crowd it currently
        // shows. mContext should be an Activity, because the intent is started without
        // FLAG_ACTIVITY_NEW_TASK.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(mContext, GroupDetailActivity.class);
                intent.putExtra("crowdId",itemBean.crowdId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView crowdNumber,crowdName,groupNum,lastTime;
        private View line;
    }

}
