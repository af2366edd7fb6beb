/*
 * Shows a list of to-do reminders, one row per AutoAiRemindEntity, and turns a tap on each row's
 * action label into navigation. onBindViewHolder fills the title, hint, risk colour, label and
 * divider from the entity, then attaches a click listener that closes over that entity. When the
 * entity has a parameters map, its button value picks the screen to open, either by class name
 * through reflection or by an ARouter path; without one, the reminder is turned into a new
 * schedule entry. Some branches also send an analytics event through DSAgent. The constructor,
 * setData and the binding methods all share one list reference.
 */
package com.belrario.assistant.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.assistant.entity.AutoAiRemindEntity;
import com.belrario.assistant.ui.activity.AddScheduleActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 待办事项适配器
 */

public class DaiBanShiXiangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The list passed to the constructor is kept as is, not copied, so setData clears and refills
     * that same list object.
     */
    private List<AutoAiRemindEntity> dataList = null;

    public DaiBanShiXiangAdapter(Context mContext, List<AutoAiRemindEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_daibanshixiang, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind reads the entity at the current position, and the listener below captures it,
        // so a recycled holder gets a new listener for its new item.
        final AutoAiRemindEntity itemBean = dataList.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tvName.setText(itemBean.getTitle());

        // An empty hint sets the hint view to GONE, so rows without a hint take no space for it.
        if (!StringUtils.isEmpty(itemBean.getHintMsg())) {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(itemBean.getHintMsg());
        } else {
            viewHolder.tvContent.setVisibility(View.GONE);
        }

        //提醒等级,1为低风险，绿色；2为中风险，黄色；3为高风险，红色
        if (itemBean.getRemindGrade() == 3){
            viewHolder.tvContent.setTextColor(Color.parseColor("#FF2C3E"));
            viewHolder.v_status_level.setBackgroundResource(R.drawable.circular_red);
        }else if (itemBean.getRemindGrade() == 2){
            viewHolder.tvContent.setTextColor(Color.parseColor("#F8B400"));
            viewHolder.v_status_level.setBackgroundResource(R.drawable.circular_yellow);
        }else {
            // Any grade other than 3 or 2 lands here and is shown as green, including 0 or an
            // unexpected value.
            viewHolder.tvContent.setTextColor(Color.parseColor("#10B583"));
            viewHolder.v_status_level.setBackgroundResource(R.drawable.circular_green);
        }

        // The label shows the button name when one exists; otherwise it shows the layout's
        // original text.
        if (itemBean.getParametersMap() != null && !TextUtils.isEmpty(itemBean.getParametersMap().getButtonName())) {
            viewHolder.tv_plan_remind.setText(itemBean.getParametersMap().getButtonName());
        } else {
            // The layout's text must be restored here because a recycled holder may still show
            // another item's button name.
            viewHolder.tv_plan_remind.setText(viewHolder.defaultPlanRemind);
        }

        // The divider is hidden only under the final row; with a single item, position 0 is the
        // last and no divider shows.
        if (position == dataList.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        viewHolder.tv_plan_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes to DSAgent before any branching, so it is passed on even when the
                // tap then does nothing.
                DSAgent.onClickView(v);
                if (itemBean.getParametersMap() != null) {

                    // A null or empty button value ends the tap here; a value that matches none of
                    // the branches below also does nothing.
                    if (TextUtils.isEmpty(itemBean.getParametersMap().getButtonValue()))
                        return;

                    // Only this value is compared ignoring case; the other branches need an exact
                    // match.
                    if (itemBean.getParametersMap().getButtonValue().equalsIgnoreCase("ky001")) {
                        try {
                            // The target activity is looked up by name at run time; if the class
                            // is absent, the exception is caught and no screen opens.
                            Class c = Class.forName("com.belrario.cus.activity.NewCusListActivity");
                            Intent intent = new Intent(mContext, c);
                            intent.putExtra("value", "ky001");
                            intent.putExtra("type", 1);
                            intent.putExtra("source", 1);
                            // The event call comes after the try block, so the event is sent even
                            // when the class lookup failed.
                            mContext.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                        //发送埋点信息
                        DSAgent.onEvent("ZNZL040",
                                JSON.toJSONString(new AssistantDsEntity("ZNZL040",
                                        itemBean.getParametersMap().getButtonName(),
                                        itemBean.getParametersMap().getButtonValue(),
                                        new AssistantDsEntity.EventValue(
                                                UserPreferenceUtils.
                                                        getInstance(mContext).getWorkerId(),
                                                itemBean.getTitle(), ""))));

                    } else if (itemBean.getParametersMap().getButtonValue().equals("cj_zlcjbgws")) {//租成交报告

                        try {
                            Intent intent = new Intent();
                            Class c = Class.forName("com.belrario.deal.library.mydeal.activity.RentTransactionReportActivity");
                            intent.setClass(mContext, c);
                            // The detail id and type extras are added only when a deal id is
                            // present; otherwise the report opens with no extras.
                            if (!TextUtils.isEmpty(itemBean.getParametersMap().getCjId())) {
                                intent.putExtra("detailId", itemBean.getParametersMap().getCjId());
                                intent.putExtra("type", "2");
                            }
                            // After starting the report, mContext is cast to Activity and
                            // finished, so this branch needs an Activity context; a failed class
                            // lookup skips both steps.
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        } catch (ClassNotFoundException e) {
                        }

                    } else if (itemBean.getParametersMap().getButtonValue().equals("ht_qrqs")) {//签约合同进度

                        // This branch navigates by an ARouter path instead of a class lookup,
                        // passing the contract id and a fixed sign type of 1.
                        ARouter.getInstance().build("/finance/e_contract/SignProgressActivity")
                                .withString("htId", itemBean.getParametersMap().getHtId())
                                .withInt("signTypeInt", 1)
                                .navigation();

                    } else if (itemBean.getParametersMap().getButtonValue().equals("ai_train")) {// OA ai_train 现场评估
                        try {
                            Class c = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intent = new Intent(mContext, c);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.putExtra("minAppKey", "16");
                            intent.putExtra("minAppIcon", "");
                            intent.putExtra("minAppName", "现场评估");
                            mContext.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    //安排待办跳到安排界面并且带 item 的内容
                    Intent intent = new Intent(mContext, AddScheduleActivity.class);
                    Calendar mCalendar = Calendar.getInstance();
                    // Calendar.MONTH counts from 0, so 1 is added. Nothing is zero-padded: month
                    // index 2 and day 5 give the year followed by -3-5.
                    String selectedDay = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
                    intent.putExtra("selectedDay", selectedDay);
                    intent.putExtra("messageContent", itemBean.getTitle());
                    intent.putExtra("intoType", 2);
                    mContext.startActivity(intent);

                    // This uses the same event id as the ky001 branch, but with a fixed name and
                    // an empty value.
                    DSAgent.onEvent("ZNZL040",
                            JSON.toJSONString(new AssistantDsEntity("ZNZL040",
                                    "待办转日程", "",
                                    new AssistantDsEntity.EventValue(
                                            UserPreferenceUtils.
                                                    getInstance(mContext).getWorkerId(),
                                            itemBean.getTitle(), ""))));
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // There is no null check, so dataList must not be null when the list is counted.
        return dataList.size();
    }


    public void setData(List<AutoAiRemindEntity> list) {
        // A null list puts a new empty list in place instead of clearing, and the old list object
        // is left unchanged.
        if (list != null) {
            // If the list already held is passed, it is skipped, because clear would empty the
            // source before addAll could copy from it.
            if (list != dataList) {
                dataList.clear();
                dataList.addAll(list);
            }
        } else {
            dataList = new ArrayList<>();
        }
        // The whole list is redrawn, because no per-item change is tracked.
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvContent;
        TextView tv_plan_remind;
        View v_status_level;
        View line;
        CharSequence defaultPlanRemind;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tv_plan_remind = (TextView) itemView.findViewById(R.id.tv_plan_remind);
            // The label text is read once here, before any bind changes it, so it keeps the
            // layout's own text for restoring later.
            defaultPlanRemind = tv_plan_remind.getText();
            v_status_level = itemView.findViewById(R.id.v_status_level);
            line = itemView.findViewById(R.id.line);
        }
    }
}
