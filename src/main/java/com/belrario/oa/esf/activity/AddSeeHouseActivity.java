/*
 * Records a property-viewing follow-up for a customer and submits it to the addDk endpoint.
 * onCreate runs initView, which reads the launch extras and wires the widgets, then initData,
 * which fills the picker data and either shows the customer passed in the intent or lets the user
 * pick one, with the result applied by onActivityResult and initCusData. A radio group switches
 * between a plain follow-up and an accompanied visit; the visit mode adds a visit date and one or
 * two colleagues, kept in two parallel lists. Submitting runs verification and then SeeHouseHttp.
 * A successful visit submission goes on to queryHaveVIP, which either finishes the screen or shows
 * an invitation dialog.
 */
package com.belrario.oa.esf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.ScheduleDetailEntity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.Staff;
import com.belrario.db.tools.CalendarUtils;
import com.belrario.entity.CalendarEntity;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.user.activity.UserSeachActivity;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.SelectFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEventUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：二手房录带看
 */
@SuppressLint("NewApi")
public class AddSeeHouseActivity extends BasicFragmentActivity implements OnClickListener {

    /**
     * Header title; initView sets it to "录带看" and initData then replaces that with "写跟进".
     */
    private TextView title;
    /**
     * Header "提交" button. Its text colour only hints at readiness (grey #9B9B9B or dark #333333);
     * taps always reach verification, whatever the colour.
     */
    private TextView rightTextView;
    private EditText name, mobileNo;
    private RelativeLayout followupType, followBodys, genderLayout;
    private CalendarEntity mCalendarEntity;

    private TextView followupView;
    private EditText followContent;
    private CheckBox mRbIsTop;

    /**
     * These are filled from the launch intent, the customer picker and verification. csTel holds
     * the decrypted or picked phone number, which SeeHouseHttp and queryHaveVIP send when status
     * is 3, because the phone field then shows a notice instead of a number.
     */
    private String phoneNumber, content, msgId, customerId, csTel, custName, selectedDay, startTime;
    /**
     * gender uses 1 for the first segment (男), 2 for the second and 0 for unknown. status 3 is the
     * state in which the phone number is hidden.
     */
    private int followcode, gender = 0, status;

    /**
     * The visit-date picker. It is rebuilt on every open and dismissed on a second tap.
     */
    private TimePickerView timePickerView;
    /**
     * The reminder-time picker. A new one is built through initOptionPicker each time it is
     * opened.
     */
    private OptionsPickerView pvOptionsPickerView;
    //跟进提醒时间布局
    private RelativeLayout mNextGjTimeLayout;
    /**
     * Shows the chosen reminder time, or stays blank after the picker's cancel button.
     */
    private TextView mTvNextTime;
    /**
     * Reminder start and end in "yyyy年M月d日 HH:mm". SeeHouseHttp sends mStartTime as gjRemindDate
     * only when it is non-empty, and commit uses both values.
     */
    private String mStartTime, mEndTime;
    /**
     * timeInt holds year, month, day, hour, minute and second of the default reminder slot.
     * selectTimeInt holds the three wheel positions derived from it in setStartTime.
     */
    private int[] selectTimeInt, timeInt;
    /**
     * Day wheel items from DateUtil.dataFormatList. getTime and setStartTime both index into this
     * list.
     */
    private List<DataFormat> options1Items = new ArrayList<DataFormat>();
    /**
     * Hour wheel items. getTime treats the wheel index itself as the hour.
     */
    private List<String> options2Items = new ArrayList<String>();
    /**
     * Minute wheel items. initData adds "00" and "30", so index 0 or 1 maps to minute index*30.
     */
    private List<String> options3Items = new ArrayList<String>();

    /**
     * Set from the launch extra in initView, which must run before initData reads it.
     */
    private boolean isNeedSelect = false;// 是否需要选择客户

    private SegmentControlView mSegmentSex;

    /**
     * The two modes of seeType, switched by mRgSeeType. The visit mode needs a visit date, at
     * least one colleague and 10–300 characters of content; the common mode needs 3–300
     * characters.
     */
    private static final int SEE_TYPE_COMMON = 1;
    private static final int SEE_TYPE_VISITING = 2;
    private int seeType = SEE_TYPE_COMMON;

    //面访日期
    private String mVisitingStartTime;
    //陪访时间
    private LinearLayout mLlHouseVisitingTime;
    //同事布局
    private LinearLayout mLlSeeWorkmatesContainer;
    /**
     * The add-colleague button. It is hidden once two colleagues are chosen and shown again when
     * one is removed.
     */
    private FrameLayout mFlAddSeeWorkmate;
    private LinearLayout mLlSeeWorkmates;
    /**
     * Kept in step with mSeeWorkmateList: addWorkmateLayout adds to both and DeleteOnClickListener
     * removes from both. Verification counts this list, and SeeHouseHttp builds the request from
     * the other one.
     */
    private ArrayList<String> mSeeWorkerIdList = new ArrayList<>();
    private ArrayList<Staff> mSeeWorkmateList = new ArrayList<>();

