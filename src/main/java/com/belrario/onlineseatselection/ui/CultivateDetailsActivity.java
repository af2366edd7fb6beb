/*
 * Shows the details of one training for the signed-in worker and runs the sign-up and cancel flow
 * for it. The launching Intent supplies the training id and the status flags, and onCreate then
 * sends two requests: one for the training detail and one for whether the worker may view
 * registration details. Each detail response is stored in cultivateAndExamDetailsBean and rebuilds
 * the list's header and footer, and the rebuild sets the state of the bottom button from isApply,
 * state, type and remainNum. A button tap reads the same stored bean and isApply to choose between
 * the repeat warning, seat selection, a sign-up confirmation and a cancel confirmation. Every
 * successful change asks for the detail again.
 */
package com.belrario.onlineseatselection.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.adapter.CurriculumArrangeAdapter;
import com.belrario.onlineseatselection.bean.BaoMingJurisdictionBean;
import com.belrario.onlineseatselection.bean.CultivateAndExamDetailsBean;
import com.belrario.onlineseatselection.bean.OperationTipsBean;
import com.belrario.onlineseatselection.constant.Constant;
import com.belrario.onlineseatselection.event.CultivateDetailsEvent;
import com.belrario.onlineseatselection.http.NetworkTaskMap;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds two kinds of state: values copied once from the launching Intent, and views re-bound on
 * each detail response. isApply and the button label are also changed locally after sign-up,
 * cancel or a seat-selection result.
 */
public class CultivateDetailsActivity extends BaseActivity {

    private final String TAG = this.getClass().getName();
    private ListView listView;
    private Intent intent;
    private String trainId = "";
    private CurriculumArrangeAdapter adapter;
    /**
     * Set only from the Intent, never from the detail response. Only the value 0 is tested, so the
     * -1 default counts as seats still available.
     */
    private int remainNum = -1;//剩余名额（0：已报满）
    private CultivateAndExamDetailsBean cultivateAndExamDetailsBean;
    /**
     * Null or empty hides the bottom button and makes taps do nothing. "0" leads to sign-up, and
     * any other value leads to the cancel dialog.
     */
    private String isApply;//是否已报名（1：已报名，0：未报名）
    private ImageView rightBtn;
    /**
     * Keeps the field default 0 when the Intent has no extras, or -1 when extras exist but the key
     * is missing. Only the value 2 is tested.
     */
    private int type;//2：不显示报名按钮
    /**
     * Only the value 2 is tested. It switches the header to the online-study form with no place,
     * no seat and no quota rows.
     */
    private int trainType;//2：在线学习
    /**
     * Only the values 2 and 3 are tested, and both disable the button. Any other value, including
     * -1, falls through to the enrollment checks.
     */
    int state = -1;//培训状态（2：培训中，3：已结束）
    private TextView tv_pxdate;
    private TextView tv_place;
    private TextView tv_training_cost;
    private TextView tv_class;
    private TextView tv_enrollment_quota;
    private TextView tv_reported_number;
    private TextView tv_remaining_number;
    private TextView tv_course_introduction;
    private TextView tv_training_name;
    private TextView tv_seat_number;
    private TextView tv_training_notice;
    private TextView tv_organization_people;
    private TextView tv_telephone;
    private Button btn_immediately_exam;
    /**
     * The current header and footer are kept so the next rebuild can remove them before adding new
     * ones.
     */
    private View layout_curriculum_arrange1;
    private View layout_curriculum_arrange2;

    /**
     * 是否第一次打开
     */
    private boolean isFirstOpne = true;

