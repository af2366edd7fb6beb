/*
 * Binds each ScheduleDetailBean.EmpList to a row of a day's schedule list, made of a coloured tag
 * view, a description line and a time line. onBindViewHolder first sets the tag colour and
 * strike-through from status 4 and from whether the end time has passed. It then builds the
 * description, and the signed-in worker's own organized-but-not-joined schedules recolour the
 * whole row at that step. Last it formats the time by day type. Tag colours come from
 * AssistantDataUtil palettes, indexed by the employee's position among the sub-people ids, and a
 * row click opens ScheduleDetailActivity.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.activity.ScheduleDetailActivity;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Rows are read from mList and inflated with mContext, both supplied by BaseRecycleViewAdapter, so
 * a change to the list shows only after the adapter is notified.
 */
public class CalendarForMonthDayPageAdapter extends BaseRecycleViewAdapter<ScheduleDetailBean.EmpList> {

    public CalendarForMonthDayPageAdapter(Context context, List<ScheduleDetailBean.EmpList> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, since RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_for_month_day_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ScheduleDetailBean.EmpList entity = mList.get(position);

        // The index stays 0 for employees that are not keys of the sub-people map, so they share
        // the first palette colour.
        int tagIndex = 0;
        boolean isMain = AssistantDataUtil.getInstance().getSubPeopleIds().containsKey(entity.getEmpNumber());
        if (isMain) {
            // The key set is copied into a list so indexOf gives the employee's position in the
            // map's iteration order; with keys [A, B, C], employee B gets tagIndex 1.
            List<String> subEmpNumberList = new ArrayList<>(AssistantDataUtil.getInstance().getSubPeopleIds().keySet());
            tagIndex = subEmpNumberList.indexOf(entity.getEmpNumber());
            // containsKey was checked just above, so this only guards the lookup and maps a miss
            // to the first palette slot.
            if (tagIndex == -1) {
                tagIndex = 0;
            }
        }

        boolean isOutOfTime = false;
        long dayEndTime = entity.getEndTime();
        Calendar currentTime = Calendar.getInstance();
        long currentTimeMillis = currentTime.getTimeInMillis();
        // The comparison is strict, so a schedule whose end time equals the current millisecond
        // still counts as running.
        if (currentTimeMillis > dayEndTime) {
            isOutOfTime = true;
        }

        // Strike-through is added in this branch and cleared in the other because a recycled
        // holder keeps the paint flags of the row it showed before.
        if (entity.getStatus() == 4) { //拒绝
            if (isOutOfTime){
                //日程超过有效期 删除线  并且颜色透明
                ((ViewHolder) holder).tvName.setTextColor(Color.parseColor("#73999999"));
                ((ViewHolder) holder).view.setBackgroundResource(R.drawable.bg_schedule_status_reject_out_time);
            }else{
                //删除线代表该日程被拒绝
                ((ViewHolder) holder).tvName.setTextColor(Color.parseColor("#999999"));
                ((ViewHolder) holder).view.setBackgroundResource(R.drawable.bg_schedule_status_reject);
            }
            ((ViewHolder) holder).tvName.setPaintFlags(((ViewHolder) holder).tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else { //参与
            // The palette index wraps with modulo, so with a palette of length 5 a tagIndex of 7
            // uses color[2].
            int[] color;
            if (isOutOfTime){
                color = AssistantDataUtil.TEXT_COLOR_SEL_OUT_TIME;
                ((ViewHolder) holder).tvName.setTextColor(Color.parseColor("#CCCCCC"));
            }else{
                color = AssistantDataUtil.TEXT_COLOR_SEL;
                ((ViewHolder) holder).tvName.setTextColor(Color.parseColor("#000000"));
            }
            ((ViewHolder) holder).view.setBackgroundColor(color[tagIndex % color.length]);
            //去掉拒绝删除线
            ((ViewHolder) holder).tvName.setPaintFlags(((ViewHolder) holder).tvName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The time text colour depends only on the end time, not on status, and the organizer
        // branch below may still override it.
        if (currentTimeMillis > dayEndTime) {
            ((ViewHolder) holder).tvTime.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            ((ViewHolder) holder).tvTime.setTextColor(Color.parseColor("#999999"));
        }

        StringBuilder tvNameBuilder = new StringBuilder();
        String myWork = UserPreferenceUtils.getInstance(mContext).getWorkerId();

        // Only rows that belong to the signed-in worker get an answer label; other people's rows
        // are labelled with their name instead.
        if (myWork.equals(entity.getEmpNumber())){//主日程人是我本人
            if (myWork.equals(entity.getOrganizerNumber())){//organizerId是我本人
                //参加还是拒绝，该判断根据参与人id集合判断 其次是status也可以判断 4代表拒绝
                if (StringUtils.isEmpty(entity.getParticipateIds()) || !Arrays.asList(entity.getParticipateIds().split(",")).contains(myWork)) {
                    // This is reached when the participant ids are empty or none of the
                    // comma-split items equals the worker id exactly. "1001,1002" matches 1002,
                    // but an item with a leading space would not. The colours set here run after
                    // the status colouring above, so they win.
                    tvNameBuilder.append("[不参与]");
                    if (isOutOfTime){
                        ((ViewHolder) holder).tvName.setTextColor(Color.parseColor("#73CCCCCC"));
                        ((ViewHolder) holder).tvTime.setTextColor(Color.parseColor("#73CCCCCC"));
                        ((ViewHolder) holder).view.setBackgroundResource(R.drawable.bg_schedule_status_reject_out_time);
                    }else{
                        ((ViewHolder) holder).tvName.setTextColor(Color.parseColor("#999999"));
                        ((ViewHolder) holder).tvTime.setTextColor(Color.parseColor("#999999"));
                        ((ViewHolder) holder).view.setBackgroundResource(R.drawable.bg_schedule_status_reject);
                    }
                } else {
                    // The worker is both organizer and a listed participant, so status alone picks
                    // between the two labels.
                    if (entity.getStatus() == 4) { //拒绝
                        tvNameBuilder.append("[拒绝]");
                    } else {
                        tvNameBuilder.append("[参与]");
                    }
                }
            }else{
                if (entity.getStatus() == 4) { //拒绝
                    tvNameBuilder.append("[拒绝]");
                } else {
                    tvNameBuilder.append("[参与]");
                }
            }

            // An empty title falls back to a fixed placeholder. Room names take precedence over
            // custom content and only one of the two is appended, followed by the video marker.
            // For example, title 周会, rooms A101 and video set give "[参与]周会,A101,视频会议".
            tvNameBuilder.append(StringUtils.isEmpty(entity.getTitle()) ? "无主题" : entity.getTitle());

            if (!StringUtils.isEmpty(entity.getRoomNames())) {
                tvNameBuilder.append(",");
                tvNameBuilder.append(entity.getRoomNames());
            } else if (!StringUtils.isEmpty(entity.getCustomContent())) {
                tvNameBuilder.append(",");
                tvNameBuilder.append(entity.getCustomContent());
            }

            if (!StringUtils.isEmpty(entity.getVideoContent())) {
                tvNameBuilder.append(",");
                tvNameBuilder.append("视频会议");
            }
        } else {
            // Because && binds tighter than ||, the title shows when the worker is a listed
            // participant or is the organizer; otherwise only a fixed non-public label follows the
            // name.
            tvNameBuilder.append(entity.getEmpName() + " ");
            //当前人是否参与 或者 为组织人
            if (!StringUtils.isEmpty(entity.getParticipateIds())&&Arrays.asList(entity.getParticipateIds().split(",")).contains(myWork) || myWork.equals(entity.getOrganizerNumber())) {
                tvNameBuilder.append(StringUtils.isEmpty(entity.getTitle()) ? "无主题" : entity.getTitle());
            } else {
                tvNameBuilder.append("非公开日程");
            }
        }

        ((ViewHolder) holder).tvName.setText(tvNameBuilder.toString());

        StringBuilder tvTimeBuilder = new StringBuilder();
        // dayType 1 shows one date and adds the end date only when the two formatted days differ,
        // so a same-day span reads 3月5日. dayType 2 always shows start-end, and any other value
        // shows only the start time as HH:mm.
        if (entity.getDayType() == 1) {
            String start = DateUtil.transferLongToDate("M月d日", entity.getStartTime());
            String end = DateUtil.transferLongToDate("M月d日", entity.getEndTime());
            tvTimeBuilder.append(start);
            if (!start.equals(end)) {
                tvTimeBuilder.append("-");
                tvTimeBuilder.append(end);
            }
        } else if (entity.getDayType() == 2) {
            String start = DateUtil.transferLongToDate("M月d日", entity.getStartTime());
            String end = DateUtil.transferLongToDate("M月d日", entity.getEndTime());
            tvTimeBuilder.append(start);
            tvTimeBuilder.append("-");
            tvTimeBuilder.append(end);
        } else {
            tvTimeBuilder.append(DateUtil.transferLongToDate("HH:mm", entity.getStartTime()));
        }

        ((ViewHolder) holder).tvTime.setText(tvTimeBuilder.toString());
        ((ViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click view goes to DSAgent before navigation starts.
                DSAgent.onClickView(v);
                Bundle bundle = new Bundle();
                // The detail screen receives the row's employee number, name and schedule id, with
                // the id converted to a string.
                bundle.putString("workerId", entity.getEmpNumber());
                bundle.putString("belongName", entity.getEmpName());
                bundle.putString("scheduleId", String.valueOf(entity.getScheduleId()));
                IntentUtil.gotoActivity(mContext, ScheduleDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Looks up the row's views once per inflation; the time text is the view with id tv_data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout rootLayout;
        View view;
        TextView tvName;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            view = itemView.findViewById(R.id.view);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_data);
        }
    }
}
