/*
 * Shows the details of one training exam for the current employee and lets them sign up for it or
 * cancel. onCreate binds the views, reads the intent extras and requests the details; the response
 * fills every label and sets the main button's label, enabled state and visibility from state,
 * remainNum and isApply. A button click goes through the repeat-signup check to either a
 * confirmation dialog and a direct signUp request, or to a seat-selection screen whose result
 * comes back through onActivityResult. After a successful sign-up or cancellation the details are
 * requested again, isApply and the button label are flipped, and the integer 102 is posted on the
 * default EventBus.
 */
package com.belrario.onlineseatselection.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TitleView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.CultivateAndExamDetailsBean;
import com.belrario.onlineseatselection.bean.OperationTipsBean;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @Package com.belrario.onlineseatselection.ui
 * @ClassName: ExamDetailsActivity
 * @Description: 考试详情页
 */
public class ExamDetailsActivity extends BaseActivity {
    private final String TAG = getClass().getName();
    private TitleView layout_head;
    private TextView tv_pxdate;
    private TextView tv_place;
    private TextView tv_training_cost;
    private TextView tv_training_notice;
    private TextView tv_organization_people;
    private TextView tv_telephone;
    private TextView tv_ksdate;
    private TextView tv_kstime;
    private TextView tv_invigilator_name;
    private TextView tv_enrollment_quota;
    private TextView tv_reported_number;
    private TextView tv_remaining_number;
    private Button btn_immediately_exam;

    /**
     * Starts as an empty string, so when the intent has no extras getExamDetails still receives ""
     * rather than null.
     */
    private String trainId="";//编号
    /**
     * Defaults to -1 when the extra is missing, which matches neither 2 nor 3, so the button state
     * is then decided by remainNum and isApply.
     */
    private int state;//2培训中，3培训结束
    /**
     * Stays null when the intent has no extras; the details response then hides the button, and
     * clicks on it do nothing.
     */
    private String isApply;//0 未报名  1 已报名
    private int studyType;//1 在线考试
    /**
     * Defaults to -1 so that a missing extra is never read as full; only exactly 0 disables the
     * button.
     */
    private int remainNum;//剩余次数，0代表已报满
    /**
     * The countdown starts only on the first details response that finds isApply equal to "0". Any
     * later response shows the sign-up label at once.
     */
    private boolean isFirstOpne=true;//第一次初始化

