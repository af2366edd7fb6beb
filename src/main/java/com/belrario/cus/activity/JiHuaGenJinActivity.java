/*
 * Lets the user pick a follow-up reminder time on a three-wheel picker (date, hour, half-hour) and
 * type a remark of up to 100 characters, then posts both as a JiHuaGenJinEvent on EventBus and
 * closes. onCreate takes any earlier time and remark from the intent and opens the picker at once
 * when no time was passed. showTimeView builds the three wheel lists and calls setStartTime to
 * choose the starting wheel positions. It then calls showOptionPicker, whose select callback
 * formats the choice through getTime into followupTime. saveSchedule refuses to post until
 * followupTime is non-empty.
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
import com.belrario.cus.R;
import com.belrario.cus.data.JiHuaGenJinEvent;
import com.belrario.entity.DataFormat;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JiHuaGenJinActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_time_root;
    private TextView topTitle;
    private TextView rightTextView;
    private ImageView leftBtn;
    private TextView tv_time;
    private ContainsEmojiEditText edit_remark;
    private TextView textNumber;

    private InputMethodManager imm; //软键盘管理类
    private OptionsPickerView pvOptions;//时间绑定数据

    private String startTimeShow;
    /**
     * Current time as year, month, day, hour, minute, second, with the minute rounded up to the
     * next half hour by setStartTime.
     */
    private int[] timeInt;
    private List<DataFormat> options1Items;
    private List<String> options2Items;
    /**
     * Created here because showTimeView clears and refills it on every call instead of replacing
     * it.
     */
    private List<String> options3Items = new ArrayList<>();
    /**
     * Starting index for each of the three wheels: date row, hour and minute slot.
     */
    private int[] selectTimeInt;
    /**
     * Display-format time, either passed in the intent or built by getTime; saving is blocked
     * while it is empty.
     */
    private String followupTime;
    private String scheduleContent;
    private CusListEntity cusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_plan_remark);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        initView();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 此处为第一次启动，没有进行新增或者修改的时候的数据
        followupTime = getIntent().getStringExtra("jihuagenjinTime");
        scheduleContent = getIntent().getStringExtra("scheduleContent");
        if (!TextUtils.isEmpty(followupTime)) {
            tv_time.setText(followupTime);
        }
        if (!TextUtils.isEmpty(scheduleContent)) {
            edit_remark.setText(scheduleContent);
        }

        // With no earlier time the picker opens straight away, since a time is required to save.
        if (TextUtils.isEmpty(followupTime)) {
            showTimeView();
        }
    }

    private void showTimeView() {
        // The list needs at least eight entries, or get(7) below throws.
        options1Items = DateUtil.dataFormatList(-7, 16);
        // Index 7 is treated as today and labelled so; the picker below opens on the matched date
        // column, normally index 7.
        options1Items.get(7).setCurrentDay("今天");
        // setStartTime uses the hour value itself as the index into this list, so position n must
        // hold hour n.
        options2Items = DateUtil.getHourDay();
        // showTimeView runs on every tap of the time row, so without clearing, "00" and "30" would
        // be added again each time.
        options3Items.clear();
        options3Items.add("00");
        options3Items.add("30");
        // Must follow the filling of options1Items, because setStartTime searches that list for
        // today's date.
        setStartTime();

        showOptionPicker();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rl_time_root = (RelativeLayout) findViewById(R.id.rl_time_root);
        tv_time = (TextView) findViewById(R.id.tv_time);
        edit_remark = (ContainsEmojiEditText) findViewById(R.id.edit_remark);
        textNumber = (TextView) findViewById(R.id.textNumber);

        leftBtn.setOnClickListener(this);
        topTitle.setText("计划跟进");
        rightTextView.setText("保存");
        rightTextView.setTextSize(15);
        rightTextView.setTextColor(Color.parseColor("#FFE03236"));
        rightTextView.setOnClickListener(this);
        rl_time_root.setOnClickListener(this);

        // 做一个输入长度的限制
        InputFilter[] filters = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Room left is 100 minus the text that remains after the replaced range is
                // removed; e.g. 98 chars, nothing replaced, 5 pasted gives 2, so only the first 2
                // are kept.
                int nbLetters = 100 - (dest.length() - (dend - dstart));
                if (nbLetters <= 0) {
                    ToastUtil.showSingletonToast("备注信息达到上限");
                    return "";

                } else if (nbLetters >= end - start) {
                    // Returning null accepts the whole input unchanged.
                    return null;
                } else {
                    int keep = nbLetters + start;
                    // If the cut would end on the first half of a surrogate pair, that half is
                    // dropped too so an emoji is never split; if nothing is left, the input is
                    // rejected.
                    if (Character.isHighSurrogate(source.charAt(keep - 1)))
                        --keep;
                    if (keep == start) {
                        return "";
                    }
                    return source.subSequence(start, keep);
                }
            }
        }};

        edit_remark.setFilters(filters);

        edit_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 chars, the same unit the filter limits, so the counter tops out at
                // 100/100.
                if (TextUtils.isEmpty(s.toString())) {
                    textNumber.setText("100字以内");
                } else if (s.toString().length() < 100) {
                    textNumber.setText(s.toString().length() + "/100");
                } else {
                    textNumber.setText("100/100");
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
        if (imm != null) {
            // Hides the soft keyboard before the activity finishes so it does not stay open over
            // the screen below.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Reports the click for statistics before routing it by view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            onBackPressed();
        } else if (id == R.id.rightTextView) {
            saveSchedule();
        } else if (id == R.id.rl_time_root) {
            showTimeView();
        }
    }

    private void saveSchedule() {

        // Without a chosen time, only a toast is shown and the screen stays open.
        if (TextUtils.isEmpty(followupTime)) {
            ToastUtil.showSingletonToast(this, "请选择提醒时间");
            return;
        }
        JiHuaGenJinEvent event = new JiHuaGenJinEvent();
        // followupTime keeps the display form, while timeStr swaps 年 and 月 for "-" and drops 日, so
        // "yyyy年MM月dd日 HH:mm" becomes "yyyy-MM-dd HH:mm"; other characters pass through unchanged.
        event.timeStr = (event.followupTime = followupTime).replace("年", "-").replace("月", "-").replace("日", "");
        // The remark may be empty; only the time is required.
        event.content = edit_remark.getText().toString();
        EventBus.getDefault().post(event);
        finish();
    }

    //将选中的时间 转化为要显示的字符
    private String getTime(int options1, int option2, int option3, int style) {
        //时间
        String s = "";
        StringBuilder sb = new StringBuilder();
        // A null entry leaves out the date, and the result then starts with " HH:mm".
        DataFormat df = options1Items.get(options1);
        if (df != null) {
            int month = df.getMonth();
            String m = month + "";
            // Month and day are zero-padded to two digits, e.g. month 5 gives "05".
            if (month < 10) {
                m = "0" + month;
            }
            int day = df.getDay();
            String d = day + "";
            if (day < 10) {
                d = "0" + day;
            }
            // Style 1 gives a dash-separated date; any other style gives the 年/月/日 form, and the
            // picker passes 2.
            if (style == 1) {//返回服务器时间-
                sb.append(df.getYear()).append("-").append(m);
                sb.append("-").append(d);
                sb.toString();
            } else {
                sb.append(df.getYear()).append("年").append(m);
                sb.append("月").append(d);
                sb.append("日").toString();
            }
        }

        String h = "";
        // The hour wheel index is the hour itself, e.g. index 9 gives "09".
        if (option2 < 10) {
            h = "0" + option2;
        } else {
            h = option2 + "";
        }
        String m = "";
        // Index 0 gives "00"; any other index gives "30".
        if (option3 == 0) {
            m = "00";
        } else {
            m = "30";
        }
        sb.append(" ").append(h).append(":").append(m);
        sb.toString();
        s = sb.toString();
        return s;
    }

    //根据当前的最近时间, 显示一个选中项，用0(24小时)来判断时间范围, 要精确到30
    private void setStartTime() {
        Date date = new Date();
        // The current time is formatted to a fixed-width digit string and then cut into fields by
        // position.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        startTimeShow = sdf.format(date);
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTimeShow.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTimeShow.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTimeShow.substring(6, 8));
        timeInt[3] = Integer.valueOf(startTimeShow.substring(8, 10));
        timeInt[4] = Integer.valueOf(startTimeShow.substring(10, 12));
        timeInt[5] = Integer.valueOf(startTimeShow.substring(12, 14));
        // 设置最小显示时间
        if (timeInt[4] < 30) {
            timeInt[4] = 30;
        } else {
            timeInt[4] = 0;
            timeInt[3] += 1;
            // At 23:30 or later the hour rolls to 0 and the date is moved one day on through
            // Calendar, so month and year ends roll over correctly.
            if (timeInt[3] == 24) {
                timeInt[3] = 0;
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DAY_OF_MONTH, 1);
                timeInt[0] = c.get(Calendar.YEAR);
                timeInt[1] = c.get(Calendar.MONTH) + 1;
                timeInt[2] = c.get(Calendar.DAY_OF_MONTH);
            }
        }
        selectTimeInt = new int[3];
        //匹配当前日期的坐标
        for (int i = 0; i < options1Items.size(); i++) {
            DataFormat df = options1Items.get(i);
            if (timeInt[0] == df.getYear() && timeInt[1] == df.getMonth() && timeInt[2] == df.getDay()) {
                selectTimeInt[0] = i;
            }
        }
        //获取年月日三级联动的小时坐标
        selectTimeInt[1] = timeInt[3];
        // Minute 30 maps to the second slot and 0 to the first.
        selectTimeInt[2] = timeInt[4] == 30 ? 1 : 0;
    }

    private void showOptionPicker() {

        // Each call builds a new picker; confirming stores the formatted time and shows it in
        // tv_time.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                followupTime = getTime(options1, option2, option3, 2);
                tv_time.setText(followupTime);
            }
        }).setLayoutRes(R.layout.cus_lookhouse_wheel_date_picker, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // The picker's own layout supplies the buttons; pvOptions is only read in these
                // click handlers, which run after it is assigned below.
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Hands the current wheel selection back to the picker's select listener
                        // before closing.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Cancel only closes the picker, so the stored time is left as it was.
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
        //设置 data
        pvOptions = builder.setSelectOptions(selectTimeInt[0], selectTimeInt[1], selectTimeInt[2])
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .isDialog(false)
                .build();
        // The three lists are set as independent wheels, matching setLinkage(false), so the hour
        // and minute lists do not change with the date.
        pvOptions.setNPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

}
