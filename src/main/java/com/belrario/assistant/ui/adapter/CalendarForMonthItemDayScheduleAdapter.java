/*
 * Binds each ScheduleDetailBean.EmpList to a compact row of one text line and a coloured tag view.
 * onBindViewHolder builds a labelled description from the signed-in worker's relation to the
 * schedule. It then colours the text and tag from status 4 and from whether the end time has
 * passed, using AssistantDataUtil palettes indexed by the employee's position among the sub-people
 * ids. Row clicks carry no item data and are forwarded to an optional OnClickListener set through
 * setOnClickListener.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CalendarForMonthItemDayScheduleAdapter extends BaseRecycleViewAdapter<ScheduleDetailBean.EmpList> {

    public CalendarForMonthItemDayScheduleAdapter(Context context, List<ScheduleDetailBean.EmpList> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_for_month_item_day_schedule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ScheduleDetailBean.EmpList entity = mList.get(position);
        StringBuilder tvNameBuilder = new StringBuilder();
        String myWork = UserPreferenceUtils.getInstance(mContext).getWorkerId();
        // For the worker's own rows the prefix is an answer label; the not-participating case
        // changes only the text here, and colours come solely from status and end time further
        // down.
        if (myWork.equals(entity.getEmpNumber())){//主日程人是我本人
            if (myWork.equals(entity.getOrganizerNumber())){//organizerId是我本人
                //参加还是拒绝，该判断根据参与人id集合判断 其次是status也可以判断 4代表拒绝
                if (StringUtils.isEmpty(entity.getParticipateIds()) || !Arrays.asList(entity.getParticipateIds().split(",")).contains(myWork)) {
                    // This is chosen when the participant ids are empty or no comma-split item
                    // equals the worker id exactly, whatever the status is.
                    tvNameBuilder.append("[不参与]");
                } else {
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

            // An empty title falls back to a placeholder, and room names win over custom content
            // before the video marker is added. For example, title 周会 with custom content 线上 and
            // no video gives "[参与]周会,线上".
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
            tvNameBuilder.append(entity.getEmpName() + " ");

            //当前人是否参与 或者 为组织人
            if (!StringUtils.isEmpty(entity.getParticipateIds())&&Arrays.asList(entity.getParticipateIds().split(",")).contains(myWork) || myWork.equals(entity.getOrganizerNumber())) {
                // Since && binds tighter than ||, the title shows for a listed participant or for
                // the organizer; anyone else sees the name followed by a fixed non-public label.
                tvNameBuilder.append(StringUtils.isEmpty(entity.getTitle()) ? "无主题" : entity.getTitle());
            } else {
                tvNameBuilder.append("非公开日程");
            }
        }

        ((ViewHolder) holder).textView.setText(tvNameBuilder.toString());

        //如果已经结束 则文字颜色浅色
        long dayEndTime = entity.getEndTime();
        // The current time is read once per bind, so a visible row does not recolour itself when
        // its end time passes.
        Calendar currentTime = Calendar.getInstance();
        long currentTimeMillis = currentTime.getTimeInMillis();

        int tagIndex = 0;
        boolean isMain = AssistantDataUtil.getInstance().getSubPeopleIds().containsKey(entity.getEmpNumber());
        if (isMain) {
            List<String> subEmpNumberList = new ArrayList<>(AssistantDataUtil.getInstance().getSubPeopleIds().keySet());
            // The position in the sub-people map's key-set order picks the palette slot, and a
            // miss falls back to 0 like employees outside the map.
            tagIndex = subEmpNumberList.indexOf(entity.getEmpNumber());
            if (tagIndex == -1) {
                tagIndex = 0;
            }
        }

        // Strike-through is set here and removed in the else branch because a recycled holder
        // keeps the previous row's paint flags.
        if (entity.getStatus() == 4) { //拒绝
            ((ViewHolder) holder).textView.setPaintFlags(((ViewHolder) holder).textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The comparison is strict, so a schedule is ended only after its end time, not at it.
            if (currentTimeMillis > dayEndTime) {
                ((ViewHolder) holder).textView.setTextColor(Color.parseColor("#73999999"));
                ((ViewHolder) holder).viewTag.setBackgroundResource(R.drawable.bg_schedule_status_reject_out_time);
            } else {
                //删除线代表该日程被拒绝
                ((ViewHolder) holder).textView.setTextColor(Color.parseColor("#999999"));
                ((ViewHolder) holder).viewTag.setBackgroundResource(R.drawable.bg_schedule_status_reject);
            }

        } else { //不删除线代表参与
            //去掉拒绝删除线
            ((ViewHolder) holder).textView.setPaintFlags(((ViewHolder) holder).textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            // The palette index wraps with modulo, so a tagIndex of 6 on a palette of length 4
            // uses color[2].
            int[] color;
            if (currentTimeMillis > dayEndTime) {
                color = AssistantDataUtil.TEXT_COLOR_SEL_OUT_TIME;
                ((ViewHolder) holder).textView.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                color = AssistantDataUtil.TEXT_COLOR_SEL;
                ((ViewHolder) holder).textView.setTextColor(Color.parseColor("#000000"));
            }
            ((ViewHolder) holder).viewTag.setBackgroundColor(color[tagIndex % color.length]);
        }


        ((ViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Without a listener, a click only reaches DSAgent.
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflation; the tag view is the one with id view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View root;
        View viewTag;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            viewTag = itemView.findViewById(R.id.view);
            textView = itemView.findViewById(R.id.text);
        }
    }

    /**
     * This stays null until setOnClickListener is called, and because it is read at each click,
     * replacing it also affects rows already bound.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The callback takes no arguments, so the clicked row or schedule is not passed to the
     * receiver.
     */
    public interface OnClickListener {
        void onClick();
    }
}