    /**
     * Holds the last parsed details response. The click handler and the dialogs read it, so it is
     * null until the first successful load.
     */
    private CultivateAndExamDetailsBean cultivateAndExamDetailsBean;//考试详情
    private TextView tv_seat_number;
    /**
     * Kept in a field so onDestroy can cancel it before the activity goes away.
     */
    private CountDownTimer countDownTimer;//报名倒计时


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examdetails);
        // Views must be bound before initView starts the request, because its callback writes to
        // them. They must also be bound before initListener attaches click handlers to them.
        findViewById();
        initView();
        initListener();
    }

    private void findViewById() {
        layout_head = (TitleView) findViewById(R.id.layout_head);
        tv_pxdate = (TextView) findViewById(R.id.tv_pxdate);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_training_cost = (TextView) findViewById(R.id.tv_training_cost);
        tv_training_notice = (TextView) findViewById(R.id.tv_training_notice);
        tv_organization_people = (TextView) findViewById(R.id.tv_organization_people);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_ksdate = (TextView) findViewById(R.id.tv_ksdate);
        tv_kstime = (TextView) findViewById(R.id.tv_kstime);
        tv_invigilator_name = (TextView) findViewById(R.id.tv_invigilator_name);
        tv_enrollment_quota = (TextView) findViewById(R.id.tv_enrollment_quota);
        tv_reported_number = (TextView) findViewById(R.id.tv_reported_number);
        tv_remaining_number = (TextView) findViewById(R.id.tv_remaining_number);
        btn_immediately_exam = (Button) findViewById(R.id.btn_immediately_exam);
        tv_seat_number=(TextView) findViewById(R.id.tv_seat_number);
    }


    private void initView() {
        getIntentData();
    }


    /**
     * 1. 获取intent中的数据
     * 2.  请求考试详情
     */
    public void getIntentData() {
        // Both the intent and its extras bundle are checked, so the field defaults above survive
        // an activity started without extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            trainId = getIntent().getStringExtra("trainId");//编号
            state = getIntent().getIntExtra("state", -1);//2培训中，3培训结束
            isApply = getIntent().getStringExtra("isApply");//0 未报名  1 已报名
            studyType = getIntent().getIntExtra("studyType", 0);//1 在线考试
            remainNum = getIntent().getIntExtra("remainNum", -1);//剩余次数，0代表已报满
        }

        // Runs even when no extras were read, in which case it sends the empty trainId.
        getExamDetails(trainId);

    }

    /**
     * 考试详情请求
     */
    private void getExamDetails(String trainId) {
        // When offline, a toast is shown and neither the loading dialog nor the request starts, so
        // the labels keep their layout defaults.
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showSingletonToast(getApplicationContext(), getString(R.string.the_current_network));
            return;
        } else {
            showLoadDialog(this, getString(R.string.str_load_prompt));
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("trainId", trainId);//  活动ID
        // The worker id comes from user preferences, so the response is specific to this employee;
        // the seat number shown below is read from it.
        paramMap.put("empNumber", UserPreferenceUtils.getInstance(this).getWorkerId());//  员工编号

        String loadUrl = HostManage.getBaseUrl(this) + "/college_api/train/trainDetail";
        NetworkTask.getInstance().OkHttpNoteApi(loadUrl, paramMap, new FastJsonCallback(this, loadUrl, paramMap) {
            @Override
            public void _onError(String errorMsg) {
                // Both callbacks close the loading dialog opened above before showing anything
                // else.
                closeLoadDialog();
                ToastUtil.showSingletonToast(ExamDetailsActivity.this, getResources().getString(R.string.str_loadDataFail));
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // res.getData() is parsed into the bean; a null result leaves every label
                    // unchanged.
                    cultivateAndExamDetailsBean = JSON.parseObject(res.getData(), CultivateAndExamDetailsBean.class);
                    if(cultivateAndExamDetailsBean!=null){
                        // A non-empty trainTime is shown as it is. Otherwise the range is built
                        // from the start and end times, each reformatted from dash-separated to
                        // slash-separated date and time and joined with a full-width dash.
                        if(!TextUtils.isEmpty(cultivateAndExamDetailsBean.getTrainTime())){
                            tv_pxdate.setText(cultivateAndExamDetailsBean.getTrainTime());
                        }else {
                            tv_pxdate.setText(DateUtil.changeDateStyle(cultivateAndExamDetailsBean.getDfPxStarttime(),"yyyy-MM-dd HH:mm","yyyy/MM/dd HH:mm")+"－"+DateUtil.changeDateStyle(cultivateAndExamDetailsBean.getDfPxEndtime(),"yyyy-MM-dd HH:mm","yyyy/MM/dd HH:mm"));
                        }
                        tv_training_cost.setText(cultivateAndExamDetailsBean.getCxPrice()+"元");

                        tv_enrollment_quota.setText(cultivateAndExamDetailsBean.getBjMaxPeople()+"人");
                        tv_reported_number.setText(cultivateAndExamDetailsBean.getYbmNum()  +"人");
                        // Remaining places are computed here as quota minus reported. Java
                        // evaluates the subtraction before the string concatenation, so a quota of
                        // 30 and 12 reported shows "18人".
                        tv_remaining_number.setText(cultivateAndExamDetailsBean.getBjMaxPeople()-cultivateAndExamDetailsBean.getYbmNum()+"人");


                        // An empty or null notice clears the label. Otherwise each "<br>" becomes
                        // a newline, so the plain TextView shows line breaks.
                        if(TextUtils.isEmpty(cultivateAndExamDetailsBean.getKnow())) {
                            tv_training_notice.setText("");
                        }else {
                            tv_training_notice.setText(cultivateAndExamDetailsBean.getKnow().replace("<br>", "\n"));
                        }

                        tv_organization_people.setText(cultivateAndExamDetailsBean.getOwnuserName());
                        tv_telephone.setText(cultivateAndExamDetailsBean.getOwnuserTel());
                        // The exam date is the start time cut down to year-month-day. The exam
                        // time joins start and end, each reduced to month-day hour:minute.
                        tv_ksdate.setText(DateUtil.changeDateStyle(cultivateAndExamDetailsBean.getDfPxStarttime(),"yyyy-MM-dd HH:mm","yyyy-MM-dd"));
                        String kstime=DateUtil.changeDateStyle(cultivateAndExamDetailsBean.getDfPxStarttime(),"yyyy-MM-dd HH:mm","MM-dd HH:mm")+"－"+DateUtil.changeDateStyle(cultivateAndExamDetailsBean.getDfPxEndtime(),"yyyy-MM-dd HH:mm","MM-dd HH:mm");
                        tv_kstime.setText(kstime);
                        // studyType 1 shows the fixed online-exam text in place of the place name;
                        // any other value shows the server's place name.
                        if(studyType==1){//1 在线考试
                            tv_place.setText("在线考试");
                        }else {
                            tv_place.setText(cultivateAndExamDetailsBean.getPlaceName());
                            if(cultivateAndExamDetailsBean.getRowNumber() ==0 && cultivateAndExamDetailsBean.getSeatNumber() ==0){
                                tv_seat_number.setText("无");
                            }else {
                                tv_seat_number.setText(cultivateAndExamDetailsBean.getRowNumber()+"排"+cultivateAndExamDetailsBean.getSeatNumber()+"号");
                            }
                        }

                        // Row and seat both 0 mean no seat is assigned, shown as "无". Otherwise
                        // row 3, seat 12 becomes "3排12号". This block runs for every studyType, so
                        // its result is what stays on screen.
                        if(cultivateAndExamDetailsBean.getRowNumber() ==0 && cultivateAndExamDetailsBean.getSeatNumber() ==0){
                            tv_seat_number.setText("无");
                        }else {
                            tv_seat_number.setText(cultivateAndExamDetailsBean.getRowNumber()+"排"+cultivateAndExamDetailsBean.getSeatNumber()+"号");
                        }
                        tv_invigilator_name.setText(cultivateAndExamDetailsBean.getKsJkWorkerName());
                        // The button is made visible on every response, so a GONE set by an
                        // earlier response is undone on refresh.
                        btn_immediately_exam.setVisibility(View.VISIBLE);
                        // Checks run in a fixed order: training in progress (2), training ended
                        // (3), then full (remainNum 0). Each of these disables the button and
                        // greys it out; only after all three fail does isApply decide the label.
                        if(state==2){//2培训中，3培训结束
                            btn_immediately_exam.setEnabled(false);
                            btn_immediately_exam.setText("培训中");
                            btn_immediately_exam.setBackgroundColor(Color.parseColor("#9B9B9B"));
                        }else if(state==3){
                            btn_immediately_exam.setEnabled(false);
                            btn_immediately_exam.setText("培训结束");
                            btn_immediately_exam.setBackgroundColor(Color.parseColor("#9B9B9B"));
                        }else if(remainNum==0){//剩余次数，0代表已报满
                            btn_immediately_exam.setEnabled(false);
                            btn_immediately_exam.setText("已报满");
                            btn_immediately_exam.setBackgroundColor(Color.parseColor("#9B9B9B"));
                        }else {
                            // A null or empty isApply hides the button entirely.
                            if(!TextUtils.isEmpty(isApply)) {
                                if (isApply.equals("0")) {//0 未报名  1 已报名
                                    // The flag is cleared before the timer starts, so later
                                    // refreshes skip the countdown even if isApply is still "0".
                                    if (isFirstOpne) {
                                        isFirstOpne = false;
                                        btn_immediately_exam.setText("立即报名");
                                        // The countdown runs for 10000 ms with a tick every 1000
                                        // ms. onTick shows whole seconds left by integer division,
                                        // so 9400 ms shows "9秒". While the label holds "秒", the
                                        // click listener ignores taps.
                                        countDownTimer = new CountDownTimer(10000, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                                btn_immediately_exam.setText((millisUntilFinished / 1000) + "秒");
                                            }

                                            // Puts the sign-up label back once the ten seconds are
                                            // over, which makes the button usable again.
                                            public void onFinish() {
                                                btn_immediately_exam.setText("立即报名");
                                            }
                                        }.start();
                                    } else {
                                        btn_immediately_exam.setText("立即报名");
                                    }
                                } else {
                                    // Any non-empty value other than "0" counts as already signed
                                    // up and offers cancellation.
                                    btn_immediately_exam.setText("取消报名");
                                }
                            }else {
                                btn_immediately_exam.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // When the server reports failure, its message is shown and the existing
                    // labels and button are left as they were.
                    ToastUtil.showSingletonToast(ExamDetailsActivity.this, res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 监听
     */
    private void initListener() {
        layout_head.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click handler in this class passes the clicked view to DSAgent.onClickView
                // before doing its own work.
                DSAgent.onClickView(v);

                finish();
            }
        });

        btn_immediately_exam.setOnClickListener(new View.OnClickListener() {//立即报名按钮
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The countdown state is read from the label text alone, so a tap is ignored
                // whenever the label contains the seconds suffix "秒".
                if(btn_immediately_exam.getText().toString().contains("秒")){
                    return;
                }

                baominIsRepeatApply();//报名

            }
        });
    }

    /**
     * 重复报名判断逻辑
     */
    private void baominIsRepeatApply() {

        // Dispatches on isApply: "0" goes to the sign-up path and any other non-empty value to the
        // cancel dialog. A null or empty value does nothing.
        if(!TextUtils.isEmpty(isApply)) {

            if (isApply.equals("0")) {//报名

                // When the server flags a repeat application, its repeatApplyMsg is shown first
                // and the user may still continue. Otherwise sign-up proceeds at once.
                if (cultivateAndExamDetailsBean.isRepeatApply()) {//是否重复报名

                    showBmTipsDialog(cultivateAndExamDetailsBean.getRepeatApplyMsg());

                } else {
                    zhijieBaomin();

                }
            }else {
                //取消报名
                showQxBmDialog(""+cultivateAndExamDetailsBean.getId());

            }
        }
    }

    /**
     * 重复报名提示dialog
     * @param msg
     */
    public void showBmTipsDialog(String msg) {
        // The message goes in the title, padded with a newline on each side, and the body message
        // is set empty. "继续报名" continues to zhijieBaomin; cancel only records the click.
        IOSAlertDialog iosalertDialog = new IOSAlertDialog(this);
        iosalertDialog.setShowMsg(false);
        iosalertDialog.builder()
                .setTitle("\n" + msg + "\n")
                .setMsg("")
                .setPositiveButtonColor("#E03236")
                .setPositiveButton("继续报名", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Guards against a details response that has not yet been parsed before
                        // continuing the sign-up.
                        if(cultivateAndExamDetailsBean!=null) {
                            zhijieBaomin();
                        }
                    }
                }).setNegativeButtonColor("#9B9B9B")
                .setNegativeButton(getString(R.string.str_cancel)
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                //取消方法
                            }
                        }
                ).show();
    }

    /**
     * 直接/选座报名
     */
    private void zhijieBaomin() {
        // isSelectSeat 0 means direct sign-up through a confirmation dialog. Any other value opens
        // OnlineSeatSelectionActivity with the training name, the bean's id and the exam site id,
        // all passed as strings.
        if (cultivateAndExamDetailsBean.getIsSelectSeat()==0){//是否选座(0:不选,1:选)
            //直接报名
            showBmDialog();

        } else {//选座报名
            Intent i =new Intent(ExamDetailsActivity.this,OnlineSeatSelectionActivity.class);
            i.putExtra("pxName",cultivateAndExamDetailsBean.getTrainName());
            i.putExtra("trainId",""+cultivateAndExamDetailsBean.getId());
            i.putExtra("siteId",""+cultivateAndExamDetailsBean.getExamSiteId());
            // Request code 666 is the one onActivityResult checks when the seat-selection screen
            // returns.
            ExamDetailsActivity.this.startActivityForResult(i, 666);
        }
    }


    /**
     * 是否确定报名
     */
    public void showBmDialog() {
        // Confirm sends the sign-up for the trainId field read from the intent. This differs from
        // the bean id that seat selection and cancellation use.
        IOSAlertDialog iosalertDialog = new IOSAlertDialog(this);
        iosalertDialog.setShowMsg(false);
        iosalertDialog.builder()
                .setTitle("\n您是否确定报名？\n")
                .setMsg("")
                .setPositiveButtonColor("#E03236")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        //提交报名
                        if(cultivateAndExamDetailsBean!=null) {
                            submitRegistration(trainId);
                        }
                    }
                }).setNegativeButtonColor("#9B9B9B")
                .setNegativeButton(getString(R.string.str_cancel)
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                //取消方法
                            }
                        }
                ).show();
    }


    /**
     * 直接报名接口
     */
    private void submitRegistration(String trainId) {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showSingletonToast(this, getString(R.string.the_current_network));
            return;
        } else {
            showLoadDialog(this, getString(R.string.str_load_prompt));
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("trainId", trainId);//  活动ID
        paramMap.put("empNumber", UserPreferenceUtils.getInstance(this).getWorkerId());//  员工编号
        // The department number is sent only with sign-up; the details and cancel requests send
        // just trainId and empNumber.
        paramMap.put("dutyNumber", UserPreferenceUtils.getInstance(this).getDeptNumber());

        String loadUrl = HostManage.getBaseUrl(this) + "/college_api/train/signUp";
        NetworkTask.getInstance().OkHttpNoteApi(loadUrl, paramMap, new FastJsonCallback(this, loadUrl, paramMap) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(ExamDetailsActivity.this, getResources().getString(R.string.str_loadDataFail));
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {


                    // The data is parsed into OperationTipsBean. infoNo 1 is taken as success, and
                    // any other value shows infoStr in the failure dialog.
                    final OperationTipsBean operationTipsBean = JSON.parseObject(res.getData(), OperationTipsBean.class);
                    if (operationTipsBean.getInfoNo() == 1) {//成功

                        // The refresh is asynchronous. isApply and the label are set right away,
                        // and the refresh response later recomputes the button from this new
                        // isApply.
                        getExamDetails(trainId);//刷新
                        isApply="1";
                        btn_immediately_exam.setText("取消报名");

                        // Shows the server's infoStr when it is present and the generic success
                        // text otherwise.
                        ToastUtil.showSingletonToast(getApplicationContext(), TextUtils.isEmpty(operationTipsBean.getInfoStr()) ? getString(R.string.str_operation_success) : operationTipsBean.getInfoStr());
                        EventBus.getDefault().post(102);
                        // After the toast and the EventBus post, a one-button notice about the
                        // sign-up is shown.
                        showImmediatelyBmDialog();
                    } else {//失败
                        showCancelRegistrationDialog(operationTipsBean.getInfoStr());
                    }
                } else {
                    ToastUtil.showSingletonToast(ExamDetailsActivity.this, res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 立即报名提示dialog
     */
    public void showImmediatelyBmDialog() {
        // A single-button notice; its button only records the click and the dialog then closes.
        IOSAlertDialog iosalertDialog = new IOSAlertDialog(this);
        iosalertDialog.setShowMsg(false);
        iosalertDialog.builder()
                .setTitle("\n您已成功报名！恶意抢占名额罚200元\n")
                .setMsg("")
                .setPositiveButtonColor("#E03236")
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                }).show();
    }

    /**
     * 报名失败提示dialog
     */
    private void showCancelRegistrationDialog(String msg) {
        // Shared by the sign-up and cancel failure paths. setCancelable(false) means the user must
        // press the confirm button to dismiss it.
        IOSAlertDialog iosalertDialog = new IOSAlertDialog(this);
        iosalertDialog.setShowMsg(false);
        iosalertDialog.builder()
                .setTitle("\n" + msg + "\n")
                .setMsg("")
                .setMsgGravity(Gravity.FILL)
                .setPositiveButtonColor("#E03236")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                }).setCancelable(false).show();
    }

    /**
     * 取消报名
     */
    private void showQxBmDialog(final String id) {
        // Confirming cancels the sign-up for the id passed in, using the worker id read from
        // preferences at the moment of the click.
        IOSAlertDialog iosalertDialog = new IOSAlertDialog(this);
        iosalertDialog.setShowMsg(false);
        iosalertDialog.builder()
                .setTitle("\n您是否取消报名？\n")
                .setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        cancelRegistration(id, UserPreferenceUtils.getInstance(ExamDetailsActivity.this).getWorkerId());
                    }
                }).setNegativeButtonColor("#0080ff")
                .setNegativeButton(getString(R.string.str_cancel)
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                //取消方法
                            }
                        }
                ).show();
    }

    /**
     * 取消报名接口
     */
    private void cancelRegistration(String trainId, String empNumber) {
        // The same network guard and loading dialog are used here as in the other two requests.
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showSingletonToast(this, getString(R.string.the_current_network));
            return;
        } else {
            showLoadDialog(this, getString(R.string.str_load_prompt));
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("trainId", trainId);
        paramMap.put("empNumber", empNumber);

        String loadUrl = HostManage.getBaseUrl(this) + "/college_api/train/cancelSignUp";
        NetworkTask.getInstance().OkHttpNoteApi(loadUrl, paramMap, new FastJsonCallback(this, loadUrl, paramMap) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(ExamDetailsActivity.this, getResources().getString(R.string.str_loadDataFail));
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();

                if (res.isSuccess()) {//取消成功后刷新

                    final OperationTipsBean operationTipsBean = JSON.parseObject(res.getData(), OperationTipsBean.class);
                    // A null parse result is reported as a load failure, and nothing else changes.
                    if (operationTipsBean == null) {
                        ToastUtil.showSingletonToast(ExamDetailsActivity.this, getString(R.string.str_loadDataFail));
                        return;
                    }
                    // infoNo 1 is success: the details are refreshed, isApply goes back to "0" and
                    // the label becomes sign-up. If isFirstOpne is still true, that refresh's
                    // response starts the countdown.
                    if (operationTipsBean.getInfoNo() == 1) {

                        getExamDetails(trainId);//刷新

                        isApply="0";
                        btn_immediately_exam.setText("立即报名");

                        ToastUtil.showSingletonToast(ExamDetailsActivity.this, TextUtils.isEmpty(operationTipsBean.getInfoStr()) ? getString(R.string.str_operation_success) : operationTipsBean.getInfoStr());
                        // Posts the same integer 102 as a successful sign-up, so any subscriber
                        // sees both changes alike.
                        EventBus.getDefault().post(102);
                    } else {
                        // Any other infoNo shows the server's infoStr in the non-cancelable
                        // failure dialog.
                        showCancelRegistrationDialog(operationTipsBean.getInfoStr());
                    }
                } else {

                    ToastUtil.showSingletonToast(ExamDetailsActivity.this, res.getErrorMsg());
                }
            }

        });
    }



    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, so they don't write to the button
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the seat-selection request code is handled; resultCode is not checked.
        if(requestCode == 666){
            if(data!=null){
                // The extra key "succeee" is read as spelled; a value of 1 means the seat sign-up
                // succeeded. A missing extra gives 0, so nothing changes.
                int i = data.getIntExtra("succeee",0);
                if(i==1){

                    // Mirrors the direct sign-up path: refresh the details and set isApply and the
                    // label to the signed-up state.
                    getExamDetails(trainId);//刷新

                    isApply="1";
                    btn_immediately_exam.setText("取消报名");
                }
            }
        }
        // The superclass is called for every request code, after the seat result has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
