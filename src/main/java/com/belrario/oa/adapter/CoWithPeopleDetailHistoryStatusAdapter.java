/*
 * Shows a timeline of cooperation schedule changes, one row per ScheduleInfo, with a heading built
 * from the time and title, an optional description and a connecting line. The last row is handled
 * differently: it gets no bottom padding and, when it has no description, no line. Items arrive
 * through addItems, which replaces or appends them and then refreshes the list.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.hzdk.entity.CooperationDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史变更
 */

public class CoWithPeopleDetailHistoryStatusAdapter extends BaseAdapter {

    Context context;
    List<CooperationDetail.ScheduleInfo> list = new ArrayList<>();
    public CoWithPeopleDetailHistoryStatusAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_cooperation_history_status, null);
        }

        CooperationDetail.ScheduleInfo scheduleInfo = list.get(position);

        // A holder is built on every bind, so the four views are looked up again each time rather
        // than cached on the row.
        RecordViewHolder holder = new RecordViewHolder(convertView);
       if (scheduleInfo != null) {
            // The heading joins insertTime and scheduleTitle with a space. With only a title it
            // reads " title" with a leading space, and with neither it is empty.
            String time = "";
            if (!TextUtils.isEmpty(scheduleInfo.insertTime)) {
                time = scheduleInfo.insertTime;
            }

            if (!TextUtils.isEmpty(scheduleInfo.scheduleTitle)) {
                time = time+" "+scheduleInfo.scheduleTitle;
            }

            holder.tv_date.setText(time);
           // Set visible first so that a recycled view whose line was hidden as a last row is
           // restored.
           holder.line.setVisibility(View.VISIBLE);


           if (!TextUtils.isEmpty(scheduleInfo.scheduleContent)) {
               holder.tv_description.setVisibility(View.VISIBLE);
               holder.line.setVisibility(View.VISIBLE);
               holder.tv_description.setText(scheduleInfo.scheduleContent);
            } else {
               holder.tv_description.setVisibility(View.GONE);
                if(position == list.size()-1) {
                    holder.line.setVisibility(View.GONE);
                }
            }
           // A bottom padding of 38 pixels separates rows; the last row gets 0, so nothing trails
           // after it.
           if(position == list.size()-1) {
               holder.ll_right_part.setPadding(10, 0, 0, 0);
           }else {
               holder.ll_right_part.setPadding(10, 0, 0, 38);
           }
        }
        return convertView;
    }


    public void addItems(List<CooperationDetail.ScheduleInfo> orderRushes, boolean isRefresh) {
        // isRefresh true clears existing entries before appending; false appends to what is
        // already shown.
        if (isRefresh) {
            list.clear();
        }
        if (list != null) {
            list.addAll(orderRushes);
        }
        notifyDataSetChanged();
    }

    class RecordViewHolder {

        TextView tv_date;

        TextView tv_description;

        LinearLayout ll_right_part;

        View line;

        public RecordViewHolder(View view) {
            tv_date = (TextView) view.findViewById(R.id.tv_date1);
            tv_description = (TextView) view.findViewById(R.id.tv_description1);
            ll_right_part = (LinearLayout)view.findViewById(R.id.ll_right_part);
            line =view.findViewById(R.id.line_status);
        }
    }
}
