/*
 * Renders one mixed RecyclerView list: day headers, section titles, schedule entries, "no
 * schedule" placeholders, to-do items and Ycya tasks, all held in the shared mList.
 * getItemViewType picks a view type from the runtime class of each list element,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder
 * class to fill text, colours and click handlers. Schedule, placeholder and Ycya-delete clicks are
 * forwarded to an OnCalendarScheduleListListener set through the setter, and are dropped while
 * none is set. To-do and Ycya row clicks start other screens directly, by class name, ARouter path
 * or mini-app key.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.CircleView;
import com.belrario.assistant.R;
import com.belrario.assistant.calendarview.Util;
import com.belrario.assistant.entity.CalendarScheduleListDataEntity;
import com.belrario.assistant.entity.CalendarScheduleListDbEntity;
import com.belrario.assistant.entity.CalendarScheduleListTitleEntity;
import com.belrario.assistant.entity.CalendarScheduleListYcyaEntity;
import com.belrario.assistant.entity.ParametersMap;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.activity.AddScheduleActivity;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.config.MinAppConfig;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 日历日程列表适配器
 */
public class CalendarScheduleListAdapter extends BaseRecycleViewAdapter {

    /**
     * The view types run 1 to 6, each derived from Data_title_type, so changing its value shifts
     * all six. onCreateViewHolder treats any value that is not one of the five non-to-do types as
     * the to-do layout, so mList should hold only the entity classes tested in getItemViewType;
     * other classes would be bound as CalendarScheduleListDbEntity.
     */
    public static final int Data_title_type = 1; //时间标题
    public static final int Schedule_title_type = Data_title_type + 1; //日程标题
    public static final int Schedule_list_rc_type = Data_title_type + 2; //日程列表
    public static final int Schedule_list_db_type = Data_title_type + 3; //待办
    public static final int Schedule_list_rc_no_data_type = Data_title_type + 4; //无日程数据
    public static final int Schedule_list_ycya_type = Data_title_type + 5; //约陈约案
    /**
     * Indexed by Util.getWeekFormCalendar, so that call must return 0 to 6, with index 0 labelled
     * 周日.
     */
    private  String[] weeks = {"周日","周一","周二","周三","周四","周五","周六"};
    /**
     * Stays null until setOnCalendarScheduleListListener is called; every click handler checks it
     * at click time, so it can be set after rows are bound.
     */
    private OnCalendarScheduleListListener onCalendarScheduleListListener;

    public CalendarScheduleListAdapter(Context context, List mList) {
        super(context, mList);
    }