    /**
     * Created at most once, on the first footer build that shows the sign-up label. It is
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * The layout must be set before the lookups. initView then sends both network requests and
     * creates the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_noline_title_listview);
        findViewById();
        initView();
        initListener();
    }

    /**
     * This no-argument private method is a separate overload. The calls inside it that take an id
     * go to Activity.findViewById(int). The more button is made visible here, but it gets no
     * listener until the permission response arrives, so until then a tap on it does nothing.
     */
    private void findViewById() {
        listView = (ListView) findViewById(R.id.listview);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.basic_more_icon);
        btn_immediately_exam = (Button) findViewById(R.id.btn_immediately_exam);
        topTitle.setText(getString(R.string.str_cultivatedetails));
        // Like every click handler in this class, it passes the view to DSAgent.onClickView before
        // acting.
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
    }

    /**
     * getIntentData starts both requests first. The empty list then gives the adapter its initial
     * backing list, and course rows are added later through addItem.
     */
    private void initView() {
        getIntentData();
        List<CultivateAndExamDetailsBean.CourseListBean> courseList = new ArrayList<CultivateAndExamDetailsBean.CourseListBean>();
        setAdapter(courseList);
    }

    private void initListener() {

    }

    /**
     * 获得上页面传递过来的 数据
     */
    public void getIntentData() {
        // Without extras, trainId stays the empty string and isApply stays null. The requests
        // below are still sent with those values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            trainId = getIntent().getStringExtra("trainId");
            type = getIntent().getIntExtra("type", -1);
            state = getIntent().getIntExtra("state", -1);
            isApply = getIntent().getStringExtra("isApply");
            remainNum = getIntent().getIntExtra("remainNum", -1);
            trainType = getIntent().getIntExtra("trainType", -1);
        }
        // Each request shows its own load dialog, and each response or error closes it.
        getCultivateDetails(this, trainId);
        getBaoMingJurisdiction();
    }

    /**
     * 获取培训详情
     *
     * @param trainId
     */
    private void getCultivateDetails(Context context, String trainId) {
        // With no network, only a toast is shown. No dialog opens and the current header stays as
        // it is.
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showSingletonToast(context, getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(this, getString(R.string.str_load_prompt));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("trainId", trainId);
        params.put("empNumber", UserPreferenceUtils.getInstance(this).getWorkerId());

        final String url = HostManage.getBaseUrl(this) + "/college_api/train/trainDetail";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // Stores the parsed bean in the field before rebuilding, so later button taps and
                // dialogs read this latest copy.
                if (res.isSuccess()) {
                    cultivateAndExamDetailsBean = JSON.parseObject(res.getData(), CultivateAndExamDetailsBean.class);
                    initHeadLayout(cultivateAndExamDetailsBean);
                } else {
                    ToastUtil.showSingletonToast(CultivateDetailsActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(CultivateDetailsActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    /**
     * 请求报名资格
     */
    private void getBaoMingJurisdiction() {
        // Same offline guard as the detail request. If it fires, the more button keeps no
        // listener.
        if (!NetworkUtil.isNetAvailable(CultivateDetailsActivity.this)) {
            ToastUtil.showSingletonToast(CultivateDetailsActivity.this, getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(CultivateDetailsActivity.this, getString(R.string.str_load_prompt));
        HashMap<String, Object> params = new HashMap<>();
        params.put("operatorId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = Constant.getHostV2(this) + "/aicp/mainremote";
        // The same code string "50069" goes into NetworkTaskMap.getMap and into OkHttpJJSOAApi,
        // together with ServiceCode.SSK and "4".
        Map<String, Object> map = NetworkTaskMap.getMap("50069", params);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SSK.getValue(), "50069", "4", map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    BaoMingJurisdictionBean bean = RequestUtil.dataJson(res.getData(), BaoMingJurisdictionBean.class);
                    // A null bean or a false isRegDetailsPre gives the menu without the
                    // registration-details entry. A failed response sets no listener at all.
                    if (bean != null && bean.isRegDetailsPre()) {
                        setRightOnClick(1);
                    } else {
                        setRightOnClick(0);
                    }
                } else {
                    ToastUtil.showSingletonToast(CultivateDetailsActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(CultivateDetailsActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    /**
     * @param type 1：右上角菜单带报名详情入口，0：不带
     */
    private void setRightOnClick(final int type) {
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (type == 1) {
                    // Every item chosen from the ShortcutUtils.getKaoshi() list opens
                    // RegistrationDetailsActivity with the Intent's trainId, whatever position was
                    // picked.
                    CommPopWindow.newInstance().showPopupWindow(CultivateDetailsActivity.this, view, ShortcutUtils.getKaoshi(), new ShortcutListener() {
                        @Override
                        public void onShortcutCkick(int position, CommPopWindowBean commPopWindowBean) {
                            // Reuses the intent field instead of a local variable, so the field
                            // keeps the last Intent built here.
                            intent = new Intent(CultivateDetailsActivity.this, RegistrationDetailsActivity.class);
                            intent.putExtra("trainId", trainId);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Without permission, the same popup opens with null items and a null
                    // listener.
                    CommPopWindow.newInstance().showPopupWindow(CultivateDetailsActivity.this, view, null, null);
                }

            }
        });
    }

    /**
     * 获得发起发送消息后的 回调接口
     *
     * @param cultivateDetailsEvent
     */
    public void onEvent(CultivateDetailsEvent cultivateDetailsEvent) {
        closeLoadDialog();
        if (cultivateDetailsEvent.isSuccess()) {
            cultivateAndExamDetailsBean = RequestUtil.secondlevelDataJson(cultivateDetailsEvent.getData(), CultivateAndExamDetailsBean.class);
            initHeadLayout(cultivateAndExamDetailsBean);
        } else {
            ToastUtil.showSingletonToast(getApplicationContext(), TextUtils.isEmpty(cultivateDetailsEvent.getErrorMsg()) ? getString(R.string.str_loadDataFail) : cultivateDetailsEvent.getErrorMsg());
        }
    }

    /**
     * 初始化头布局
     *
     * @param cultivateAndExamDetailsBean
     */
    private void initHeadLayout(final CultivateAndExamDetailsBean cultivateAndExamDetailsBean) {
        // A null bean leaves the previous header, footer and button untouched.
        if (cultivateAndExamDetailsBean != null) {
            // Any exception here is only logged. Every
            // step after the failing line is skipped, including initBottomLayout and the button
            // setup.
            try {
                // Removing the old header first keeps headers from stacking. After each sign-up or
                // cancel the detail is requested again, and this path runs once more.
                if (layout_curriculum_arrange1 != null) {
                    listView.removeHeaderView(layout_curriculum_arrange1);
                }
                layout_curriculum_arrange1 = LayoutInflater.from(CultivateDetailsActivity.this).inflate(R.layout.layout_cultivatedetails_head, null);
                // Passing false makes the header row not selectable in the ListView.
                listView.addHeaderView(layout_curriculum_arrange1, null, false);

                tv_pxdate = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_pxdate);
                tv_place = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_place);
                tv_training_cost = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_training_cost);
                tv_class = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_class);
                tv_enrollment_quota = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_enrollment_quota);
                tv_reported_number = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_reported_number);
                tv_remaining_number = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_remaining_number);
                tv_course_introduction = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_course_introduction);
                tv_training_name = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_training_name);
                tv_seat_number = (TextView) layout_curriculum_arrange1.findViewById(R.id.tv_seat_number);
                // trainTime is preferred. Otherwise the start and end values are converted from
                // the "yyyy-MM-dd HH:mm" pattern to "yyyy/MM/dd HH:mm" and joined with a
                // full-width dash.
                if (!TextUtils.isEmpty(cultivateAndExamDetailsBean.getTrainTime())) {
                    tv_pxdate.setText(cultivateAndExamDetailsBean.getTrainTime());
                } else {
                    tv_pxdate.setText(DateUtil.changeDateStyle(cultivateAndExamDetailsBean.getDfPxStarttime(), "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm") + "－" + DateUtil.changeDateStyle(cultivateAndExamDetailsBean.getDfPxEndtime(), "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm"));
                }
                LinearLayout baominmineLayout = (LinearLayout) layout_curriculum_arrange1.findViewById(R.id.baominmineLayout);
                LinearLayout shengyuLayout = (LinearLayout) layout_curriculum_arrange1.findViewById(R.id.shengyuLayout);

                tv_training_cost.setText(cultivateAndExamDetailsBean.getCxPrice() + "元");
                // The Intent's trainType, not a field of the bean, decides the online form. The
                // place text becomes "在线学习", the seat text "无", and the quota rows are hidden.
                if (trainType == 2) {
                    tv_place.setText("在线学习");
                    tv_seat_number.setText("无");
                    baominmineLayout.setVisibility(View.GONE);
                    shengyuLayout.setVisibility(View.GONE);
                } else {
                    // Both values zero means no seat, shown as "无". Otherwise, for example, row 3
                    // and seat 12 give "3排12号".
                    if (cultivateAndExamDetailsBean.getRowNumber() == 0 && cultivateAndExamDetailsBean.getSeatNumber() == 0) {
                        tv_seat_number.setText("无");
                    } else {
                        tv_seat_number.setText(cultivateAndExamDetailsBean.getRowNumber() + "排" + cultivateAndExamDetailsBean.getSeatNumber() + "号");
                    }
                    tv_place.setText(cultivateAndExamDetailsBean.getPlaceName());
                }
                tv_training_name.setText(cultivateAndExamDetailsBean.getTrainName());
                tv_enrollment_quota.setText(cultivateAndExamDetailsBean.getBjMaxPeople() + "人");
                tv_reported_number.setText(cultivateAndExamDetailsBean.getYbmNum() + "人");
                // The remaining count is computed from the bean, for example 30 - 12 gives "18人".
                // It is separate from remainNum, which decides the button.
                tv_remaining_number.setText((cultivateAndExamDetailsBean.getBjMaxPeople() - cultivateAndExamDetailsBean.getYbmNum()) + "人");
                // Server text uses "<br>" for line breaks, which become newlines here. A null
                // remark shows as empty.
                tv_course_introduction.setText(cultivateAndExamDetailsBean.getProjectRemark() == null ? "" : cultivateAndExamDetailsBean.getProjectRemark().replace("<br>", "\n"));
                // Runs only if every header step above succeeded, because the shared try block
                // skips it otherwise.
                initBottomLayout(cultivateAndExamDetailsBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化布局
     *
     * @param cultivateAndExamDetailsBean
     */
    private void initBottomLayout(CultivateAndExamDetailsBean cultivateAndExamDetailsBean) {
        if (cultivateAndExamDetailsBean != null) {
            try {
                if (layout_curriculum_arrange2 != null) {
                    listView.removeFooterView(layout_curriculum_arrange2);
                }
                layout_curriculum_arrange2 = LayoutInflater.from(CultivateDetailsActivity.this).inflate(R.layout.layout_train_exam_bottom, null);
                listView.addFooterView(layout_curriculum_arrange2, null, false);
                tv_training_notice = (TextView) layout_curriculum_arrange2.findViewById(R.id.tv_training_notice);
                tv_organization_people = (TextView) layout_curriculum_arrange2.findViewById(R.id.tv_organization_people);
                tv_telephone = (TextView) layout_curriculum_arrange2.findViewById(R.id.tv_telephone);

                //按钮文字判断
                if (type == 2) {
                    btn_immediately_exam.setVisibility(View.GONE);
                } else {
                    btn_immediately_exam.setVisibility(View.VISIBLE);
                    if (state == 2) {
                        //培训中
                        btn_immediately_exam.setEnabled(false);
                        btn_immediately_exam.setText("培训中");
                        btn_immediately_exam.setBackgroundColor(Color.parseColor("#9B9B9B"));
                    } else if (state == 3) {
                        //培训结束
                        btn_immediately_exam.setEnabled(false);
                        btn_immediately_exam.setText("培训结束");
                        btn_immediately_exam.setBackgroundColor(Color.parseColor("#9B9B9B"));
                    } else {
                        //判断剩余人数是否为0
                        if (!TextUtils.isEmpty(isApply)) {
                            // Only an exact 0 counts as full. The -1 default from a missing extra
                            // does not.
                            if (remainNum == 0) {
                                btn_immediately_exam.setEnabled(false);
                                btn_immediately_exam.setText("已报满");
                                btn_immediately_exam.setBackgroundColor(Color.parseColor("#9B9B9B"));
                            } else {
                                //判断是是否已经报名
                                if (isApply.equals("0")) {
                                    // Only the first qualifying footer build starts the countdown.
                                    // Later rebuilds set the plain label directly.
                                    if (isFirstOpne) {
                                        isFirstOpne = false;
                                        btn_immediately_exam.setText("立即报名");
                                        // 10000 ms in 1000 ms steps, with the label showing whole
                                        // seconds left. For example, 9500 ms remaining shows "9秒".
                                        // onFinish puts back the sign-up label.
                                        countDownTimer = new CountDownTimer(10000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                btn_immediately_exam.setText(millisUntilFinished / 1000 + "秒");
                                            }

                                            @Override
                                            public void onFinish() {
                                                btn_immediately_exam.setText("立即报名");
                                            }
                                        }.start();
                                    } else {
                                        btn_immediately_exam.setText("立即报名");
                                    }
                                } else {
                                    btn_immediately_exam.setText("取消报名");
                                }
                            }
                        } else {
                            btn_immediately_exam.setVisibility(View.GONE);
                        }
                    }
                }

                // Null notice text shows as empty. A blank owner name or phone shows as empty text
                // instead of the raw value.
                tv_training_notice.setText(cultivateAndExamDetailsBean.getKnow() == null ? "" : cultivateAndExamDetailsBean.getKnow().replace("<br>", "\n"));
                tv_organization_people.setText(!StringUtils.isBlank(cultivateAndExamDetailsBean.getOwnuserName()) ? cultivateAndExamDetailsBean.getOwnuserName() : "");
                tv_telephone.setText(!StringUtils.isBlank(cultivateAndExamDetailsBean.getOwnuserTel()) ? cultivateAndExamDetailsBean.getOwnuserTel() : "");
                // The listener is replaced on each rebuild. It is only installed after a non-null
                // detail has been stored, so the bean exists when it is first tapped.
                btn_immediately_exam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // While the label contains "秒" the countdown is running, and a tap does
                        // nothing. This is how the countdown blocks sign-up for its first ten
                        // seconds.
                        if (btn_immediately_exam.getText().toString().contains("秒")) {
                            return;
                        }
                        baominIsRepeatApply();
                    }
                });

                // Hands the response's course list to the adapter created in initView.
                adapter.addItem(cultivateAndExamDetailsBean.getCourseList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 判断是否是重复报名 如果是重复报名  则弹窗  如果不是 直接报名
     */
    private void baominIsRepeatApply() {
        if (!TextUtils.isEmpty(isApply)) {
            if (isApply.equals("0")) {
                if (cultivateAndExamDetailsBean.isRepeatApply()) {
                    //同类课程存在重复报名
                    showBmTipsDialog(cultivateAndExamDetailsBean.getRepeatApplyMsg());
                } else {
                    zhijieBaomin();
                }

            } else {
                showQxBmDialog("" + cultivateAndExamDetailsBean.getId());
            }
        }
    }

    /**
     * 重复报名提示弹窗
     *
     * @param msg
     */
    public void showBmTipsDialog(String msg) {
        // The message goes into the title padded with newlines, and the message area is left
        // empty. "继续报名" goes on to the same sign-up step as the non-repeat path.
        IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
        mIOSAlertDialog.setShowMsg(false);
        mIOSAlertDialog.builder()
                .setTitle("\n" + msg + "\n")
                .setMsg("")
                .setPositiveButtonColor("#E03236")
                .setPositiveButton("继续报名", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (cultivateAndExamDetailsBean != null) {
                            zhijieBaomin();
                        }
                    }
                }).setNegativeButtonColor("#9B9B9B")
                .setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                    }
                }).show();
    }

    /**
     * With isSelectSeat 0 there is no seat choice, so a confirmation dialog leads to
     * submitRegistration. Any other value opens seat selection, passing the name, the id and the
     * exam site id as strings. Request code 666 is matched in onActivityResult. The confirm path
     * later sends the Intent's trainId, while this seat path sends the bean's id.
     */
    private void zhijieBaomin() {
        if (cultivateAndExamDetailsBean.getIsSelectSeat() == 0) {
            //未设置选座  弹窗提示
            showBmDialog();
        } else {
            //去选座
            Intent intent = new Intent(CultivateDetailsActivity.this, OnlineSeatSelectionActivity.class);
            intent.putExtra("pxName", cultivateAndExamDetailsBean.getTrainName());
            intent.putExtra("trainId", cultivateAndExamDetailsBean.getId() + "");
            intent.putExtra("siteId", cultivateAndExamDetailsBean.getExamSiteId() + "");
            startActivityForResult(intent, 666);
        }
    }


    /**
     * 取消报名弹窗
     */
    public void showQxBmDialog(final String trainId) {

        IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
        mIOSAlertDialog.setShowMsg(false);
        mIOSAlertDialog.builder()
                .setTitle("\n您是否取消报名？\n")
                .setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        cancelRegistration(trainId, UserPreferenceUtils.getInstance(CultivateDetailsActivity.this).getWorkerId());
                    }
                }).setNegativeButtonColor("#0080ff")
                .setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                    }
                }).show();
    }

    /**
     * 提交报名
     */
    private void submitRegistration(final String trainId) {
        if (!NetworkUtil.isNetAvailable(CultivateDetailsActivity.this)) {
            ToastUtil.showSingletonToast(CultivateDetailsActivity.this, getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(CultivateDetailsActivity.this, getString(R.string.str_load_prompt));

        Map<String, Object> params = new HashMap<>();
        params.put("trainId", trainId);
        params.put("empNumber", UserPreferenceUtils.getInstance(CultivateDetailsActivity.this).getWorkerId());
        params.put("dutyNumber", UserPreferenceUtils.getInstance(this).getDeptNumber());

        final String url = HostManage.getBaseUrl(this) + "/college_api/train/signUp";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    OperationTipsBean operationTipsBean = JSON.parseObject(res.getData(), OperationTipsBean.class);
                    if (operationTipsBean.getInfoNo() == 1) {
                        isApply = "1";
                        getCultivateDetails(CultivateDetailsActivity.this, trainId);
                        btn_immediately_exam.setText("取消报名");
                        ToastUtil.showSingletonToast(getApplicationContext(), TextUtils.isEmpty(operationTipsBean.getInfoStr()) ? getString(R.string.str_operation_success) : operationTipsBean.getInfoStr());
                        // This class's own onEvent(Integer) acts only on 108, so 102 does not
                        // cause another refresh here.
                        EventBus.getDefault().post(102);
                        showImmediatelyBmDialog();
                    } else {
                        showCancelRegistrationDialog(operationTipsBean.getInfoStr());
                    }
                } else {
                    ToastUtil.showSingletonToast(CultivateDetailsActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(CultivateDetailsActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    //是否确定报名
    public void showBmDialog() {
        IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
        mIOSAlertDialog.setShowMsg(false);
        mIOSAlertDialog.builder()
                .setTitle("\n您是否确定报名？\n")
                .setMsg("")
                .setPositiveButtonColor("#E03236")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (cultivateAndExamDetailsBean != null) {
                            submitRegistration(trainId);
                        }
                    }
                }).setNegativeButtonColor("#9B9B9B")
                .setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                    }
                }).show();
    }

    /**
     * 报名或取消报名失败时的提示弹窗
     *
     * @param msg 提示信息
     */
    private void showCancelRegistrationDialog(String msg) {
        IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
        mIOSAlertDialog.setShowMsg(false);
        mIOSAlertDialog.builder()
                .setTitle("\n" + msg + "\n")
                .setMsg("")
                .setMsgGravity(Gravity.FILL)
                .setPositiveButtonColor("#E03236")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                    }
                }).setCancelable(false)
                .show();
    }

    //立即报名成功后弹窗
    public void showImmediatelyBmDialog() {

        IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);

        mIOSAlertDialog.setShowMsg(false);
        mIOSAlertDialog.builder()
                .setTitle("\n您已成功报名！恶意抢占名额罚200元\n")
                .setMsg("")
                .setPositiveButtonColor("#E03236")
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                    }
                }).show();
    }

    /**
     * The first call creates the adapter around the given list. Later calls ignore the argument
     * and only notify the adapter of changes.
     */
    public void setAdapter(List<CultivateAndExamDetailsBean.CourseListBean> courseList) {
        if (adapter == null) {
            adapter = new CurriculumArrangeAdapter(CultivateDetailsActivity.this, courseList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the boxed value 108 triggers a new detail request. Other integers, including 102, are
     * ignored.
     */
    public void onEvent(Integer event) {
        if (event == 108) {
            getCultivateDetails(this, trainId);
        }
    }

    /**
     * 培训 取消报名
     *
     * @param trainId
     * @param cardCode
     */
    private void cancelRegistration(final String trainId, String cardCode) {
        if (!NetworkUtil.isNetAvailable(CultivateDetailsActivity.this)) {
            ToastUtil.showSingletonToast(CultivateDetailsActivity.this, getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(CultivateDetailsActivity.this, getString(R.string.str_load_prompt));
        Map<String, Object> params = new HashMap<>();
        params.put("trainId", trainId);
        params.put("empNumber", cardCode);
        final String url = HostManage.getBaseUrl(this) + "/college_api/train/cancelSignUp";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    OperationTipsBean operationTipsBean = JSON.parseObject(res.getData(), OperationTipsBean.class);
                    if (operationTipsBean == null) {
                        ToastUtil.showSingletonToast(CultivateDetailsActivity.this, getString(R.string.str_loadDataFail));
                        return;
                    }
                    if (operationTipsBean.getInfoNo() == 1) {
                        //提交成功后，重新请求详情数据
                        getCultivateDetails(CultivateDetailsActivity.this, trainId);
                        isApply = "0";
                        btn_immediately_exam.setText("立即报名");
                        ToastUtil.showSingletonToast(CultivateDetailsActivity.this, TextUtils.isEmpty(operationTipsBean.getInfoStr()) ? getString(R.string.str_operation_success) : operationTipsBean.getInfoStr());
                        EventBus.getDefault().post(102);
                    } else {
                        showCancelRegistrationDialog(operationTipsBean.getInfoStr());
                    }
                } else {
                    ToastUtil.showSingletonToast(CultivateDetailsActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(CultivateDetailsActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    /**
     * Only request code 666 with the extra "succeee" equal to 1 counts as a seat sign-up. A
     * missing extra reads as 0. resultCode is not checked. On success the detail is requested
     * again and the button switches to cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 666) {
            if (data != null) {
                int stateInt = data.getIntExtra("succeee", 0);
                if (stateInt == 1) {
                    getCultivateDetails(CultivateDetailsActivity.this, trainId);
                    isApply = "1";
                    btn_immediately_exam.setText("取消报名");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancelling first stops the timer from writing to the button after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
