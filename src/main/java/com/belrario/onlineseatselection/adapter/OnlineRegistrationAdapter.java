/*
 * RecyclerView adapter for trainings open for registration. Each card shows title, counts, place,
 * time and an action button. The button's label and visibility follow the record's status, its
 * isApply flag and its remaining places. Taps on the row and on the button both go to the nested
 * OnItemClickListener. Row taps also carry the button's current label, so the listener learns the
 * row's state without reading the record again.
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
import com.belrario.onlineseatselection.bean.OnlineRegistrationBean;
import com.belrario.utils.DateUtil;

import java.util.List;

public class OnlineRegistrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<OnlineRegistrationBean> dataList = null;

    /**
     * May be null; it is checked on every click.
     */
    OnItemClickListener mItemClickListener;


    public OnlineRegistrationAdapter(Context context, List<OnlineRegistrationBean> list) {
        mContext = context;
        this.dataList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_onlineregistration, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnlineRegistrationBean listBean = dataList.get(position);
        MyViewHolder viewHolder = ((MyViewHolder) holder);
        viewHolder.tv_title.setText(listBean.getTrainName());

        // trainType为2时地址显示为 线上学习
        if (listBean.getTrainType() == 2) {
            viewHolder.tv_name.setText("已报：" + listBean.getYbmNum() + "人");
            viewHolder.tv_address.setText("线上学习");
        } else if (listBean.getStudyType() == 1) {
            viewHolder.tv_name.setText("已报：" + listBean.getYbmNum() + "人 剩余人数：" + listBean.getRemainNum() + "人");
            viewHolder.tv_address.setText("在线考试");
        } else {
            viewHolder.tv_name.setText("已报：" + listBean.getYbmNum() + "人 剩余人数：" + listBean.getRemainNum() + "人");
            viewHolder.tv_address.setText(listBean.getTrainRoomAddress());
        }


        // The server's time text is used when present; otherwise the start and end strings are
        // converted from yyyy-MM-dd HH:mm to yyyy/MM/dd HH:mm and joined with "－".
        if (!TextUtils.isEmpty(listBean.getTrainTime())) {
            viewHolder.tv_date.setText(listBean.getTrainTime());
        } else {
            viewHolder.tv_date.setText(DateUtil.changeDateStyle(listBean.getStartTimeStr(), "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm") + "－" + DateUtil.changeDateStyle(listBean.getEndTimeStr(), "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm"));
        }

        // Each branch that shows the button sets it back to VISIBLE, because the holder may be
        // recycled from a row where it was GONE.
        if (listBean.getStatus() == 2) {
            viewHolder.bt_registration_operation.setVisibility(View.VISIBLE);
            viewHolder.bt_registration_operation.setText("培训中");
            viewHolder.bt_registration_operation.setTextColor(mContext.getResources().getColor(R.color.text_onlineregistration_font_c4));
            viewHolder.bt_registration_operation.setBackgroundResource(R.drawable.border_radius_white_selector);
        } else if (listBean.getStatus() == 1) {
            // Status 1 cases: isApply 1 gives "取消报名" in red style; otherwise 0 remaining places on
            // a training that is not online gives "已报满" in white style; otherwise isApply 0 gives
            // "我要报名" in red style, and any other isApply value hides the button.
            if (listBean.getIsApply() == 1) {
                viewHolder.bt_registration_operation.setVisibility(View.VISIBLE);
                viewHolder.bt_registration_operation.setText("取消报名");
                viewHolder.bt_registration_operation.setTextColor(mContext.getResources().getColor(R.color.text_onlineregistration_font_c5));
                viewHolder.bt_registration_operation.setBackgroundResource(R.drawable.border_radius_red_selector);
            } else {
                // Online trainings (trainType 2) are never shown as full, whatever remainNum
                // holds.
                if ((listBean.getRemainNum() == 0) && listBean.getTrainType() != 2) {
                    viewHolder.bt_registration_operation.setVisibility(View.VISIBLE);
                    viewHolder.bt_registration_operation.setText("已报满");
                    viewHolder.bt_registration_operation.setTextColor(mContext.getResources().getColor(R.color.text_onlineregistration_font_c4));
                    viewHolder.bt_registration_operation.setBackgroundResource(R.drawable.border_radius_white_selector);
                } else {
                    if (listBean.getIsApply() == 0) {
                        viewHolder.bt_registration_operation.setVisibility(View.VISIBLE);
                        viewHolder.bt_registration_operation.setText("我要报名");
                        viewHolder.bt_registration_operation.setTextColor(mContext.getResources().getColor(R.color.text_onlineregistration_font_c5));
                        viewHolder.bt_registration_operation.setBackgroundResource(R.drawable.border_radius_red_selector);
                    } else {
                        viewHolder.bt_registration_operation.setVisibility(View.GONE);
                    }
                }
            }
        } else if ((listBean.getStatus() == 0) || (listBean.getStatus() == 3)) {
            viewHolder.bt_registration_operation.setVisibility(View.GONE);
        } else {
            viewHolder.bt_registration_operation.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds one card's views and handles clicks for both the card and its button.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_name, tv_date, tv_address;
        Button bt_registration_operation;

        public MyViewHolder(View view) {
            super(view);
            tv_title = ((TextView) view.findViewById(R.id.tv_title));
            tv_name = ((TextView) view.findViewById(R.id.tv_name));
            tv_date = ((TextView) view.findViewById(R.id.tv_date));
            tv_address = ((TextView) view.findViewById(R.id.tv_address));
            bt_registration_operation = ((Button) view.findViewById(R.id.bt_registration_operation));
            // The card and the button share this listener, and onClick tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            bt_registration_operation.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each tap is reported to DSAgent first, even when no listener is set.
            DSAgent.onClickView(view);
            if (R.id.bt_registration_operation == view.getId()) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClickListener(view, getAdapterPosition());
                }
            } else {
                if (mItemClickListener != null) {
                    // The text passed is the button's label, or an empty string when the button
                    // is GONE, so the listener can tell which state the row was in.
                    mItemClickListener.onItemClick(view, getAdapterPosition(), bt_registration_operation.getVisibility() == View.VISIBLE ? bt_registration_operation.getText().toString() : "");
                }
            }
        }
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Callback contract: onClickListener receives taps on the action button, and onItemClick
     * receives taps on the rest of the row along with the visible button label or "".
     */
    public interface OnItemClickListener {

        /**
         * position comes from getAdapterPosition and can be RecyclerView.NO_POSITION (-1) while
         * the row is being removed.
         */
        public void onClickListener(View view, int position);

        public void onItemClick(View view, int position, String str);
    }
}