    /**
     * An EmpList whose localType is 1 becomes the placeholder row and any other EmpList a normal
     * schedule row, so one entity class backs two view types.
     */
    @Override
    public int getItemViewType(int position) {
        Object entity= mList.get(position);
        if(entity instanceof CalendarScheduleListDataEntity){
            return Data_title_type;
        }
        if(entity instanceof CalendarScheduleListTitleEntity){
            return Schedule_title_type;
        }
        if(entity instanceof ScheduleDetailBean.EmpList){
            ScheduleDetailBean.EmpList empListEntity = (ScheduleDetailBean.EmpList) entity;
            if(empListEntity!=null&&empListEntity.getLocalType()==1){
                return Schedule_list_rc_no_data_type;
            }
            return Schedule_list_rc_type;
        }
        if(entity instanceof CalendarScheduleListDbEntity){
            return Schedule_list_db_type;
        }
        if(entity instanceof CalendarScheduleListYcyaEntity){
            return Schedule_list_ycya_type;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only the five explicit types get their own layouts; every other value, including
     * Schedule_list_db_type, falls through to the to-do layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==Data_title_type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_calendar_schedule_list_data_title, parent, false);
            return new DataTitleViewHolder(view);
        }
        if(viewType==Schedule_title_type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_schedule_list_content_titile, parent, false);
            return new ContentTitleViewHolder(view);
        }
        if(viewType==Schedule_list_rc_type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_calendar_schedule_list_rc, parent, false);
            return new ContentRcViewHolder(view);
        }
        if(viewType==Schedule_list_rc_no_data_type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_calendar_schedule_list_rc_no_data, parent, false);
            return new ContentRcNoDataViewHolder(view);
        }
        if(viewType==Schedule_list_ycya_type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_calendar_schedule_list_ycya, parent, false);
            return new ContentYcyaViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_calendar_schedule_list_db, parent, false);
        return new ContentDbViewHolder(view);
    }

    /**
     * Branches on holder type rather than view type, and each branch casts mList.get(position) to
     * the entity class that getItemViewType paired with that holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = mList.get(position);
        if(holder instanceof DataTitleViewHolder){
            CalendarScheduleListDataEntity item= (CalendarScheduleListDataEntity) data;
            DataTitleViewHolder dataTitleViewHolder = (DataTitleViewHolder) holder;
            // Shows only the day of month; month and year are not shown on this header.
            dataTitleViewHolder.tvData.setText(String.valueOf(item.getCalendar().getDay()));
            dataTitleViewHolder.tvWeek.setText(weeks[Util.getWeekFormCalendar(item.getCalendar())]);
            // Explicit status wins: 2 gives "休", 3 gives "下午休" (both orange), 1 gives "班" (red).
            // Any other status falls back to the calendar: a day whose isWeekend() is true shows
            // "休", otherwise "班". Every branch sets both text and colour, so a recycled header
            // never keeps the previous day's label.
            if (item.getStatus()==2) {
                dataTitleViewHolder.tvStatus.setText("休");
                dataTitleViewHolder.tvStatus.setTextColor(Color.parseColor("#ff8800"));
            } else if(item.getStatus()==3){
                dataTitleViewHolder.tvStatus.setText("下午休");
                dataTitleViewHolder.tvStatus.setTextColor(Color.parseColor("#ff8800"));
            } else if (item.getStatus()==1) {
                dataTitleViewHolder.tvStatus.setText("班");
                dataTitleViewHolder.tvStatus.setTextColor(Color.parseColor("#ffe03236"));
            } else {
                if(item.getCalendar().isWeekend()){
                    dataTitleViewHolder.tvStatus.setText("休");
                    dataTitleViewHolder.tvStatus.setTextColor(Color.parseColor("#ff8800"));
                }else {
                    dataTitleViewHolder.tvStatus.setText("班");
                    dataTitleViewHolder.tvStatus.setTextColor(Color.parseColor("#ffe03236"));
                }
            }

        }else if(holder instanceof ContentTitleViewHolder){
            CalendarScheduleListTitleEntity item= (CalendarScheduleListTitleEntity) data;
            ContentTitleViewHolder viewHolder = (ContentTitleViewHolder) holder;
            // Colour and text both come from the title entity; the colour is an int applied
            // directly to the side bar view.
            viewHolder.view.setBackgroundColor(item.getTitleTypeColor());
            viewHolder.textView.setText(item.getTitleStr());
        }else if(holder instanceof ContentRcNoDataViewHolder){
            // The listener is attached on every bind because holders are recycled; each new
            // listener captures this position's entity, replacing the one from the previous item.
            ScheduleDetailBean.EmpList emp_entity = (ScheduleDetailBean.EmpList) mList.get(position);
            ContentRcNoDataViewHolder viewHolder = (ContentRcNoDataViewHolder) holder;
            viewHolder.tvCreateSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                      if(onCalendarScheduleListListener!=null){
                          onCalendarScheduleListListener.onCreateSchedule(emp_entity);
                      }
                }
            });
        }else if(holder instanceof ContentRcViewHolder){
            ScheduleDetailBean.EmpList entity = (ScheduleDetailBean.EmpList) mList.get(position);
            ContentRcViewHolder viewHolder = (ContentRcViewHolder) holder;
            // An empty title is shown as "无主题".
            viewHolder.tvTitle.setText(StringUtils.isEmpty(entity.getTitle())?"无主题":entity.getTitle());
            // Reset to black on every bind, because a recycled holder may still carry the grey set
            // for a declined or past entry.
            viewHolder.tvTitle.setTextColor(Color.parseColor("#000000"));
            StringBuilder stringBuilder = new StringBuilder();
            String startEndTime = "";
            // dayType 1 shows dates only, collapsed to a single date when start and end format to
            // the same string: "3月5日" to "3月7日" gives "3月5日-3月7日", same-day gives "3月5日". dayType
            // 2 shows date and time on both ends; any other value shows times only, such as
            // "09:00-10:30".
            if(entity.getDayType()==1){
                String startTime = DateUtil.transferLongToDate("M月d日", entity.getStartTime());
                String endTime = DateUtil.transferLongToDate("M月d日", entity.getEndTime());
                if(!startTime.equals(endTime)){
                    startTime=startTime+"-"+endTime;
                }
                startEndTime=startTime;
            }else if(entity.getDayType()==2){
                startEndTime = DateUtil.transferLongToDate("M月d日 HH:mm", entity.getStartTime()) + "-" + DateUtil.transferLongToDate("M月d日 HH:mm", entity.getEndTime());
            }else{
                startEndTime = DateUtil.transferLongToDate("HH:mm", entity.getStartTime()) + "-" + DateUtil.transferLongToDate("HH:mm", entity.getEndTime());
            }
            // The summary reads time, organizer plus "组织", then room names or, only when those are
            // empty, custom content, then "视频会议" when video content is non-empty, for example
            // "09:00-10:30，X组织，Room A，视频会议".
            stringBuilder.append(startEndTime);
            stringBuilder.append("，");
            // StringBuilder appends the text "null" when the organizer name is null.
            stringBuilder.append(entity.getOrganizerName());
            stringBuilder.append("组织");
            if(!TextUtils.isEmpty(entity.getRoomNames())){
                stringBuilder.append("，");
                stringBuilder.append(entity.getRoomNames());
            }else if(!TextUtils.isEmpty(entity.getCustomContent())){
                stringBuilder.append("，");
                stringBuilder.append(entity.getCustomContent());
            }
            if(!TextUtils.isEmpty(entity.getVideoContent())){
                stringBuilder.append("，");
                stringBuilder.append("视频会议");

            }
            viewHolder.tvContent.setText(stringBuilder.toString());
            viewHolder.tvContent.setTextColor(Color.parseColor("#666666"));
            // Status 1 shows "已接受" in blue and 2 shows "已待定" in orange. Status 4 shows "已拒绝" and
            // greys title and content as well. Any other value shows "未回复" with only the label
            // greyed.
            if(entity.getStatus() == 1){
                viewHolder.tvStatus.setText("已接受");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#2D91E6"));
            }else if(entity.getStatus()==2){
                viewHolder.tvStatus.setText("已待定");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#FF9100"));
            } else if(entity.getStatus()==4){
                viewHolder.tvStatus.setText("已拒绝");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#BFBFBF"));
                viewHolder.tvTitle.setTextColor(Color.parseColor("#BFBFBF"));
                viewHolder.tvContent.setTextColor(Color.parseColor("#BFBFBF"));
            }else{
                viewHolder.tvStatus.setText("未回复");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#BFBFBF"));
            }
            // Reset every bind so a recycled row does not keep the faded colour set below.
            viewHolder.circleView.setColor(Color.parseColor("#E03236"));
            //如果是已经过期的时间，全部灰色
            long endTime = entity.getEndTime();
            // Checked against the clock only when the row binds, so an entry that ends while it is
            // on screen stays coloured until it is rebound. The comparison is strict, and an
            // expired entry overrides every status colour above. The circle keeps the same red
            // with alpha 0x73.
            if(Calendar.getInstance().getTimeInMillis()>endTime){
                viewHolder.tvStatus.setTextColor(Color.parseColor("#BFBFBF"));
                viewHolder.tvTitle.setTextColor(Color.parseColor("#BFBFBF"));
                viewHolder.tvContent.setTextColor(Color.parseColor("#BFBFBF"));
                viewHolder.circleView.setColor(Color.parseColor("#73E03236"));
            }
            // Row tap hands the captured entity to onScheduleDetail; nothing happens without a
            // listener.
            viewHolder.clRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if(onCalendarScheduleListListener!=null){
                        onCalendarScheduleListListener.onScheduleDetail(entity);
                    }
                }
            });
        }else if(holder instanceof ContentDbViewHolder){
            CalendarScheduleListDbEntity entity = (CalendarScheduleListDbEntity) mList.get(position);
            ContentDbViewHolder viewHolder = (ContentDbViewHolder) holder;
            viewHolder.tvTitle.setText(entity.getTitle());
            // Visibility is set in both branches because a recycled holder may have shown a hint
            // for a previous item.
            if(!StringUtils.isEmpty(entity.getHintMsg())){
                viewHolder.tvTitleTip.setVisibility(View.VISIBLE);
                viewHolder.tvTitleTip.setText(entity.getHintMsg());
            }else{
                viewHolder.tvTitleTip.setVisibility(View.GONE);
            }
            // The parameters string is parsed with fastjson on every bind and stored on the
            // entity, where the click handler reads it. When the string is empty, any map already
            // stored on the entity is kept.
            if(!StringUtils.isEmpty(entity.getParameters())){
                entity.setParametersMap(JSON.parseObject(entity.getParameters(), ParametersMap.class));
            }
            // The button label comes from buttonName and defaults to "转日程" when there is no map or
            // the name is empty.
            if(entity.getParametersMap()!=null){
                if(!TextUtils.isEmpty(entity.getParametersMap().getButtonName())){
                    viewHolder.tvCheck.setText(entity.getParametersMap().getButtonName());
                }else{
                    viewHolder.tvCheck.setText("转日程");
                }
            }else{
                viewHolder.tvCheck.setText("转日程");
            }
            // With a ParametersMap, buttonValue picks the target. "ky001" is matched ignoring
            // case; the other values must match exactly. An empty or unmatched value does nothing.
            // Without a map, AddScheduleActivity opens with today's date and the to-do title as
            // the message.
            viewHolder.tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if(entity.getParametersMap()!=null){
                        if(!TextUtils.isEmpty(entity.getParametersMap().getButtonValue())){
                            if(entity.getParametersMap().getButtonValue().equalsIgnoreCase("ky001")){
                                try {
                                    // The target is looked up by class name at click time; when
                                    // that class is not in the app, ClassNotFoundException is
                                    // caught and the tap opens nothing.
                                    Class<?> classOne = Class.forName("com.belrario.cus.activity.NewCusListActivity");
                                    Intent intent = new Intent(mContext, classOne);
                                    intent.putExtra("value", "ky001");
                                    intent.putExtra("type",1);
                                    intent.putExtra("source",1);
                                    mContext.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }else if(entity.getParametersMap().getButtonValue().equals("cj_zlcjbgws")){
                                try {
                                    Intent intentRent = new Intent();
                                    Class<?> classRent = Class.forName("com.belrario.deal.library.mydeal.activity.RentTransactionReportActivity");
                                    intentRent.setClass(mContext, classRent);
                                    // detailId and type "2" are added only when cjId is non-empty;
                                    // otherwise the report screen starts with no extras.
                                    if(!TextUtils.isEmpty(entity.getParametersMap().getCjId())){
                                        intentRent.putExtra("detailId",entity.getParametersMap().getCjId());
                                        intentRent.putExtra( "type", "2");
                                    }
                                    mContext.startActivity(intentRent);
                                } catch (ClassNotFoundException e) {
                                }
                            }else if(entity.getParametersMap().getButtonValue().equals("ht_qrqs")){
                                // Opened through ARouter by path rather than by class, passing
                                // htId and signTypeInt 1.
                                ARouter.getInstance()
                                        .build("/finance/e_contract/SignProgressActivity")
                                        .withString("htId",entity.getParametersMap().getHtId())
                                        .withInt("signTypeInt", 1)
                                        .navigation();
                            }else if(entity.getParametersMap().getButtonValue().equals("ai_train")) {
                                try {
                                    // Launches the mini-app host with a fixed key, empty icon and
                                    // fixed name, resolved by class name like the ky001 branch.
                                    Class<?> classOne = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                                    Intent intent = new Intent(mContext, classOne);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    intent.putExtra("minAppKey", "16");
                                    intent.putExtra("minAppIcon", "");
                                    intent.putExtra("minAppName", "现场评估");
                                    mContext.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else{
                        Intent intent = new Intent(mContext, AddScheduleActivity.class);
                        Calendar c = Calendar.getInstance();
                        // Built as year-month-day without zero padding. MONTH is zero-based, hence
                        // the +1: MONTH 2 and day 5 give "-3-5".
                        intent.putExtra("selectedDay", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
                        intent.putExtra("messageContent", entity.getTitle());
                        mContext.startActivity(intent);
                    }

                }
            });
        } else if (holder instanceof ContentYcyaViewHolder) {
            CalendarScheduleListYcyaEntity entity = (CalendarScheduleListYcyaEntity) mList.get(position);
            ContentYcyaViewHolder viewHolder = (ContentYcyaViewHolder) holder;
            viewHolder.tvTitle.setText(entity.getTaskTitle());
            // The check button only reports the entity through onDelYcya; removing the row is left
            // to the listener.
            viewHolder.tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (onCalendarScheduleListListener != null) {
                        onCalendarScheduleListListener.onDelYcya(entity);
                    }
                }
            });
            // Row tap opens the Ycya mini-app on its edit page. When MinAppConfig returns no app
            // id, the tap does nothing.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    String ycyaMinApp = MinAppConfig.getMinAppIdYCYA(mContext);
                    // The id is turned into a string, so the encoded JSON carries it as
                    // {"id":"<id>"}.
                    String paramName="editTask.html?params="+getYcyaParamJson(entity.getId()+"");
                    if (!TextUtils.isEmpty(ycyaMinApp)) {
                        try {
                            Class<?> classTwo = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intentTwo = new Intent(mContext, classTwo);
                            intentTwo.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            // The same mini-app id is used as the intent action, a category and
                            // the minAppKey extra.
                            intentTwo.setAction(ycyaMinApp);
                            intentTwo.addCategory(ycyaMinApp);
                            intentTwo.putExtra("minAppKey", ycyaMinApp);
                            if (!TextUtils.isEmpty(paramName)) {
                                intentTwo.putExtra("minAppPage", paramName);
                            }
                            mContext.startActivity(intentTwo);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 待办ViewHolder
     */
    class ContentDbViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views for the to-do row; tvCheck is the action button whose label and target come from
         * the entity's ParametersMap.
         */
        private TextView tvTitle;
        private TextView tvTitleTip;
        private TextView tvCheck;
        public ContentDbViewHolder(View view){
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitleTip = (TextView) view.findViewById(R.id.tv_title_tip);
            tvCheck = (TextView) view.findViewById(R.id.tv_check);
        }
    }

    /**
     * 日程无数据ViewHolder
     */
    class ContentRcNoDataViewHolder extends RecyclerView.ViewHolder{

        /**
         * root is looked up but binding uses only tvCreateSchedule, whose tap calls
         * onCreateSchedule.
         */
        LinearLayout root;
        TextView tvCreateSchedule;
        public ContentRcNoDataViewHolder(View view){
            super(view);
            root = view.findViewById(R.id.root);
            tvCreateSchedule = (TextView) view.findViewById(R.id.tv_create_schedule);
        }
    }

    /**
     * 约陈约案ViewHolder
     */
    class ContentYcyaViewHolder extends RecyclerView.ViewHolder{
        /**
         * root takes the open-task tap; tvCheck takes the delete tap.
         */
        View root;
        TextView tvTitle;
        TextView tvCheck;

        public ContentYcyaViewHolder(View view){
            super(view);
            root=view.findViewById(R.id.root);
            tvTitle= (TextView) view.findViewById(R.id.tv_title);
            tvCheck= (TextView) view.findViewById(R.id.tv_check);
        }
    }

    /**
     * 日期标题ViewHolder
     */
    class DataTitleViewHolder extends RecyclerView.ViewHolder{
        /**
         * tvData holds the day number, tvWeek the weekday label and tvStatus the rest/work marker.
         */
        private TextView tvData;
        private TextView tvWeek;
        private TextView tvStatus;
        public DataTitleViewHolder(View view){
            super(view);
            tvData = (TextView) view.findViewById(R.id.tv_data);
            tvWeek = (TextView) view.findViewById(R.id.tv_week);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    /**
     * Holds the section title row: view is the coloured bar and textView the title text.
     */
    class ContentTitleViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        View view;
        TextView textView;
        public ContentTitleViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.root);
            // The constructor parameter shadows the field, so this.view is needed to store the bar
            // view.
            this.view = view.findViewById(R.id.view);
            this.textView = view.findViewById(R.id.tv_title);
        }
    }


    /**
     * 日程ViewHolder
     */
    class ContentRcViewHolder extends RecyclerView.ViewHolder{
        /**
         * clRoot takes the tap that opens schedule detail; circleView is the coloured dot that
         * fades once the entry's end time has passed.
         */
        ConstraintLayout clRoot;
        CircleView circleView;
        TextView tvTitle;
        TextView tvStatus;
        TextView tvContent;
        public ContentRcViewHolder(View view){
            super(view);
            circleView = view.findViewById(R.id.cv);
            clRoot = view.findViewById(R.id.root);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Handlers read this field when clicked, not when bound, so a replacement listener also serves
     * rows that are already on screen.
     */
    public void setOnCalendarScheduleListListener(OnCalendarScheduleListListener onCalendarScheduleListListener) {
        this.onCalendarScheduleListListener = onCalendarScheduleListListener;
    }

    /**
     * Callbacks for the rows the adapter does not handle itself: opening a schedule, creating one
     * from a placeholder, and deleting a Ycya task.
     */
    public interface OnCalendarScheduleListListener{
        void onScheduleDetail(ScheduleDetailBean.EmpList entity);
        void onCreateSchedule(ScheduleDetailBean.EmpList entity);
        void onDelYcya(CalendarScheduleListYcyaEntity entity);
    }
    /**
     * Serialises {"id": ids} with fastjson, then Base64-encodes the bytes with NO_WRAP so the
     * result has no line breaks and fits on one query string after "params=".
     */
    private String getYcyaParamJson(String ids){
        JSONObject jsonObject=new JSONObject();
          jsonObject.put("id",ids);
        String paramsJsonStr = JSON.toJSONString(jsonObject);
        return Base64.encodeToString(paramsJsonStr.getBytes(), Base64.NO_WRAP);
    }
}
