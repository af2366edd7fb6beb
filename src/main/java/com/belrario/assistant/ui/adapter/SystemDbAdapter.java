/*
 * Backs a list of system to-do reminders, showing at most two of them. Each row shows the title,
 * an optional hint coloured by reminder grade, and one action button whose label and target come
 * from the item's parameters map. Tapping the button logs the click, then either opens the screen
 * picked by the button value or, when the item has no parameters map, opens the schedule editor
 * prefilled with today's date and the title.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 系统待办适配器
 */
public class SystemDbAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference: setData clears and refills this same list, so the list given to the
     * constructor is changed in place.
     */
    private List<AutoAiRemindEntity> dataList = null;

    public SystemDbAdapter(Context context, List<AutoAiRemindEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;

    }

    /**
     * Passing null swaps in a new empty list; passing the list already held skips the copy but
     * still notifies, so a caller that edited it directly can just pass it back.
     */
    public void setData(List<AutoAiRemindEntity> dataList) {
        if (dataList != null) {
            if (dataList != this.dataList) {
                this.dataList.clear();
                this.dataList.addAll(dataList);
            }
        } else {
            this.dataList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (dataList == null) {
            return count;
        }
        // Caps the rows at two: a list of five items shows only its first two, one item shows one,
        // and an empty list shows none.
        if (dataList.size() <= 2) {
            count = dataList.size();
        } else {
            count = 2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder vh = null;
        // Rows are recycled: a holder is built once per inflated view and kept as its tag, so
        // every field set below has to be set on every pass or a recycled row keeps the previous
        // item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_system_daibanshixiang, null);
            vh = new MyViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (MyViewHolder) convertView.getTag();
        }
        final AutoAiRemindEntity itemBean = dataList.get(position);
        vh.tvName.setText(itemBean.getTitle());
        if (!StringUtils.isEmpty(itemBean.getHintMsg())) {
            vh.tvContent.setVisibility(View.VISIBLE);
            vh.tvContent.setText(itemBean.getHintMsg());
        } else {
            vh.tvContent.setVisibility(View.GONE);
        }
        // The top row hides its divider; every later row shows it.
        if (position == 0) {
            vh.line.setVisibility(View.GONE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }
        // Grade 3 pairs a red dot with its hint colour, grade 2 a yellow one, and any other grade,
        // such as 0 or 1, falls through to green.
        if (itemBean.getRemindGrade() == 3) {
            vh.tvContent.setTextColor(Color.parseColor("#FF2C3E"));
            vh.v_status_level.setBackgroundResource(R.drawable.circular_red);
        } else if (itemBean.getRemindGrade() == 2) {
            vh.tvContent.setTextColor(Color.parseColor("#F8B400"));
            vh.v_status_level.setBackgroundResource(R.drawable.circular_yellow);
        } else {
            vh.tvContent.setTextColor(Color.parseColor("#10B583"));
            vh.v_status_level.setBackgroundResource(R.drawable.circular_green);
        }
        // A non-empty name replaces the button label; otherwise the layout's own label is shown.
        if (itemBean.getParametersMap()!=null&&!TextUtils.isEmpty(itemBean.getParametersMap().getButtonName())) {
            vh.tv_plan_remind.setText(itemBean.getParametersMap().getButtonName());
        } else {
            vh.tv_plan_remind.setText(vh.defaultPlanRemindText);
        }
        // A new listener is set on each bind so it captures this row's item rather than the one a
        // recycled view showed before.
        vh.tv_plan_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With a parameters map the button value picks the target, and an empty or
                // unmatched value does nothing beyond the click log; without a map the tap turns
                // the to-do into a schedule entry in the else branch.
                if (itemBean.getParametersMap()!=null) {
                    if (!TextUtils.isEmpty(itemBean.getParametersMap().getButtonValue())) {
                        // Only this value is compared ignoring case; the values below must match
                        // exactly.
                        if (itemBean.getParametersMap().getButtonValue().equalsIgnoreCase("ky001")) {
                            Class<?> cls;
                            try {
                                // The screen is looked up by class name at run time; if it is not
                                // present the exception is printed, nothing opens, and the event
                                // below is still sent.
                                cls = Class.forName("com.belrario.cus.activity.NewCusListActivity");
                                Intent intent = new Intent(mContext, cls);
                                intent.putExtra("value", "ky001");
                                intent.putExtra("type", 1);
                                intent.putExtra("source", 1);
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                            // The event carries the button name and value, the worker id and the
                            // item title, with an empty last field.
                            DSAgent.onEvent("ZNZL040", JSON.toJSONString(new AssistantDsEntity("ZNZL040",
                                itemBean.getParametersMap().getButtonName(), itemBean.getParametersMap().getButtonValue(), new AssistantDsEntity.EventValue
                                    (UserPreferenceUtils.getInstance(mContext).getWorkerId(), itemBean.getTitle(), ""))));
                        } else if (itemBean.getParametersMap().getButtonValue().equals("cj_zlcjbgws")) {//租赁成交报告
                            Intent intent;
                            Class<?> cls;
                            try {
                                intent = new Intent();
                                cls = Class.forName("com.belrario.deal.library.mydeal.activity.RentTransactionReportActivity");
                                intent.setClass(mContext, cls);
                                // The detail id and type extras are added only when a non-empty
                                // cjId exists, otherwise the screen opens without them; a missing
                                // class ends the tap with nothing shown or printed.
                                if (!TextUtils.isEmpty(itemBean.getParametersMap().getCjId())) {
                                    intent.putExtra("detailId", itemBean.getParametersMap().getCjId());
                                    intent.putExtra("type", "2");
                                }
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                            }

                        } else if (itemBean.getParametersMap().getButtonValue().equals("ht_qrqs")) {//成交签署
                        // Navigation goes through a route path instead of a class lookup, passing
                        // the contract id and a sign type of 1.
                        ARouter.getInstance().build("/finance/e_contract/SignProgressActivity")
                            .withString("htId", itemBean.getParametersMap().getHtId())
                            .withInt("signTypeInt", 1)
                            .navigation();
                    } else if (itemBean.getParametersMap().getButtonValue().equals("ai_train")){//AI培训训练
                        Class<?> cls;
                        try {
                            cls = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intent = new Intent(mContext, cls);
                            // Lets the mini-app screen start in a separate task.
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
                } else{
                    Intent intent = new Intent(mContext, AddScheduleActivity.class);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months count from 0, hence the + 1; parts are not zero-padded, so
                    // the seventh day of March ends the year-month-day text as -3-7.
                    intent.putExtra("selectedDay", calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                    intent.putExtra("messageContent", itemBean.getTitle());
                    intent.putExtra("intoType", 2);
                    mContext.startActivity(intent);

                    // Logged under the same event code as the button path, with a fixed label and
                    // an empty button value.
                    DSAgent.onEvent("ZNZL040", JSON.toJSONString(new AssistantDsEntity("ZNZL040",
                        "待办转日程", "", new AssistantDsEntity.EventValue
                            (UserPreferenceUtils.getInstance(mContext).getWorkerId(), itemBean.getTitle(), ""))));
                }

            }
        });
        return convertView;
    }

    class MyViewHolder {
        TextView tvName;
        TextView tvContent;
        TextView tv_plan_remind;
        View v_status_level;
        View line;
        CharSequence defaultPlanRemindText;
        public MyViewHolder(View view) {
            tvName= view.findViewById(R.id.tv_name);
            tvContent = view.findViewById(R.id.tv_content);
            tv_plan_remind = view.findViewById(R.id.tv_plan_remind);
            // Captured when the holder is built so a recycled row whose item has no button name
            // falls back to the layout's label instead of the last custom one.
            defaultPlanRemindText = tv_plan_remind.getText();
            v_status_level = view.findViewById(R.id.v_status_level);
            line = view.findViewById(R.id.view);
        }
    }
}
