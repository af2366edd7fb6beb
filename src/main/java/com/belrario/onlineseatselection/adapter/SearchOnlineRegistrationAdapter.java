/*
 * Binds OnlineRegistrationBean records to list rows, colouring the first match of the search text
 * in each title. getView reuses a recycled row when given one, pulling its cached views from the
 * ViewHolder in the tag, and otherwise inflates a new row and caches them. Each row then shows the
 * title, the signed-up and remaining counts, a time range and the room address.
 */
package com.belrario.onlineseatselection.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.OnlineRegistrationBean;
import com.belrario.utils.DateUtil;

import java.util.List;

public class SearchOnlineRegistrationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference; getCount throws NullPointerException if it is null.
     */
    private List<OnlineRegistrationBean> dataList = null;
    /**
     * Null or empty disables highlighting.
     */
    private String content;


    public SearchOnlineRegistrationAdapter(Context context, List<OnlineRegistrationBean> dataList, String content){
        mContext = context;
        this.dataList = dataList;
        this.content = content;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        OnlineRegistrationBean item = dataList.get(position);
        // Inflation and findViewById happen only for new rows; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_onlineregistration, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.bt_registration_operation = (Button) convertView.findViewById(R.id.bt_registration_operation);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //标题搜索内容设置颜色
        if (!TextUtils.isEmpty(item.getTrainName())) {
            String tString = item.getTrainName();
            int from = -1;
            if (!TextUtils.isEmpty(content)) {
                // Only the first, case-sensitive occurrence is found.
                from = tString.indexOf(content);
            }
            if (from != -1) {
                // Title "Fire Drill Class" with content "Drill" gives from 5 and to 10.
                int to = content.length() + from;
                SpannableStringBuilder style = new SpannableStringBuilder(tString);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_onlineregistration_font_c10)), from,
                        to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.tv_title.setText(style);
            } else {
                viewHolder.tv_title.setText(item.getTrainName());
            }
        } else {
            // Cleared explicitly since a recycled row would otherwise keep an old title.
            viewHolder.tv_title.setText("");
        }

        // With ybmNum 12 and remainNum 8 this reads "已报：12人 剩余人数：8人".
        viewHolder.tv_name.setText("已报：" + item.getYbmNum() + "人 剩余人数：" + item.getRemainNum() + "人");

        //时间
        if (!TextUtils.isEmpty(item.getTrainTime())) {
            // trainTime, when non-empty, replaces the start and end values entirely.
            viewHolder.tv_date.setText(item.getTrainTime());
        } else {
            // Each bound goes through DateUtil.changeDateStyle with the input pattern yyyy-MM-dd
            // HH:mm and output pattern yyyy年MM月dd日 HH:mm, then both are joined by a full-width
            // dash.
            String startTime = DateUtil.changeDateStyle(item.getStartTime(), "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
            String endTime = DateUtil.changeDateStyle(item.getEndTime(), "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
            String timeStr = startTime + "－" + endTime;
            viewHolder.tv_date.setText(timeStr);
        }

        viewHolder.tv_address.setText(item.getTrainRoomAddress());
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_name;
        TextView tv_date;
        TextView tv_address;
        Button bt_registration_operation;
    }

}
