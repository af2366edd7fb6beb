/*
 * RecyclerView adapter for the user's own registrations, one card per record with title, time,
 * worker name, seat and a single action button. onBindViewHolder takes the date text, the seat
 * visibility and the button's label and style from the record's fields. The view holder sends taps
 * to one listener and tells button taps apart from taps anywhere else on the row. The listener is
 * set after construction through setItemClickListener and may be absent; in that case taps go only
 * to DSAgent.
 */
package com.belrario.onlineseatselection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.MyRegistrationBean;
import com.belrario.onlineseatselection.interfaces.OnItemClickListener;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MyRegistrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MyRegistrationBean> dataList = null;

    /**
     * Package-private and may be null; the holder checks it on every click, so a listener set
     * later also works for rows already bound.
     */
    OnItemClickListener mItemClickListener;


    public MyRegistrationAdapter(Context context, List<MyRegistrationBean> list) {
        mContext = context;
        this.dataList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_myregistration, parent, false);
        // Only one view type is used, so viewType is ignored.
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyRegistrationBean listBean = dataList.get(position);
        MyViewHolder viewHolder = ((MyViewHolder) holder);
        viewHolder.tv_title.setText(listBean.getTrainName());
        // The server's time text is used when present. Otherwise startTime and endTime are parsed
        // as longs, each is formatted as yyyy/MM/dd HH:mm, and the two are joined with "－".
        if (!TextUtils.isEmpty(listBean.getTrainTime())) {
            viewHolder.tv_date.setText(listBean.getTrainTime());
        } else {
            viewHolder.tv_date.setText(DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", Long.valueOf(listBean.getStartTime())) + "－" + DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", Long.valueOf(listBean.getEndTime())));
        }

        String workerName = listBean.getWorkerName();
        // When the record has no worker name, the one stored in the user's preferences is shown
        // instead.
        if (TextUtils.isEmpty(workerName)) {

            workerName = UserPreferenceUtils.getInstance(mContext).getWorkerName();

        }
        viewHolder.tv_name.setText(workerName);

        //界面布局显示修改
        //studyType为1时隐藏座位号
        if (listBean.getStudyType() == 1) {
            viewHolder.tv_seatnumber.setVisibility(View.GONE);
            viewHolder.seatNamelable.setVisibility(View.GONE);
        } else {
            // A row and a seat that are both 0 show "无"; otherwise row 3, seat 12 shows "3排12号".
            // Both views are made VISIBLE again because a holder recycled from a studyType 1 row
            // would still have them GONE.
            if (listBean.getRowNumber() == 0 && listBean.getSeatNumber() == 0) {
                viewHolder.tv_seatnumber.setText("无");
            } else {
                viewHolder.tv_seatnumber.setText(listBean.getRowNumber() + "排" + listBean.getSeatNumber() + "号");
            }
            viewHolder.tv_seatnumber.setVisibility(View.VISIBLE);
            viewHolder.seatNamelable.setVisibility(View.VISIBLE);

        }

        //获取当前日期
        DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm");

        // Button by status: 0 and 2 use grey text on a white background with their own labels, and
        // 1 shows the cancel-registration string in red style. Any other status depends on sendCj:
        // "1" shows the view-results string in red, and anything else shows "培训结束" in white style.
        // Every branch sets text, colour and background, so nothing carries over from a recycled
        // row.
        if (listBean.getStatus() == 0) {
            viewHolder.bt_registration_operation.setText("未发布");
            viewHolder.bt_registration_operation.setTextColor(mContext.getResources().getColor(R.color.text_onlineregistration_font_c4));
            viewHolder.bt_registration_operation.setBackgroundResource(R.drawable.border_radius_white_selector);
        }
        //状态2显示为培训中
        else if (listBean.getStatus() == 2) {
            viewHolder.bt_registration_operation.setText("培训中");
            viewHolder.bt_registration_operation.setTextColor(mContext.getResources().getColor(R.color.text_onlineregistration_font_c4));
            viewHolder.bt_registration_operation.setBackgroundResource(R.drawable.border_radius_white_selector);
        } else if (listBean.getStatus() == 1) {
            viewHolder.bt_registration_operation.setText(mContext.getString(R.string.str_cancelregistration));
            viewHolder.bt_registration_operation.setTextColor(mContext.getResources().getColor(R.color.text_onlineregistration_font_c5));
            viewHolder.bt_registration_operation.setBackgroundResource(R.drawable.border_radius_red_selector);
        } else {
            // The isEmpty check runs first and also covers null, so equals is only called on a
            // real string.
            if (!TextUtils.isEmpty(listBean.getSendCj()) && listBean.getSendCj().equals("1")) {//判断是否已公布成绩
                viewHolder.bt_registration_operation.setText(mContext.getString(R.string.str_selachievement));
                viewHolder.bt_registration_operation.setTextColor(mContext.getResources().getColor(R.color.text_onlineregistration_font_c5));
                viewHolder.bt_registration_operation.setBackgroundResource(R.drawable.border_radius_red_selector);

            } else {

                viewHolder.bt_registration_operation.setText("培训结束");
                viewHolder.bt_registration_operation.setTextColor(mContext.getResources().getColor(R.color.text_onlineregistration_font_c4));
                viewHolder.bt_registration_operation.setBackgroundResource(R.drawable.border_radius_white_selector);

            }
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds one card's views and serves as the click listener for both the whole card and its
     * button.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title, seatNamelable, tv_name, tv_date, tv_seatnumber;
        Button bt_registration_operation;

        public MyViewHolder(View view) {
            super(view);
            tv_title = ((TextView) view.findViewById(R.id.tv_title));
            seatNamelable = ((TextView) view.findViewById(R.id.seatNamelable));
            tv_name = ((TextView) view.findViewById(R.id.tv_name));
            tv_date = ((TextView) view.findViewById(R.id.tv_date));
            tv_seatnumber = ((TextView) view.findViewById(R.id.tv_seatnumber));
            bt_registration_operation = ((Button) view.findViewById(R.id.bt_registration_operation));
            // The card and the button share this listener, and onClick tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            bt_registration_operation.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // Each tap is reported to DSAgent before any callback runs, even when no listener is
            // set.
            DSAgent.onClickView(view);
            if (R.id.bt_registration_operation == view.getId()) {
                if (mItemClickListener != null) {
                    // getAdapterPosition gives the row's current position, which can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed, so the
                    // listener must handle it.
                    mItemClickListener.onClickListener(view, getAdapterPosition());
                }
            } else {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
