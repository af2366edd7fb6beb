/*
 * Lets the user pick a follow-up time and write a remark of up to 100 characters, then saves both
 * as a schedule entry for the customer passed in the intent. The time row opens a three-wheel
 * picker for day, hour and half-hour. Each tap rebuilds the wheel lists, works out the rounded
 * current time as the starting position, and only then builds the picker. Confirming the picker
 * rewrites followupTime in the "年月日" form. Saving turns that string into dash form and posts it
 * with the remark, then leaves the screen on success.
 */
package com.belrario.cus.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowupPlanRemarkActivity extends BaseActivity implements View.OnClickListener{
    private TextView topTitle;
    private ImageView leftBtn;
    private TextView rightTextView;
    private ContainsEmojiEditText edit_remark;
    private TextView textNumber;
    private RelativeLayout rl_time_root;
    private TextView tv_time;
    /**
     * Starts as the "time" intent extra and is replaced by each confirmed picker choice;
     * saveSchedule refuses to post while it is empty.
     */
    private String followupTime;
    private CusListEntity cusBean;

    private OptionsPickerView pvOptions;
    /**
     * Filled on each tap of the time row; getTime and setStartTime both index into it, so it must
     * be built before either runs.
     */
    private List<DataFormat> options1Items; //天
    private List<String> options2Items; //小时
    /**
     * Reused across taps, so it is cleared before the two minute labels are added again.
     */
    private List<String> options3Items = new ArrayList<>(); //分  时间是否到30分

    /**
     * Starting wheel positions: day index, hour, and 0 or 1 for the minute wheel.
     */
    private int[] selectTimeInt;//已选择的时间
    /**
     * Year, month, day, hour, minute, second of now, after the minute is rounded up to the next
     * half-hour.
     */
    private int[] timeInt;//当前时间

    private String startTimeShow;

    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_plan_remark);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white)
                .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initView() {
        followupTime = getIntent().getStringExtra("time");
        cusBean = (CusListEntity) getIntent().getSerializableExtra("cusBean");
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        rl_time_root = findViewById(R.id.rl_time_root);
        tv_time = findViewById(R.id.tv_time);
        edit_remark = findViewById(R.id.edit_remark);
        textNumber = findViewById(R.id.textNumber);

        leftBtn.setOnClickListener(this);
        topTitle.setText("计划跟进");
        rightTextView.setText("保存");
        rightTextView.setTextSize(15);
        rightTextView.setTextColor(Color.parseColor("#FFE03236"));
        rightTextView.setOnClickListener(this);

        rl_time_root.setOnClickListener(this);

        tv_time.setText(followupTime);


        // Room left is 100 minus the text that stays after the replaced range is removed. For
        // example, with 98 characters kept and a 5-character paste, keep is 2, so only the first 2
        // characters are accepted.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 剩余可输入的字符数，上限100
                int keep = 100 - (dest.length() - (dend - dstart));
                // No room at all: the whole insertion is rejected and the user is told the limit
                // is reached.
                if (keep <= 0) {
                    ToastUtil.showSingletonToast("备注信息达到上限");
                    return "";
                }
                // Returning null lets Android accept the source unchanged because it fits.
                if (keep >= end - start) {
                    return null;
                }
                // Counts are in UTF-16 chars, so an emoji uses two of the 100.
                int cut = keep + start;
                // 不截断代理对
                if (Character.isHighSurrogate(source.charAt(cut - 1))) {
                    cut--;
                    // The only char that fit was the first half of a pair, so nothing is inserted.
                    if (cut == start) {
                        return "";
                    }
                }
                return source.subSequence(start, cut);
            }
        };

        edit_remark.setFilters(new InputFilter[]{filter});
        edit_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the same char length as the filter, so it cannot pass 100 in
                // normal typing; the else branch caps the label at 100/100.
                if(TextUtils.isEmpty(s.toString())){
                    textNumber.setText("100字以内");
                } else {
                    if(s.toString().length() < 100){
                        textNumber.setText(s.toString().length() +"/100");
                    }else {
                        textNumber.setText("100/100");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes the soft keyboard first so it does not stay open over the previous screen;
        // saveSchedule's success path also comes through here.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);// 隐藏软键盘
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to DSAgent before being handled.
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.leftBtn) {
            onBackPressed();
        } else if (id == R.id.rightTextView) {
            saveSchedule();
        } else if (id == R.id.rl_time_root) {
            // Index 7 is labelled 今天 and must stay today's entry; the picker opens on the day
            // found by date in setStartTime.
            options1Items = DateUtil.dataFormatList(-6-1,16);
            options1Items.get(7).setCurrentDay("今天");
            options2Items = DateUtil.getHourDay();
            // Without the clear, each tap would append another "00" and "30" to the minute wheel.
            options3Items.clear();
            options3Items.add("00");
            options3Items.add("30");
            // Must run after the day list is rebuilt, because it searches that list for the
            // rounded date.
            setStartTime();
            showOptionPicker();
        }
    }

    private void saveSchedule() {
        if(TextUtils.isEmpty(followupTime)){
            ToastUtil.showSingletonToast(this,"请选择提醒时间");
            return;
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/saveSchedule";
        Map param = new HashMap<>();
        // cid comes from the cusBean intent extra read in initView.
        param.put("cid",cusBean.getCid());
        // Turns "YYYY年MM月DD日 HH:mm" into "YYYY-MM-DD HH:mm:00"; the picker only produces minutes
        // of 00 or 30, so seconds are always added as zero.
        param.put("beginTime", followupTime.replace("年","-").replace("月","-").replace("日","")+":00");
        param.put("scheduleType","2");
        param.put("systemType","1");
        param.put("content",edit_remark.getText().toString());

        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this,url,param) {
            @Override
            public void onResponse(HttpRes response) {
                if(response.isSuccess()){
                    ToastUtil.showSingletonToast("设置计划成功，具体日程信息可在“日程管理”模块查看");
                    // Going back through onBackPressed also hides the keyboard.
                    FollowupPlanRemarkActivity.this.onBackPressed();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errorInfo) {
                ToastUtil.showSingletonToast(errorInfo);
            }
        });


    }
    /**
     * The hour wheel position is used as the hour itself, and the minute position is 0 for "00"
     * and anything else for "30". For example, positions (d, 9, 1) give "<date> 09:30". Type 1
     * gives a dashed date and any other type the 年月日 form. If the day entry is null, only " HH:mm"
     * is returned.
     */
    private String getTime(int selectPosOption1,int selectPosOption2,int selectPosOption3,int type) {
        DataFormat time = options1Items.get(selectPosOption1);
        StringBuilder sb = new StringBuilder();
        if (time != null) {
            String month = "" + time.getMonth();
            if (time.getMonth() < 10) {
                month = "0" + time.getMonth();
            }
            String day = "" + time.getDay();
            if (time.getDay() < 10) {
                day = "0" + time.getDay();
            }
            if (type == 1) {
                sb.append(time.getYear()).append("-").append(month).append("-").append(day).toString();
            } else {
                sb.append(time.getYear()).append("年").append(month).append("月")
                        .append(day).append("日").toString();
            }
        }

        // Pads to two digits, so position 7 becomes "07".
        String hour = selectPosOption2 < 10 ? "0" + selectPosOption2 : selectPosOption2 + "";
        String min = selectPosOption3 == 0 ? "00" : "30";
        sb.append(" ").append(hour).append(":").append(min);
        return sb.toString();
    }

    private void setStartTime() {
        Date date = new Date();
        // The 14-digit string is cut into fixed-width fields below; seconds are read but never
        // used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");// 日期格式设置为带时间
        startTimeShow = sdf.format(date);//当前格式化的时间
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTimeShow.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTimeShow.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTimeShow.substring(6, 8));
        timeInt[3] = Integer.valueOf(startTimeShow.substring(8, 10));
        timeInt[4] = Integer.valueOf(startTimeShow.substring(10, 12));
        timeInt[5] = Integer.valueOf(startTimeShow.substring(12, 14));

        //将分钟精确到半小时
        if (timeInt[4] < 30) {
            timeInt[4] = 30;
        } else {
            //分钟在半点和整点之间
            timeInt[4] = 0;//设置为整点
            timeInt[3] += 1;
            // Past 23:00 the hour wraps to 0 and the date moves forward one day through Calendar,
            // which handles month and year ends. For example, 23:40 becomes 00:00 on the next day.
            if (timeInt[3] > 23) {
                Calendar cal = Calendar.getInstance();
                cal.set(timeInt[0], timeInt[1] - 1, timeInt[2]);
                cal.add(Calendar.DAY_OF_MONTH, 1);
                timeInt[0] = cal.get(Calendar.YEAR);
                timeInt[1] = cal.get(Calendar.MONTH) + 1;
                timeInt[2] = cal.get(Calendar.DAY_OF_MONTH);
                timeInt[3] = 0;
            }
        }

        selectTimeInt = new int[3];
        // If no day entry matches, the index stays at the array default of 0. If several match,
        // the last one wins.
        for (int i = 0; i < options1Items.size(); i++) {
            DataFormat time = options1Items.get(i);
            if (timeInt[0] == time.getYear() && (timeInt[1] == time.getMonth()) && (timeInt[2] == time.getDay())) {
                selectTimeInt[0] = i;//年月日
            }
        }
        selectTimeInt[1] = timeInt[3];//时
        // Maps the rounded minute to the minute wheel: 30 is position 1, 0 is position 0.
        selectTimeInt[2] = timeInt[4] == 30 ? 1 : 0;//分
    }

    private void showOptionPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Only this listener changes followupTime, so cancelling or tapping
                        // outside keeps the previous time.
                        followupTime = getTime(options1, options2, options3, 2);
                        tv_time.setText(followupTime);
                    }
                })
                .setLayoutRes(R.layout.cus_lookhouse_wheel_date_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btn_submit = (Button) v.findViewById(R.id.btnSubmit);
                        Button btn_cancel = (Button) v.findViewById(R.id.btnCancel);
                        btn_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Submit passes the current wheel positions to the select listener
                                // through returnData before closing. The listeners read pvOptions
                                // only on click, after it has been assigned below.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLabels("", "", "")
                .setLinkage(false)
                .isCenterLabel(false)
                .setCyclic(true, true, true);

        // The day, hour and minute start at the rounded current time.
        pvOptions = builder.setSelectOptions(selectTimeInt[0], selectTimeInt[1], selectTimeInt[2])
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .isDialog(false)
                .build();
        // With linkage off, the three lists are independent wheels. The hour and minute a user
        // picks are not checked against the day, so a past time on today can be chosen.
        pvOptions.setNPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}