    //面访日期
    private TextView mTvHouseVisitingTime;
    //跟进类型
    private RadioGroup mRgSeeType;
    //内容提示
    private TextView mTvContentTip;
    /**
     * Name row. It becomes clickable, opening the customer list, only when isNeedSelect is set.
     */
    private RelativeLayout nameLayout;
    /**
     * Request code for the colleague search. The customer list uses request code 10001.
     */
    public static final int REQUEST_USER = 1;
    /**
     * Customer name from the intent. commit uses it in the schedule title and treats null as an
     * empty string.
     */
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData: initView reads isNeedSelect from the intent, and
        // initData branches on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_add_seehouse);
        initView();
        initData();
    }

    private void initData() {
        // Builds the day, hour and minute lists used by the reminder picker before any picker can
        // be opened.
        options1Items = DateUtil.dataFormatList(0, 365, new Date());
        options2Items = DateUtil.getHourDay();
        options3Items.add("00");
        options3Items.add("30");
        Intent cusIntent = getIntent();
        // The sex extra follows the gender convention of 1 for the first segment, any other
        // non-zero value for the second, and 0 to leave it unselected.
        gender = cusIntent.getIntExtra("sex", 0);

        status = cusIntent.getIntExtra("status", 0);

        // The customer fields are display-only. They are filled from the intent or from the picked
        // customer, never typed by the user.
        name.setEnabled(false);
        mobileNo.setEnabled(false);
        genderLayout.setEnabled(false);
        // Because initData runs after initView, this clears the "带看" text and the followcode 1
        // that initView set.
        followupView.setText("");
        followcode = 0;
        followupView.setHint("请选择跟进类型");
        title.setText("写跟进");
        mSegmentSex.setTexts(new String[]{"男", "女"});

        // Without isNeedSelect the customer comes from the launch intent and the fields stay
        // read-only. With it, tapping the name row opens the customer picker (request code 10001),
        // and the name field shows only a hint and the phone field stays empty until a customer
        // is chosen, so verification refuses a submit without one.
        if (!isNeedSelect) {
            // The sex segment is locked because it reflects the customer passed in. Verification
            // later reads its selected index into gender.
            mSegmentSex.setClickable(false);
            if (gender != 0) {
                if (gender == 1) {
                    mSegmentSex.setSelectedIndex(0);
                } else {
                    mSegmentSex.setSelectedIndex(1);
                }
            }
            userName = cusIntent.getStringExtra("name");
            if (!TextUtils.isEmpty(userName))
                name.setText(userName);
            customerId = cusIntent.getStringExtra("customerId");
            // The phone extra arrives encrypted and is decrypted here. The result is kept in csTel
            // for display and for the status-3 submission path.
            csTel = AES4JSUtils.aesDecrypt(cusIntent.getStringExtra("csTel"));
            // For status 3 only a hint is shown and the field stays empty. verification lets
            // status 3 through without a phone number, and the number actually sent comes from
            // csTel.
            if (status == 3) {
                mobileNo.setHint("免打扰状态，手机号码不可查看");
            } else {
                if (!TextUtils.isEmpty(csTel))
                    mobileNo.setText(csTel);
            }
        } else {
            // Tapping the name row opens the customer list, and the choice returns through
            // onActivityResult with request code 10001.
            nameLayout.setOnClickListener(this);
            name.setHint("请选择客户");
            mobileNo.setText("");
        }
    }


    private void initView() {
        // Finds the header controls and the form fields, then wires the listeners. The radio-group
        // listener relies on mTvContentTip, which is assigned at the end of this method, so that
        // must happen before the first mode change.
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("提交");
        // The submit text starts grey because the content field starts empty.
        rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        rightTextView.setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        mobileNo = (EditText) findViewById(R.id.mobileNo);
        followContent = (EditText) findViewById(R.id.followContent);
        followContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolours the submit text on every edit. In common mode any non-empty text turns
                // it dark. In visit mode changeButtonColor also needs a visit date and at least
                // one colleague. Neither mode checks length here; verification does that.
                switch (seeType) {
                    case SEE_TYPE_COMMON:
                        if (TextUtils.isEmpty(followContent.getText())) {
                            rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
                        } else {
                            rightTextView.setTextColor(Color.parseColor("#333333"));
                        }
                        break;
                    case SEE_TYPE_VISITING:
                        changeButtonColor();
                        break;
                }
            }
        });
        findViewById(R.id.followBodys).setVisibility(View.VISIBLE);

        genderLayout = (RelativeLayout) findViewById(R.id.genderLayout);
        genderLayout.setOnClickListener(this);
        followupView = (TextView) findViewById(R.id.followup);
        followBodys = (RelativeLayout) findViewById(R.id.followBodys);
        mSegmentSex = (SegmentControlView) findViewById(R.id.segment_sex);
        mRbIsTop = (CheckBox) findViewById(R.id.cb_isTop);
        // Reads the launch extras. An exception while doing so is swallowed, leaving the defaults
        // in place.
        try {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            customerId = getIntent().getStringExtra(
                    "customerId");
            msgId = getIntent().getStringExtra("msgId");
            isNeedSelect = getIntent().getBooleanExtra("isNeedSelect", false);
            followcode = 1; // 默认带看
            // The phone field is left alone when a customer has to be picked or when no
            // phoneNumber extra was given.
            if (isNeedSelect || TextUtils.isEmpty(phoneNumber)) {

            } else {
                mobileNo.setText(csTel);
            }
            followupView.setText("带看");
            // A msgId extra hides the right-hand arrow icon, and onClick then ignores taps on the
            // follow-up type row.
            if (!TextUtils.isEmpty(msgId)) {
                findViewById(R.id.ivRight).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        title = (TextView) findViewById(R.id.topTitle);
        title.setText("录带看");
        // The back button only records the click and closes the screen, without any confirmation.
        findViewById(R.id.leftBtn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DSAgent.onClickView(arg0);
                finish();
            }
        });

        // The reminder-time row, which toggles the option picker in onClick.
        mNextGjTimeLayout = (RelativeLayout) findViewById(R.id.next_gj_time_layout);
        mTvNextTime = (TextView) this.findViewById(R.id.tv_next_time);
        mNextGjTimeLayout.setOnClickListener(this);

        mLlHouseVisitingTime = (LinearLayout) findViewById(R.id.llHouseVisitingTime);
        mLlHouseVisitingTime.setOnClickListener(this);

        mLlSeeWorkmatesContainer = (LinearLayout) findViewById(R.id.llSeeWorkmatesContainer); // 跟随同事
        mLlSeeWorkmates = (LinearLayout) findViewById(R.id.llSeeWorkmates); // 跟随同事
        mFlAddSeeWorkmate = (FrameLayout) findViewById(R.id.flAddSeeWorkmate); // 添加同事

        mRgSeeType = (RadioGroup) findViewById(R.id.rgSeeType);
        // Switching mode shows or hides the visit date and colleague sections, updates the length
        // tip to match verification's limits (3–300 or 10–300), and sets the content block's top
        // margin, with 20dp in visit mode.
        mRgSeeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbSeeTypeCommon) { // 普通跟进
                    seeType = SEE_TYPE_COMMON;
                    //隐藏陪访数据
                    mLlHouseVisitingTime.setVisibility(View.GONE);
                    mLlSeeWorkmatesContainer.setVisibility(View.GONE);
                    mTvContentTip.setText("3-300字");
                    ((LinearLayout.LayoutParams) followBodys.getLayoutParams()).topMargin = 0;
                } else if (checkedId == R.id.rbSeeTypeVisiting) { // 陪访
                    seeType = SEE_TYPE_VISITING;
                    //显示陪访数据
                    mLlHouseVisitingTime.setVisibility(View.VISIBLE);
                    mLlSeeWorkmatesContainer.setVisibility(View.VISIBLE);
                    mTvContentTip.setText("10-300字");
                    ((LinearLayout.LayoutParams) followBodys.getLayoutParams()).topMargin = DensityUtil.dip2px(20f);
                }

                // Recolours the submit text for the new mode using the visit-mode completeness
                // rules.
                changeButtonColor();
            }
        });

        mFlAddSeeWorkmate.setOnClickListener(this);
        mTvHouseVisitingTime = (TextView) findViewById(R.id.tvHouseVisitingTime);
        mTvContentTip = (TextView) findViewById(R.id.tvContentTip);
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent before the view id decides the action.
        DSAgent.onClickView(view);
        switch (view.getId()) {

            case R.id.name_layout:
                // Opens the customer list with type 1 and request code 10001. onActivityResult
                // applies a returned cusBean whatever the result code.
                ARouter.getInstance().build("/newcus/CusListActivity")
                        .withInt("type", 1)
                        .navigation(this, 10001);
                break;
            case R.id.genderLayout:
                // Opens a selection sheet of type 11. Its choice comes back to handler as message
                // 11 with genderCode.
                SelectFragment fragment = new SelectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 11);
                bundle.putString("title", "性别");
                fragment.setArguments(bundle);
                fragment.setHandler(handler);
                fragment.show(getSupportFragmentManager(),
                        "selectFragment");
                break;
            case R.id.followupType:
                // With a msgId present the type cannot be changed. Otherwise a type-9 sheet
                // reports back through handler as message 9.
                if (TextUtils.isEmpty(msgId)) {
                    fragment = new SelectFragment();
                    bundle = new Bundle();
                    bundle.putInt("type", 9);
                    bundle.putString("title", "跟进类型");
                    fragment.setArguments(bundle);
                    fragment.setHandler(handler);
                    fragment.show(getSupportFragmentManager(),
                            "selectFragment");
                }
                break;
            case R.id.next_gj_time_layout: // 弹出日期选择器
                // A second tap while the picker is showing dismisses it; otherwise a new picker is
                // built.
                if (!(pvOptionsPickerView != null && pvOptionsPickerView
                        .isShowing())) {
                    // Building the picker calls setStartTime, which overwrites mStartTime with the
                    // default slot before the user chooses anything.
                    pvOptionsPickerView = initOptionPicker(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // A time that DateUtil.isRightTime2 rejects against the current moment
                            // is refused with a toast, and the earlier values stay as they were.
                            if (!DateUtil.isRightTime2(new Date(), DateUtil.parseDate(getTime(options1, options2, options3), "yyyy年M月d日 HH:mm"))) {
                                ToastUtil.showSingletonToast("仅支持选择未来时间");
                                return;
                            }
                            // getTime builds the string; for example, hour index 9 and minute
                            // index 1 give "… 09:30".
                            mStartTime = getTime(options1,
                                    options2, options3);
                            mTvNextTime.setText(mStartTime);

                            // mEndTime is derived from the chosen start by DateUtil.getNextHour,
                            // using the same pattern, and commit uses it as the schedule end.
                            mEndTime = DateUtil
                                    .getNextHour(mStartTime,
                                            "yyyy年M月d日 HH:mm");
                        }
                    });
                    // This early return only guards against a failed build; the picker is normally
                    // non-null here.
                    if (pvOptionsPickerView == null) {
                        return;
                    }
                    // Day, hour and minute lists are independent, since linkage is off in
                    // initOptionPicker.
                    pvOptionsPickerView.setNPicker(options1Items, options2Items, options3Items);
                    pvOptionsPickerView.show(false);
                } else {
                    pvOptionsPickerView.dismiss();
                }
                break;
            //陪访日期选择
            case R.id.llHouseVisitingTime:
                // A tap while the visit-date picker is open closes it and does nothing else.
                if (null != timePickerView && timePickerView.isShowing()) {
                    timePickerView.dismiss();
                    return;
                }
                // Year, month and day wheels only, starting at today. The chosen date is stored as
                // "yyyy年MM月dd日" and triggers a recolour.
                timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mVisitingStartTime = DateUtil.dateToString(date, "yyyy年MM月dd日");
                        mTvHouseVisitingTime.setText(mVisitingStartTime);
                        changeButtonColor();
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "").isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY).setContentSize(17)
                        .setLineSpacingMultiplier(2.0f).setDate(Calendar.getInstance()).setBackgroundId(0x00FFFFFF).setDecorView(null).build();
                if (null != timePickerView) {
                    timePickerView.show();
                }
                break;
            case R.id.rightTextView:
                // Nothing is sent unless verification passes. The loading dialog shown here is
                // closed by SeeHouseHttp's callbacks.
                if (verification()) {
                    showLoadDialog(this, null);
                    SeeHouseHttp();
                }
                break;
            //添加同事
            case R.id.flAddSeeWorkmate:
                // Opens the colleague search with the ids already chosen under "arrayList" and
                // this class's simple name under "whichClass". The picked Staff returns under
                // REQUEST_USER.
                Intent intent = new Intent(this, UserSeachActivity.class);
                intent.putStringArrayListExtra("arrayList", mSeeWorkerIdList);
                intent.putExtra("whichClass", AddSeeHouseActivity.class.getSimpleName());
                startActivityForResult(intent, REQUEST_USER);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
                break;
        }
    }

    /**
     * Applies a customer chosen from the list. Sex, name, id and status are taken from the bean,
     * and the phone number is the last entry of getAreaPhoneNumbers, or empty when there are none.
     */
    public void initCusData(CusListEntity cusBean) {
        gender = cusBean.getUserSex();
        // Gender 1 selects the first segment and any other non-zero value the second. 0 leaves the
        // current selection unchanged.
        if (gender != 0) {
            if (gender == 1) {
                mSegmentSex.setSelectedIndex(0);
            } else {
                mSegmentSex.setSelectedIndex(1);
            }
        }

        String cusName = cusBean.getUserName();
        if (!TextUtils.isEmpty(cusName)) name.setText(cusName);
        customerId = cusBean.getCid();
        status = cusBean.getCsStatus();

        List<String> csTelList = cusBean.getAreaPhoneNumbers();
        // This sets the field csTel, so the number that SeeHouseHttp and queryHaveVIP use for
        // status 3 follows the picked customer.
        csTel = "";
        if (csTelList != null && csTelList.size() != 0) {
            csTel = csTelList.get(csTelList.size() - 1);
        }

        if (status == 3) {
            // Unlike initData, this puts the notice into the field as text rather than as a hint.
            // Status 3 skips the phone check in verification either way.
            mobileNo.setText("免打扰状态，手机号码不可查看");
        } else {
            if (!TextUtils.isEmpty(csTel))
                mobileNo.setText(csTel);
        }
    }

    /**
     * Checks, in order: network, customer name, mode-specific rules and then the phone number. It
     * shows a toast and returns false at the first failure. Along the way it copies the form into
     * custName, gender, phoneNumber and content for SeeHouseHttp.
     */
    private boolean verification() {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showSingletonToast(this, "请检查网络连接");
            return false;
        }
        custName = name.getText().toString();
        if (StringUtil.nullOrBlank(custName)) {
            name.requestFocus();
            ToastUtil.showSingletonToast(this, "请至【客户详情】->【联系信息】为客户添加联系信息");
            return false;
        }
        // Gender is taken from the segment here, so a value set earlier by handler is overwritten:
        // index 0 gives 1 and any other index gives 2.
        gender = (mSegmentSex.getSelectedIndex() == 0) ? 1 : 2;
        phoneNumber = mobileNo.getText().toString();
        status = this.status;
        content = followContent.getText().toString();
        switch (seeType) {
            case SEE_TYPE_COMMON:
                // For example, 2 characters fail, and 3 up to 300 pass.
                if (content.length() > 300 || content.length() < 3) {
                    ToastUtil.showSingletonToast(this, "跟进内容在3-300个文字之间");
                    return false;
                }
                break;
            case SEE_TYPE_VISITING:
                // 验证面访时间
                if (TextUtils.isEmpty(mVisitingStartTime)) {
                    ToastUtil.showSingletonToast(this, "请填写面访时间！");
                    return false;
                }

                // This guarantees a non-empty colleague list, which SeeHouseHttp needs when it
                // trims the trailing commas.
                if (mSeeWorkerIdList.size() < 1) {
                    ToastUtil.showSingletonToast(this, "陪访同事至少1人！");
                    return false;
                }

                // In visit mode 9 characters fail and 10 pass.
                if (content.length() > 300 || content.length() < 10) {
                    ToastUtil.showSingletonToast(this, "跟进内容在10-300个文字之间");
                    return false;
                }
                break;
            default:
                break;
        }
        //判断客户的免打扰状态
        if (this.status == 3) {
            // Customers in status 3 need no visible phone number; SeeHouseHttp sends csTel for
            // them.
            return true;
        }
        if (TextUtils.isEmpty(mobileNo.getText().toString())) {
            ToastUtil.showSingletonToast("请至【客户详情】->【联系信息】为客户添加联系信息");
            return false;
        }

        return true;
    }

    /**
     * Receives results from SelectFragment. what 11 carries genderCode and what 9 carries
     * followcode plus the follow-up type name for display.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 11: // 性别
                    int code = bundle.getInt("genderCode", 0);
                    gender = code;
                    break;
                case 9: // 跟进类型
                    followcode = bundle.getInt("followcode", 0);
                    followupView.setText(bundle.getString("followName", ""));
                    break;
            }
        }
    };

    /**
     * 提交录带看
     */
    private void SeeHouseHttp() {
        // Uses the visible phone text, except for status 3, where the field holds a notice and
        // csTel is sent instead.
        String dKMobile = mobileNo.getText().toString();
        if (status == 3) {
            dKMobile = csTel;
        }
        Map<String, String> param = new HashMap<String, String>();
        // Request fields: type is fixed at "1" and dkStatus at "0". sex is the 1 or 2 set by
        // verification, and content is the follow-up text.
        param.put("workerId", UserPreferenceUtils.getInstance(this)
                .getWorkerId() + "");
        param.put("surname", custName);
        if (followcode == 2) {
            followcode = 4;
        }
        param.put("type", "1");
        param.put("sex", gender + "");
        param.put("phoneNumber", dKMobile);
        param.put("dkStatus", "0");
        param.put("fwContent", content);
        if (!TextUtils.isEmpty(mStartTime)) {
            // The reminder is optional. It is sent only when a time is set, converted from the
            // display pattern to "yyyy-MM-dd HH:mm".
            param.put(
                    "gjRemindDate",
                    DateUtil.changeDateStyle(mStartTime,
                            "yyyy年M月d日 HH:mm", "yyyy-MM-dd HH:mm"));
        }
        // customerId is present when it came from the intent or the customer list. When it is
        // empty, the submission identifies the customer by name and phone only.
        if (!TextUtils.isEmpty(customerId)) {
            param.put("customerId", customerId);
        }
        if (mRbIsTop.isChecked()) {
            // 是否置顶客户
            param.put("isTop", "1");
        }

        // 面访具体信息
        if (seeType == SEE_TYPE_VISITING) {
            param.put("isJiaFang", "1");
            // Joins each colleague's dept id, dept name, worker id and worker name with commas,
            // then drops the trailing comma. For example, ids 12 and 34 give "12,34," and then
            // "12,34". This needs at least one colleague, which verification enforces for visit
            // mode.
            StringBuffer depts = new StringBuffer();
            StringBuffer seeDeptName = new StringBuffer();
            StringBuffer worker = new StringBuffer();
            StringBuffer seeStaffName = new StringBuffer();
            for (Staff staff : mSeeWorkmateList) {
                depts.append(staff.getDeptId()).append(",");
                seeDeptName.append(staff.getDeptName()).append(",");
                worker.append(staff.getWorkerId()).append(",");
                seeStaffName.append(staff.getWorkerName()).append(",");
            }
            param.put("seeDeptId", depts.toString().substring(0, depts.toString().length() - 1));
            param.put("seeDeptName", seeDeptName.toString().substring(0, seeDeptName.toString().length() - 1));
            param.put("seeWorkerId", worker.toString().substring(0, worker.toString().length() - 1));
            param.put("seeWorkerName", seeStaffName.toString().substring(0, seeStaffName.toString().length() - 1));
            // The visit date is converted from its display form to "yyyy-MM-dd".
            param.put("seeTimeStr", DateUtil.changeDateStyle(mVisitingStartTime, "yyyy年M月d日", "yyyy-MM-dd"));
        }

        String url = HostManage.getBaseUrl(this) + "/jjrplus/hsl/addDk";
        // Posts the form to addDk. Both callbacks close the loading dialog and show any server or
        // network error as a toast.
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this,url,param) {
            @Override
            public void _onError(String errormsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errormsg);
            }

            @Override
            public void onResponse(HttpRes data) {
                try {
                    if (data.isSuccess()) {
                        // A successful visit submission is not finished here; queryHaveVIP decides
                        // between closing and showing the invitation dialog. A common follow-up
                        // notifies the follow list through ListEventUtils and closes the screen.
                        if (seeType == SEE_TYPE_VISITING) {
                            queryHaveVIP();
                        } else {
                            ToastUtil.showSingletonToast(AddSeeHouseActivity.this, "提交成功");
                            ListEventUtils.changeList(ListChange.LIST_FOLLOW);
                            finish();
                        }
                    } else {
                        ToastUtil.showSingletonToast(AddSeeHouseActivity.this, data.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * Queries by customer id when one is known, otherwise by phone number. The parameters are
     * encrypted with JJSAesUtils.getMap before sending.
     */
    private void queryHaveVIP() {
        showLoadDialog(this, "");
        Map param = new HashMap();
        if (!TextUtils.isEmpty(customerId)) {
            param.put("cid", customerId);
        } else {
            // The phone number is prefixed with "+86-" unless it already contains a hyphen. For
            // example, "5550100" becomes "+86-5550100", while "+86-5550100" is unchanged. Status 3
            // uses csTel; other statuses use the phone field.
            param.put("phone", status == 3 ? (!csTel.contains("-") ? ("+86-" + csTel) : csTel) : (!mobileNo.getText().toString().contains("-") ? ("+86-" + mobileNo.getText().toString()) : mobileNo.getText().toString()));
        }

        String url = HostManage.getBaseUrl(this) + "/kyapi/httpService/queryHaveVIP";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(param, "YOUR_KYAPI_AES_KEY"), new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/hsl/addDk", param) {
            @Override
            public void _onError(String errormsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errormsg);
            }

            @Override
            public void onResponse(HttpRes data) {
                try {
                    if (data.isSuccess()) {
                        // The submission has already succeeded at this point. A data value of "1"
                        // just closes the screen, and any other value shows the invitation dialog
                        // first.
                        if (!"1".equals(data.getData())) {
                            showGotoDialog();
                        } else {
                            ToastUtil.showSingletonToast(AddSeeHouseActivity.this, "提交成功");
                            finish();
                        }
                    } else {
                        ToastUtil.showSingletonToast(AddSeeHouseActivity.this, data.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * Both dialog buttons close the screen after reporting a DSAgent event with the worker id. The
     * dialog cannot be cancelled by touching outside it, and setEanbleBackKey is passed true.
     */
    private void showGotoDialog() {
        //上报用户id
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        DSAgent.onEvent("A77785600", map);
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("邀请客户注册示例房产网，享2%业绩");
        dialog.setMytitle("提交成功");
        dialog.setCancelText("不了");
        dialog.setOkText("马上去邀请");
        dialog.setCancelTextColor(getResources().getColor(R.color.black));
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                // Button index 1 ("马上去邀请") builds the invite URL with the worker id as userName,
                // opens it in the invitation route and then finishes the screen.
                if (i == 1) {
                    //上报用户id
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(AddSeeHouseActivity.this).getWorkerId());
                    DSAgent.onEvent("A48210944", map);

                    String jingJiRen = HostManage.getBaseUrl(AddSeeHouseActivity.this) + "/wechat/invite/toInvite/";
                    String workerId = UserPreferenceUtils.getInstance(AddSeeHouseActivity.this).getWorkerId();
                    String url = jingJiRen + "?userName=" + workerId + "&userType=1" +
                            "&sourceType=7" +
                            "&from=4";
                    ARouter.getInstance().build("/main/app/invitationregistration")
                            .withString("url", url).navigation();
                    finish();
                } else {
                    //上报用户id
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(AddSeeHouseActivity.this).getWorkerId());
                    DSAgent.onEvent("A91695104", map);
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Maps followcode 1 to 2, 2 to 1 and 3 to 4. Every other value, including 0, gives 0.
     */
    private int getFollowcode() {
        if (followcode == 1) {
            return 2;
        } else if (followcode == 2) {
            return 1;
        } else if (followcode == 3) {
            return 4;
        }
        return 0;
    }

    /**
     * 显示选择器
     */
    private OptionsPickerView initOptionPicker(OptionsPickerView.OnOptionsSelectListener listener) {
        // Must run before the builder so that selectTimeInt holds the default wheel positions
        // passed to setSelectOptions.
        setStartTime();
        return new OptionsPickerView.Builder(this, listener)
                        .setLayoutRes(R.layout.lookhouse_wheel_date_picker, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                                // The custom submit button calls returnData, which delivers the
                                // current wheel positions to the listener passed in, then closes
                                // the picker.
                                btnSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        pvOptionsPickerView.returnData();
                                        pvOptionsPickerView.dismiss();
                                    }
                                });
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // Cancel clears the reminder entirely, so SeeHouseHttp
                                        // sends no gjRemindDate.
                                        mStartTime = null;
                                        mTvNextTime.setText("");
                                        mEndTime = null;
                                        pvOptionsPickerView.dismiss();
                                    }
                                });
                            }
                        }).setContentTextSize(18)
                        .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                        .setTextColorOut(getResources().getColor(R.color.color_808080))
                        .setLabels("", "", "").setLinkage(false).isCenterLabel(false).setCyclic(false, true, false)
                        .setSelectOptions(selectTimeInt[0], selectTimeInt[1], selectTimeInt[2])
                        .setOutSideCancelable(true).setLineSpacingMultiplier(2.0f)
                        .setDividerColor(getResources().getColor(R.color.C6_line))
                        .isDialog(false).setselectListener(new boolean[]{true, true, true})
                        .build();
    }

    /**
     * Builds "yyyy年M月d日 HH:mm" from the wheel indexes. The day part has no zero padding, and the
     * hour index is padded to two digits. The minute is index×30, so index 0 gives "00" and index
     * 1 gives "30". A null day item leaves only " HH:mm".
     */
    private String getTime(int options1, int options2, int options3) {

        DataFormat format1 = options1Items.get(options1);
        StringBuilder builder = new StringBuilder();
        if (format1 != null) {
            builder.append(format1.getYear());
            builder.append("年");
            builder.append(format1.getMonth());
            builder.append("月");
            builder.append(format1.getDay());
            builder.append("日");
            builder.toString();
        }

        String option2;
        if (options2 < 10) {
            option2 = "0" + options2;
        } else {
            option2 = options2 + "";
        }
        String option3 = options3 * 30 + "";
        if (options3 * 30 < 10) {
            option3 = "0" + options3 * 30;
        }
        return builder.append(" ").append(option2).append(":").append(option3).toString();
    }

    /**
     * Rounds the current time up to the next half-hour slot and turns it into wheel positions. For
     * example, 14:10 and 14:30 both give 14:30, 14:45 gives 15:00, and 23:45 moves to the next day
     * at 00:00.
     */
    private void setStartTime() {
        selectedDay = DateUtil.getCurrentTime("yyyy-MM-dd");
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int minutePosition = 0;

        if (minute <= 30) {
            minutePosition = 30;
        } else if (hour < 23) {
            hour = hour + 1;
            minutePosition = 0;
        } else {
            selectedDay = getDayAfter(selectedDay);
            hour = 0;
            minutePosition = 0;
        }
        mStartTime = DateUtil.changeDateStyle(selectedDay, "yyyy-MM-dd", "yyyy年M月d日") + " " + fomatTimeUnit(hour) + ":" + fomatTimeUnit(minutePosition);
        // The slot is reformatted as the 14 digits yyyyMMddHHmmss so that fixed substrings can be
        // cut into timeInt.
        startTime = DateUtil.changeDateStyle(mStartTime, "yyyy年MM月dd日 HH:mm", "yyyyMMddHHmmss");
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTime.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTime.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTime.substring(6, 8));
        timeInt[3] = Integer.valueOf(startTime.substring(8, 10));
        timeInt[4] = Integer.valueOf(startTime.substring(10, 12));
        timeInt[5] = Integer.valueOf(startTime.substring(12, 14));


        selectTimeInt = new int[3];
        selectTimeInt[0] = 0;
        // Finds the day item that matches the slot's year, month and day. If none matches, the day
        // wheel stays at index 0.
        for (int i = 0; i < options1Items.size(); i++) {
            DataFormat format = options1Items.get(i);
            if (timeInt[0] == format.getYear() && timeInt[1] == format.getMonth() && timeInt[2] == format.getDay()) {
                selectTimeInt[0] = i;
            }
        }
        // Assumes the hour wheel's index equals the hour, as getTime does. The minute wheel is
        // index 1 for :30 and index 0 otherwise.
        selectTimeInt[1] = timeInt[3];
        selectTimeInt[2] = timeInt[4] == 30 ? 1 : 0;
    }

    /**
     * Pads to two digits: 5 gives "05" and 12 stays "12".
     */
    private String fomatTimeUnit(int time) {
        String timeStr = String.valueOf(time);
        if (time < 10) {
            timeStr = "0" + timeStr;
        }
        return timeStr;
    }

    /**
     * Returns the following day in "yyyy-MM-dd". Setting DATE to one past its value relies on the
     * default lenient Calendar rolling over, so day 31 moves into the next month.
     */
    public static String getDayAfter(String StringDate) {
        Date date = null;
        Calendar calendar = Calendar.getInstance();
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(StringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(calendar.getTime());
    }


    /**
     * 提交日程信息
     */
    private void commit() {
        // Creates a schedule on the server from the reminder times and follow-up content, and on
        // success mirrors it into the device calendar. It needs mStartTime and mEndTime to be set.
        showLoadDialog(this, "提交数据...");
        Map<String, String> param = new HashMap<String, String>();

        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("systemType", "1");
        param.put("title", "跟进客户" + (userName == null ? "" : userName));
        final String startStr = DateUtil.changeDateStyle(mStartTime, "yyyy年M月d日 HH:mm", "yyyy-MM-dd HH:mm:ss");
        String endStr = DateUtil.changeDateStyle(mEndTime, "yyyy年M月d日 HH:mm", "yyyy-MM-dd HH:mm:ss");
        param.put("beginTime", startStr);
        param.put("endTime", endStr);
        param.put("hintType", "2");
        param.put("content", content);
        param.put("status", "1");

        // 添加系统日程
        mCalendarEntity = new CalendarEntity();
        mCalendarEntity.setTitle("跟进客户" + (userName == null ? "" : userName));
        mCalendarEntity.setAllDay(false);
        mCalendarEntity.setStartDate(DateUtil.stringToLong(mStartTime, "yyyy年M月d日 HH:mm"));
        mCalendarEntity.setEndDate(DateUtil.stringToLong(mEndTime, "yyyy年M月d日 HH:mm"));
        mCalendarEntity.setHasAlarm(true);
        mCalendarEntity.setAlarmMinutes(0);
        mCalendarEntity.setDescription(content);
        String url = AssistantURL.getHost(this) + "/jjsznzl/api/schedule/insertSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this,url,param) {
            @Override
            public void _onError(String errormsg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes data) {
                closeLoadDialog();
                if (data.isSuccess()) {
                    // Stores the server's schedule id on the entry before writing it locally, so
                    // that the device record carries it.
                    ScheduleDetailEntity detailEntity = JSON.parseObject(data.getData(), ScheduleDetailEntity.class);
                    mCalendarEntity.setServerId(detailEntity.getId());
                    // 录入日程
                    if (CalendarUtils.requestPermission(AddSeeHouseActivity.this)) {

                        // writeCalendar returns -1 on failure, and then no row id is stored and no
                        // success toast is shown. The screen closes whether or not calendar
                        // permission was granted.
                        long id = CalendarUtils.writeCalendar(AddSeeHouseActivity.this,
                                mCalendarEntity);
                        if (id != -1) {
                            mCalendarEntity.setSysDbId(id);
                            CalendarUtils.updateCalendar(AddSeeHouseActivity.this,
                                    mCalendarEntity);
                            ToastUtil.showSingletonToast("添加成功");
                        }
                    } else {
                        ToastUtil.showSingletonToast("请开启访问日程相关权限");
                    }
                    finish();
                } else {
                    ToastUtil.showSingletonToast(data.getErrorMsg());
                }
            }
        });
    }


    /**
     * 类：DeleteOnClickListener 功能：删除同事布局
     */
    private class DeleteOnClickListener implements OnClickListener {
        /**
         * The inflated row to remove and the colleague it shows, both captured when
         * addWorkmateLayout creates the row.
         */
        private View workmateView;
        // 同事
        private Staff staff;

        public DeleteOnClickListener(View workmateView, Staff staff) {
            this.workmateView = workmateView;
            this.staff = staff;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Matches worker ids ignoring case. The break right after the removal ends the loop
            // over the list being modified, so iteration does not continue on a changed list.
            for (String workId : mSeeWorkerIdList) {
                if (workId.equalsIgnoreCase(staff.getWorkerId())) {
                    mSeeWorkerIdList.remove(workId);
                    mSeeWorkmateList.remove(staff);
                    mLlSeeWorkmates.removeView(workmateView);
                    // Below two colleagues the add button is shown again, undoing the limit
                    // applied in addWorkmateLayout.
                    if (mSeeWorkerIdList.size() < 2) {
                        mFlAddSeeWorkmate.setVisibility(View.VISIBLE);
                    }
                    changeButtonColor();
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Customer results (10001) are applied whatever the result code, as long as a cusBean
        // comes back. Colleague results are handled only with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    if (data != null) {
                        CusListEntity cusBean = (CusListEntity) data.getSerializableExtra("cusBean");
                        if (null == cusBean) return;
                        initCusData(cusBean);
                    }

                    break;
                case REQUEST_USER:
                    // Expects the returned intent to carry extras with a Staff under "staffs".
                    if (data.getExtras().get("staffs") != null) {
                        Staff staff = (Staff) data.getExtras().get("staffs");
                        if (staff != null)
                            addWorkmateLayout(staff);
                    }
                    break;
            }
        } else {
            if (requestCode == 10001) {
                if (data != null) {
                    CusListEntity cusBean = (CusListEntity) data.getSerializableExtra("cusBean");
                    if (null == cusBean) return;
                    initCusData(cusBean);
                }
            }
        }
    }

    /**
     * 方法：addWorkmateLayout 功能：添加同事布局
     */
    private void addWorkmateLayout(Staff staff) {
        // Each colleague gets its own row showing "dept-worker name", with a delete icon bound to
        // a listener that holds this row and this Staff.
        View workmateLayout = LayoutInflater.from(this).inflate(R.layout.layout_house_select, null);
        TextView textView = (TextView) workmateLayout.findViewById(R.id.tvHouseMsg);
        textView.setGravity(Gravity.LEFT);
        textView.setText(staff.getDeptName() + "-" + staff.getWorkerName());

        // 删除按钮
        ImageView imgDel = (ImageView) workmateLayout.findViewById(R.id.imgDel);
        imgDel.setBackgroundResource(R.mipmap.img_delete);
        imgDel.setOnClickListener(new DeleteOnClickListener(workmateLayout, staff));

        // 添加进人员布局
        mLlSeeWorkmates.addView(workmateLayout);

        // 保存ID到集合
        mSeeWorkerIdList.add(staff.getWorkerId());
        mSeeWorkmateList.add(staff);

        // 满两人隐藏添加同事按钮
        if (mSeeWorkerIdList.size() >= 2)
            mFlAddSeeWorkmate.setVisibility(View.GONE);
        changeButtonColor();
    }

    /**
     * The dark colour needs content, a visit date and at least one colleague. It is called from
     * both modes, so in common mode after a mode switch the colour follows these visit rules too.
     */
    private void changeButtonColor() {
        if (isVisitingInfoDone()) {
            rightTextView.setTextColor(Color.parseColor("#333333"));
        } else {
            rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    /**
     * Only checks presence; the 10–300 length rule is left to verification.
     */
    private boolean isVisitingInfoDone() {
        String content = followContent.getText().toString();
        if (TextUtils.isEmpty(content)) return false;
        if (TextUtils.isEmpty(mVisitingStartTime)) return false;
        if (mSeeWorkerIdList.size() < 1) return false;
        return true;
    }
}
