/*
 * Binds a list of MyRegistrationBean records to list rows and colours the first match of the
 * search text inside each title. getCount and getItem read straight from the list given to the
 * constructor. getView inflates a row only when no recycled view is offered, keeps its child views
 * in a ViewHolder stored as the view's tag, then fills the title, seat, date and name for that
 * position.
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
import com.belrario.onlineseatselection.bean.MyRegistrationBean;
import com.belrario.utils.DateUtil;

import java.util.List;

public class SearchMyRegistrationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so caller edits show on the next redraw; a null list makes
     * getCount throw NullPointerException.
     */
    private List<MyRegistrationBean> dataList = null;
    /**
     * Search text to highlight; null or empty turns highlighting off.
     */
    private String content;

    public SearchMyRegistrationAdapter(Context context, List<MyRegistrationBean> dataList, String content){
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
        // The id is just the position, so it changes whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        MyRegistrationBean item = dataList.get(position);
        // A null convertView means a fresh row: inflate it once and cache the lookups in the tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_myregistration, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_seatnumber = (TextView) convertView.findViewById(R.id.tv_seatnumber);
            viewHolder.bt_registration_operation = (Button) convertView.findViewById(R.id.bt_registration_operation);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(item.getTrainName())) {
            String tString = item.getTrainName();
            int from = -1;
            if (!TextUtils.isEmpty(content)) {
                // indexOf finds only the first occurrence and is case-sensitive, so later matches
                // stay uncoloured.
                from = tString.indexOf(content);
            }
            if (from != -1) {
                // For title "Safety Training" and content "Train", from is 7 and to is 12,
                // colouring characters 7 to 11.
                int to = content.length() + from;
                SpannableStringBuilder style = new SpannableStringBuilder(tString);
                // SPAN_EXCLUSIVE_INCLUSIVE also colours any text later inserted at the span's end.
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_onlineregistration_font_c10)), from,
                        to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.tv_title.setText(style);
            } else {
                viewHolder.tv_title.setText(item.getTrainName());
            }
        } else {
            // Clearing is needed because a recycled row still holds the previous item's title.
            viewHolder.tv_title.setText("");
        }

        // Study type 1 always shows 无; otherwise a row and seat of 0 and 0 also show 无, and row 3
        // seat 12 shows "3排12号".
        if (item.getStudyType() == 1) {
            viewHolder.tv_seatnumber.setText("无");
        } else {
            if (item.getRowNumber() == 0 && item.getSeatNumber() == 0) {
                viewHolder.tv_seatnumber.setText("无");
            } else {
                viewHolder.tv_seatnumber.setText(item.getRowNumber() + "排" + item.getSeatNumber() + "号");
            }
        }

        //时间
        if (!TextUtils.isEmpty(item.getTrainTime())) {
            // A non-empty trainTime wins; the start and end values are only used when it is empty.
            viewHolder.tv_date.setText(item.getTrainTime());
        } else {
            // The start and end values go through Long.valueOf and DateUtil.transferLongToDate
            // with the pattern yyyy/MM/dd HH:mm, then are joined by a full-width dash.
            String startTime = DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", Long.valueOf(item.getStartTime()));
            String endTime = DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", Long.valueOf(item.getEndTime()));
            String timeStr = startTime + "－" + endTime;
            viewHolder.tv_date.setText(timeStr);
        }

        // Set on every call so a recycled row never keeps another item's name.
        viewHolder.tv_name.setText(item.getWorkerName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_name;
        TextView tv_date;
        TextView tv_seatnumber;
        Button bt_registration_operation;
    }
}
