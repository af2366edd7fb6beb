/*
 * Collects the inputs for a customer cooperation request and submits them. The customer arrives as
 * an intent extra or is picked from a list, and the demand and the partner broker come back
 * through onActivityResult. The cooperation type tag, commission mode and split, term and share
 * choice are held in fields and views. The header submit button checks these in order and shows an
 * OwnDialog confirmation; on OK, sureCallBack builds a parameter map and posts it to the
 * cooperation endpoint, finishing the screen on success. In the other entry flow, the bottom
 * buttons check only customer and demand and forward the choices to an agent-selection screen
 * instead, and most taps also send DSAgent analytics events.
 */
package com.belrario.oa.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.TagGroup;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.CusListActivity;
import com.belrario.cus.activity.EditCusInfoActivity;
import com.belrario.cus.bean.CuMoreInfoBean;
import com.belrario.cus.widget.MultiCusPopupWindow;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.client.activity.entity.AgentEntity;
import com.belrario.oa.client.activity.entity.NewClientDemandEntity;
import com.belrario.oa.entity.CustomerAndDemandIdEntity;
import com.belrario.oa.esf.fragment.SelectFragment;
import com.belrario.oa.hzdk.activity.SystemReferralBrokerActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.CostomerSelectFragment;
import com.belrario.oa.widget.MultipleSelectFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEvent;
import com.belrario.utils.ListEventUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendConnectActivity extends BasicFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnLayoutChangeListener, OwnDialog.BtClickBack {
    static final int MESSAGE_GET_CTTY = 2;
    static final int MESSAGE_GET_CTTY_SUCCESS = 1;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on REQUEST_HOUSE2,
     * REQUEST_HOUSE and REQUEST_CHOOSE_SYSTEM_AGENT, and on the literals 17 (demand picker) and 21
     * (customer list).
     */
    public static final int REQUEST_MODIFY_CLENT_DETAILS = 1;
    public static final int REQUEST_HOUSE2 = 2;
    public static final int REQUEST_HOUSE = 3;
    public static final int REQUEST_CHOOSE_SYSTEM_AGENT = 4;
    /**
     * Extra key under which initView reads the starting customer; the same key is read when the
     * demand picker returns its result.
     */
    public static final String MODIFY_CLENT_DETAILS = "client";
    private CusListEntity client;//客户信息
    private String customerName;//客户姓名
    private String tempcustomerName;//客户姓名
    private String cid;//客户ID
    private String demandId;//客户要求ID
    TextView tvDemand;//客户需求栏
    RelativeLayout layoutUserDemand;
    ImageView imgReduce1, imgAdd1, imgReduce2, imgAdd2;
    /**
     * Passed to PlusOnClickListener to choose increment (VIEW_ADD) or decrement (any other value).
     */
    final int VIEW_ADD = 1;
    final int VIEW_Reduce = 2;
    private TextView tvClentName;
    RelativeLayout bottonView;
    Button btnAppointAgent;
    /**
     * Filled in initView in a fixed order; commissionSel indexes it, and commitDataFromCooperation
     * maps index 0, 1, 2 to commissionMode "3", "4", "5".
     */
    private List<String> commissionList = new ArrayList<String>();
    private TagGroup mDemandType;
    /**
     * Parallel to commissionList, so the same index picks the matching explanation text.
     */
    private List<String> commissionTipList = new ArrayList<String>();
    /**
     * -1 means no mode chosen, which submit rejects; initView ends by setting it to 1.
     */
    private int commissionSel = -1;
    TextView etCommission1, etCommission2;
    /**
     * Scratch values parsed from the two commission views on every plus/minus tap, not a lasting
     * state.
     */
    private int commission1;
    private int commission2;
    EditText etDes;
    CheckBox ckYes, ckNo;
    TextView lable11;
    Button btnSystemAgent;
    TextView title;
    private List<City> citys = new ArrayList<City>();
    private TextView rightTextView;
    private String source;
    private TextView tv_name_group;
    private String cooperationWorkId;
    private String cooperationWorkName;
    private String deptName;
    private String houseTypeString;
    private String demandTypeString;
    private String cityName;
    private String cityCode;
    private String countyName;
    private String areaCode;
    private String townName;
    private String placeCode;
    private ConstraintLayout rlCommission;
    private TextView tvCommission;
    private LinearLayout gongxianglable;
    private TextView tvCommissionTip;
    /**
     * Read from the intent before initView runs; a value of 1 fixes the customer, so the customer
     * row ignores taps and loses its arrow icon.
     */
    private int pageType;
    private LinearLayout mLayoutPthz;
    private TextView tvTerm;
    private TextView tvCooperateTermTip;
    private ConstraintLayout layoutCooperation;
    /**
     * Set by the demand picker result (request 17); it drives the default term and the rqType,
     * houseType and area extras sent to the broker picker.
     */
    private NewClientDemandEntity clientDemandEntity;
    private LinearLayout ll_cooperation_main;
    /**
     * Compared against each returned community id so that picking the same one again changes
     * nothing.
     */
    private String lpId;
    private String lpName;
    OwnDialog myDialog;
    private RelativeLayout activityRootView;
    /**
     * "1" shares customer data and "2" does not; onCheckedChanged keeps it in step with the two
     * checkboxes, and the default matches ckYes being checked.
     */
    private String isShare = "1";
    /**
     * Holds the activity only through a WeakReference; showWindow hands it to SelectFragment so
     * that fragment can post messages back.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * keyHeight is a third of the display height, e.g. 1920 px gives 640 px.
     */
    private int screenHeight = 0;// 屏幕高度
    private int keyHeight = 0;// 软件盘弹起后所占高度阀值
    /**
     * Indexed by cooperateSel: index 0 sends numDay "30", index 1 sends "60", and index 2 sends
     * the custom day count kept in tvTerm's tag.
     */
    private List<String> cooperateList = new ArrayList<>();
    private int cooperateSel = -1;
    private TextView mTips3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_connect);
        // pageType must be read before initView, which checks it when deciding whether to strip
        // the customer row's arrow.
        pageType = getIntent().getIntExtra("pageType", 0);
        activityRootView = findViewById(R.id.root_layout);
        // Registers this activity with ActivityUtils; onDestroy calls closeActs on the same
        // instance.
        ActivityUtils.getInstance(this).addActivity1(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hooks the root layout so onLayoutChange can resize the bottom button bar when the root's
        // height changes.
        activityRootView.addOnLayoutChangeListener(this);
    }

    /**
     * Closes the screen when a ListEvent carrying LIST_COOPERATION arrives; MyHandler posts that
     * change after a successful system-agent response.
     */
    public void onEvent(ListEvent event) {
        if (ListChange.LIST_COOPERATION == event.listChange) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).closeActs();
    }

    private void initView() {
        title = findViewById(R.id.topTitle);
        btnAppointAgent = findViewById(R.id.btnAppointAgent);
        btnSystemAgent = findViewById(R.id.btnSystemAgent);
        bottonView = findViewById(R.id.botton_view);
        mDemandType = findViewById(R.id.demand_type);
        gongxianglable = findViewById(R.id.gongxianglable);
        layoutUserDemand = findViewById(R.id.layoutUser_demand);
        imgReduce1 = findViewById(R.id.imgReduce1);
        imgReduce2 = findViewById(R.id.imgReduce2);
        etCommission1 = findViewById(R.id.etCommission1);
        mLayoutPthz = findViewById(R.id.layout_pthz);
        layoutCooperation = findViewById(R.id.layoutCooperation);
        tvTerm = findViewById(R.id.tv_term);
        tvCooperateTermTip = findViewById(R.id.tv_cooperate_term_tip);
        mTips3 = findViewById(R.id.tips3);
        etCommission2 = findViewById(R.id.etCommission2);
        imgAdd1 = findViewById(R.id.imgAdd1);
        imgAdd2 = findViewById(R.id.imgAdd2);
        lable11 = findViewById(R.id.lable11);
        ckYes = findViewById(R.id.ck_yes);
        ckNo = findViewById(R.id.ck_no);
        tvDemand = findViewById(R.id.tv_demand);
        etDes = findViewById(R.id.etDes);
        rlCommission = findViewById(R.id.layoutCommission);
        tvCommission = findViewById(R.id.tvCommission);
        tvCommissionTip = findViewById(R.id.tv_commission_tip);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        Intent intent = getIntent();
        // The customer extra may be absent, in which case client stays null and every submit path
        // stops with a toast until one is picked through request 21.
        client = (CusListEntity) intent.getSerializableExtra(MODIFY_CLENT_DETAILS);
        source = intent.getStringExtra("source");
        cooperationWorkId = intent.getStringExtra("cooperationId");
        cooperationWorkName = intent.getStringExtra("cooperationName");
        deptName = intent.getStringExtra("deptName");
        title.setText("发起合作");
        layoutUserDemand.setOnClickListener(this);
        layoutCooperation.setOnClickListener(this);
        btnAppointAgent.setOnClickListener(this);
        btnSystemAgent.setOnClickListener(this);
        findViewById(R.id.layoutUser).setOnClickListener(this);
        rlCommission.setOnClickListener(this);
        tvClentName = findViewById(R.id.tvClentName);
        if (client != null) {
            customerName = client.getUserName();
            cid = client.getCid();
        }
        if (!TextUtils.isEmpty(customerName)) {
            tvClentName.setText(customerName);
        }
        // Each commission field is wired twice with the roles swapped, so a tap moves one point
        // from one side to the other and the pair keeps its sum, e.g. 5:5 becomes 6:4 after the
        // first plus.
        imgReduce1.setOnClickListener(new PlusOnClickListener(etCommission1, etCommission2, VIEW_Reduce));
        imgReduce2.setOnClickListener(new PlusOnClickListener(etCommission2, etCommission1, VIEW_Reduce));
        imgAdd1.setOnClickListener(new PlusOnClickListener(etCommission1, etCommission2, VIEW_ADD));
        imgAdd2.setOnClickListener(new PlusOnClickListener(etCommission2, etCommission1, VIEW_ADD));
        ckYes.setOnCheckedChangeListener(this);
        ckNo.setOnCheckedChangeListener(this);

        // Only the display height is used here; the layout listener below works from bottom-edge
        // deltas rather than this threshold.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        tv_name_group = findViewById(R.id.tv_name_group);
        ll_cooperation_main = findViewById(R.id.ll_cooperation_main);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        // Header submit: logs an analytics event, checks customer, demand, partner, term and
        // commission mode in that order (the first missing one shows a toast and returns), then
        // shows a confirmation dialog whose buttons come back to sureCallBack.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event id and name depend on whether the screen was opened with source
                // "customer"; the payload is the same worker id and partner id in both cases.
                DSAgent.onClickView(v);
                if (!TextUtils.isEmpty(source) && source.equals("customer")) {
                    JSONObject onE271 = new JSONObject();
                    onE271.put("eventName", "点击提交按钮");
                    JSONObject onE272 = new JSONObject();
                    onE272.put("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                    onE272.put("cooperationWorkId", cooperationWorkId);
                    onE271.put("eventValue", JSON.toJSONString(onE272));
                    DSAgent.onEvent("A69191936", JSON.toJSONString(onE271));
                } else {
                    JSONObject onE27 = new JSONObject();
                    onE27.put("eventName", "提交合作表单");
                    JSONObject onE28 = new JSONObject();
                    onE28.put("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                    onE28.put("cooperationWorkId", cooperationWorkId);
                    onE27.put("eventValue", JSON.toJSONString(onE28));
                    DSAgent.onEvent("jjr_ky0030", JSON.toJSONString(onE27));
                }
                if (client == null) {
                    ToastUtil.showSingletonToast("请选择客户");
                    return;
                }
                if (TextUtils.isEmpty(tvDemand.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择客户需求");
                    return;
                }
                if (TextUtils.isEmpty(tv_name_group.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择合作经纪人");
                    return;
                }
                if (TextUtils.isEmpty(tvTerm.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择合期限");
                    return;
                }
                if (commissionSel == -1) {
                    ToastUtil.showSingletonToast("请选择分佣方式");
                    return;
                }
                // Tag index 0 is the referral type, whose dialog mentions only the term; other
                // types spell out commission mode, split and sharing.
                if (mDemandType.getCheckedTagIndex() == 0) {
                    myDialog = new OwnDialog(SendConnectActivity.this, 1);
                    myDialog.setHtmlMsg("您选择的合作类型为<font color='#E03236'>转介客户，合作期限" + tvTerm.getText().toString() + "</font>，客户在合作期限内成交，转介记录将作为您的转介方业绩凭证");
                    myDialog.setMsgOriention(1);
                    myDialog.setCancelText("取消");
                    myDialog.setOkText("确定");
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setBtClickBack(SendConnectActivity.this);
                    // Showing a dialog on a finishing activity fails because its window is going
                    // away, so the dialog is skipped then.
                    if (!isFinishing()) {
                        myDialog.show();
                    }
                } else {
                    myDialog = new OwnDialog(SendConnectActivity.this, 1);
                    // Example: commissionSel 1, fields 6 and 4, ckYes checked, term "30天" gives a
                    // message naming the customer-side mode with 6:4, the sharing clause, and the
                    // 30-day term.
                    myDialog.setHtmlMsg("您选择的分佣方式为按<font color='#E03236'>" + commissionList.get(commissionSel) + etCommission1.getText().toString() + ":" + etCommission2.getText().toString() + "</font>划分，" + (ckYes.isChecked() ? "与合作方共享客户资料," : "") + "<font color='#E03236'>合作期限" + tvTerm.getText().toString() + "</font>,请确认是否提交？");
                    myDialog.setMsgOriention(1);
                    myDialog.setCancelText("取消");
                    myDialog.setOkText("确定");
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setBtClickBack(SendConnectActivity.this);
                    if (!isFinishing()) {
                        myDialog.show();
                    }
                }
            }
        });

        // Layout by entry source: "customer" lets the user pick the partner broker here and hides
        // the bottom bar; "cooperation" shows the partner passed in the intent; any other
        // non-empty source hides the cooperation block and shows the bottom agent buttons; an
        // empty source hides the submit button.
        if (!TextUtils.isEmpty(source)) {
            if (source.equals("customer")) {
                ll_cooperation_main.setVisibility(View.VISIBLE);
                bottonView.setVisibility(View.GONE);
                tv_name_group.setHint("请选择合作经纪人");
                tv_name_group.setHintTextColor(Color.parseColor("#9B9B9B"));
                //处理Drawble
                tv_name_group.setCompoundDrawablePadding(DensityUtil.dip2px(5.f));
                Drawable cooperation_more_resourse = getResources().getDrawable(R.mipmap.more_right);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or the arrow would not appear.
                cooperation_more_resourse.setBounds(0, 0, cooperation_more_resourse.getMinimumWidth(), cooperation_more_resourse.getMinimumHeight());
                tv_name_group.setCompoundDrawables(null, null, cooperation_more_resourse, null);
                tv_name_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        //数据统计
                        JSONObject onEvent27 = new JSONObject();
                        onEvent27.put("eventName", "点击选择经纪人");
                        JSONObject onE28 = new JSONObject();
                        onE28.put("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                        onE28.put("cooperationWorkId", cooperationWorkId);
                        onEvent27.put("eventValue", JSON.toJSONString(onE28));
                        DSAgent.onEvent("A84000768", JSON.toJSONString(onEvent27));
                        // A demand must exist first because the broker picker's filters are
                        // derived from clientDemandEntity.
                        if (TextUtils.isEmpty(tvDemand.getText().toString())) {
                            ToastUtil.showSingletonToast("请选择客户需求");
                            return;
                        }
                        Intent intent = new Intent(SendConnectActivity.this, SystemReferralBrokerActivity.class);

                        // Mapping from requireType: 1 sends rqType 1; 2, 3 and 4 send rqType 2; 3
                        // also sends houseType 1 while 2 and 4 send houseType 2; any other type
                        // sends neither extra.
                        if (clientDemandEntity != null) {
                            if (clientDemandEntity.getRequireType() == 1) {
                                intent.putExtra("rqType", 1);
                            } else if (clientDemandEntity.getRequireType() == 2
                                    || clientDemandEntity.getRequireType() == 3
                                    || clientDemandEntity.getRequireType() == 4) {
                                intent.putExtra("rqType", 2);
                            }
                            if (clientDemandEntity.getRequireType() == 3) {
                                intent.putExtra("houseType", 1);
                            } else if (clientDemandEntity.getRequireType() == 2
                                    || clientDemandEntity.getRequireType() == 4) {
                                intent.putExtra("houseType", 2);
                            }
                            // Only the first ";"-separated part of purposeAreaCode is used, split
                            // on "-". cityCode is its first piece; areaCode is the second piece
                            // only when there are more than two pieces, placeCode the third only
                            // when there are more than three, otherwise each is "0". Example
                            // "a-b-c" gives a, b and "0".
                            if (!TextUtils.isEmpty(clientDemandEntity.getPurposeAreaCode())) {
                                String[] split = clientDemandEntity.getPurposeAreaCode().split(";");
                                if (split != null && split.length > 0) {
                                    if (!TextUtils.isEmpty(split[0])) {
                                        String[] split1 = split[0].split("-");
                                        if (split1 != null && split1.length > 0) {
                                            intent.putExtra("cityCode", split1[0]);
                                            if (split1.length > 2) {
                                                intent.putExtra("areaCode", split1[1]);
                                            } else {
                                                intent.putExtra("areaCode", "0");
                                            }
                                            if (split1.length > 3) {
                                                intent.putExtra("placeCode", split1[2]);
                                            } else {
                                                intent.putExtra("placeCode", "0");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The chosen broker comes back under REQUEST_CHOOSE_SYSTEM_AGENT and fills
                        // tv_name_group, which submit requires to be non-empty.
                        startActivityForResult(intent, REQUEST_CHOOSE_SYSTEM_AGENT);
                    }
                });
            } else {
                rightTextView.setVisibility(View.VISIBLE);
                if (source.equals("cooperation")) {
                    ll_cooperation_main.setVisibility(View.VISIBLE);
                    bottonView.setVisibility(View.GONE);
                    // Label is name, a space, then department, each null replaced by an empty
                    // string, e.g. name "X" with no department shows "X ".
                    if (!TextUtils.isEmpty(cooperationWorkName) || !TextUtils.isEmpty(deptName)) {
                        tv_name_group.setText((cooperationWorkName == null ? "" : cooperationWorkName) + " " + (deptName == null ? "" : deptName));
                    }
                } else {
                    ll_cooperation_main.setVisibility(View.GONE);
                    bottonView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            rightTextView.setVisibility(View.GONE);
        }

        // This runs after the checkbox listeners were attached above, so the checks made by
        // setSuxiaoCus or setGongxiangCus pass through onCheckedChanged and set isShare to "2" or
        // "1".
        if (client != null) {
            // Sharing is locked off when speedPinStatus is 1, or when csFrom is 19 and
            // accessPhoneStatus is not 1. A customer picked later in onActivityResult is checked
            // the same way.
            if (client.getSpeedPinStatus() == 1 || (client.getCsFrom() == 19 && client.getAccessPhoneStatus() != 1)) {
                //速销客户
                setSuxiaoCus();
            } else {
                //共享客户默认状态
                setGongxiangCus();
            }
        }

        // Order in these lists is significant: commissionSel and cooperateSel are positions in
        // them and are turned into server codes by position.
        commissionList.add("总业绩");
        commissionList.add("大客方业绩");
        commissionList.add("大盘方业绩");
        commissionTipList.add("指合作双方按固定比例分配总业绩");
        commissionTipList.add("指合作双方按固定比例分配客方业绩");
        commissionTipList.add("指合作双方按固定比例分配盘方业绩");
        cooperateList.add("30天");
        cooperateList.add("60天");
        cooperateList.add("自定义");
        // With a fixed customer the row's trailing arrow is removed, matching the layoutUser click
        // handler that ignores taps in this mode.
        if (pageType == 1) {
            tvClentName.setCompoundDrawables(null, null, null, null);
        }
        // Tag index 0 is the referral type and index 1 the ordinary cooperation;
        // getCheckedTagIndex is read at submit, when opening the customer list, and for
        // cooperateType ("1" for index 1, otherwise "2").
        List<String> tags = new ArrayList<>();
        tags.add("转介客户");
        tags.add("普通合作");
        mDemandType.setBackgroundColor(R.drawable.basic_bg_f5_2radius, R.drawable.basic_bg_ffefed_2radius);
        mDemandType.setIsCancleChex(false);
        mDemandType.setType(8);
        mDemandType.setTags(tags);
        // Runs before the tag's selection changes, so the check below only reacts to switching to
        // a different tag, not to re-tapping the current one.
        mDemandType.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView tagTitle) {
                String title = tagTitle.getText().toString();
                // Switching to referral hides the ordinary-cooperation section and forces the
                // customer-side commission mode; switching to ordinary shows the section and keeps
                // whatever mode was already chosen.
                if (!tagTitle.isSelected()) {
                    if (title.contains("转介客户")) {
                        mLayoutPthz.setVisibility(View.GONE);
                        mTips3.setVisibility(View.GONE);
                        tvCommission.setText(commissionList.get(1));
                        commissionSel = 1;
                    } else if (title.contains("普通合作")) {
                        mLayoutPthz.setVisibility(View.VISIBLE);
                        mTips3.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A new screen starts on the referral tag with commissionSel 1, so the mode check at
        // submit passes without the user opening the mode picker.
        mDemandType.setCheckedTagIndex(0);
        tvCommission.setText(commissionList.get(1));
        commissionSel = 1;
    }

    /**
     * Locks sharing off: ckNo is checked and disabled and ckYes hidden, and the overlay label
     * catches taps to explain why, choosing its toast by speedPinStatus.
     */
    private void setSuxiaoCus() {
        ckNo.setChecked(true);
        ckNo.setEnabled(false);
        ckYes.setChecked(false);
        ckYes.setVisibility(View.GONE);
        gongxianglable.setVisibility(View.VISIBLE);
        gongxianglable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The toast reads client at tap time, so it reflects the customer currently
                // selected.
                if (client.getSpeedPinStatus() == 1) {
                    ToastUtil.showSingletonToast(SendConnectActivity.this, "存在速销房源客户发起合作，不支持共享客户资料");
                } else {
                    ToastUtil.showSingletonToast(SendConnectActivity.this, "示例网未授权用户发起合作，不支持共享客户资料");
                }
            }
        });
    }

    /**
     * Restores the default of sharing on and hides the overlay; its listener is replaced with one
     * that only logs the tap, so an earlier customer's explanation toast no longer shows.
     */
    private void setGongxiangCus() {
        ckNo.setChecked(false);
        ckNo.setEnabled(true);
        ckYes.setChecked(true);
        ckYes.setVisibility(View.VISIBLE);
        gongxianglable.setVisibility(View.GONE);
        gongxianglable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        });
    }

    /**
     * Compares the root's new and old bottom edges: a shrink of more than 1 px collapses the
     * bottom bar to height 0, a growth of more than 1 px restores it to 44 dp, and changes within
     * 1 px leave it alone. Example: bottom moving from 1800 to 1100 gives -700 and hides the bar.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        int heightDifference = bottom - oldBottom;
        if (heightDifference < -1) {

            RelativeLayout.LayoutParams btn_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
            btn_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottonView.setLayoutParams(btn_layout);
        } else if (heightDifference > 1) {
            RelativeLayout.LayoutParams btn_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(44));
            btn_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottonView.setLayoutParams(btn_layout);
        }
    }

    /**
     * Called by OwnDialog for either button; the dialog is dismissed and dropped first so a later
     * submit creates a fresh one.
     */
    @Override
    public void sureCallBack(int dialogType, View btView) {
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
        // Only dialogType 1 is handled. OK starts the network submit and then logs an analytics
        // event; since the request is asynchronous, the event is sent before the response arrives.
        // Cancel only logs.
        if (dialogType == 1) {
            if (btView.getId() == R.id.dialog_tv_ok) {
                commitDataFromCooperation(true);
                if (!TextUtils.isEmpty(source) && source.equals("customer")) {
                    JSONObject onE431 = new JSONObject();
                    onE431.put("eventName", "点击确定是否共享客户资料弹窗的确认按钮");
                    JSONObject onE28 = new JSONObject();
                    onE28.put("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                    onE28.put("cooperationWorkId", cooperationWorkId);
                    onE431.put("eventValue", JSON.toJSONString(onE28));
                    DSAgent.onEvent("A61466624", JSON.toJSONString(onE431));
                } else {
                    JSONObject onE4 = new JSONObject();
                    onE4.put("eventName", "点击提交按钮弹出的确认是否共享客户资料的的弹窗的确认按钮");
                    JSONObject onE28 = new JSONObject();
                    onE28.put("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                    onE28.put("cooperationWorkId", cooperationWorkId);
                    onE4.put("eventValue", JSON.toJSONString(onE28));
                    DSAgent.onEvent("A98574080", JSON.toJSONString(onE4));
                }
            } else if (btView.getId() == R.id.dialog_tv_cancel) {
                if (!TextUtils.isEmpty(source) && source.equals("customer")) {
                    JSONObject onE431 = new JSONObject();
                    onE431.put("eventName", "点击确定是否共享客户资料弹窗的取消按钮");
                    JSONObject onE28 = new JSONObject();
                    onE28.put("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                    onE28.put("cooperationWorkId", cooperationWorkId);
                    onE431.put("eventValue", JSON.toJSONString(onE28));
                    DSAgent.onEvent("A20186880", JSON.toJSONString(onE431));
                } else {
                    JSONObject onE4 = new JSONObject();
                    onE4.put("eventName", "点击提交按钮弹出的确认是否共享客户资料的的弹窗的取消按钮");
                    JSONObject onE28 = new JSONObject();
                    onE28.put("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                    onE28.put("cooperationWorkId", cooperationWorkId);
                    onE4.put("eventValue", JSON.toJSONString(onE28));
                    DSAgent.onEvent("A51573760", JSON.toJSONString(onE4));
                }
            }
        }
    }


    /**
     * Opens a SelectFragment titled with the area label and the given list; the list must be
     * Serializable to go into the Bundle.
     */
    private <T> void showWindow(List<T> lsit) {
        SelectFragment fragment = new SelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "区域");
        bundle.putSerializable("citysList", (Serializable) lsit);

        fragment.setArguments(bundle);
        fragment.setHandler(handler);
        fragment.show(getSupportFragmentManager(), "selectFragment");
    }

    /**
     * Appends area and plate with "-" when they are not blank, e.g. ("C", "A", "") gives "C-A";
     * the city itself is not checked, so a null city is concatenated as the text "null".
     */
    private String getCityText(String textCity, String textArea, String textPlate) {
        if (!StringUtil.nullOrBlank(textArea)) {
            textCity = textCity + "-" + textArea;
        }
        if (!StringUtil.nullOrBlank(textPlate)) {
            textCity = textCity + "-" + textPlate;
        }
        return textCity;
    }

    /**
     * Every tap is first reported to DSAgent, then dispatched on the view id.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                if (!TextUtils.isEmpty(source) && source.equals("customer")) {
                    JSONObject onE4 = new JSONObject();
                    onE4.put("eventName", "点击返回按钮");
                    JSONObject onE28 = new JSONObject();
                    onE28.put("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                    onE28.put("cooperationWorkId", cooperationWorkId);
                    onE4.put("eventValue", JSON.toJSONString(onE28));
                    DSAgent.onEvent("A06277376", JSON.toJSONString(onE4));
                } else {
                    JSONObject onE4 = new JSONObject();
                    onE4.put("eventName", "点击返回按钮");
                    JSONObject onE28 = new JSONObject();
                    onE28.put("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                    onE28.put("cooperationWorkId", cooperationWorkId);
                    onE4.put("eventValue", JSON.toJSONString(onE28));
                    DSAgent.onEvent("jjr_ky0029", JSON.toJSONString(onE4));
                }
                finish();
                break;
            // Both agent buttons log two analytics events and then call commitData, true for
            // appointing an agent and false for system assignment.
            case R.id.btnAppointAgent://指定经纪人
                //数据统计变更
                DSAgent.onClickEvent("JJSKY279", JSON.toJSONString(new CustomerAndDemandIdEntity(cid, demandId, "", "")));

                DSAgent.onClickEvent("A56865792", JSON.toJSONString(new com.belrario.oa.constomer.entity.CustomerAndDemandIdEntity(UserPreferenceUtils.getInstance(this).getWorkerId(), "点击发合作进入合作带看页面的指定经纪人按钮")));

                commitData(true);
                break;
            case R.id.btnSystemAgent://系统分配
                //数据统计变更
                DSAgent.onClickEvent("JJSKY280", JSON.toJSONString(new CustomerAndDemandIdEntity(cid, demandId, "", "")));

                DSAgent.onClickEvent("A14291712", JSON.toJSONString(new com.belrario.oa.constomer.entity.CustomerAndDemandIdEntity(UserPreferenceUtils.getInstance(this).getWorkerId(), "点击发合作进入合作带看页面的系统分配靠谱经纪人按钮")));

                commitData(false);
                break;
            // Opens the customer list for a result under request code 21, passing whether the
            // referral tag is active.
            case R.id.layoutUser:
                if (pageType == 1) {
                    return;
                }
                Intent intent = new Intent(SendConnectActivity.this, CusListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("addcustomer", 1);
                intent.putExtra("isZjkh", mDemandType.getCheckedTagIndex() == 0);
                intent.putExtra("isHZ", true);
                startActivityForResult(intent, 21);
                AnalyticsUtils.saveEvent(this, this.getClass().getName().toString(), "" + v.getId(), "客户");
                break;
            // The demand picker needs a customer id, so it is blocked until a customer is set; its
            // result returns under request code 17.
            case R.id.layoutUser_demand:
                if (client == null) {
                    ToastUtil.showSingletonToast("请先选择客户");
                    return;
                }
                Intent intent1 = new Intent(SendConnectActivity.this, NewClientDemandActivity.class);
                intent1.putExtra("cid", cid);
                intent1.putExtra("workerId", UserPreferenceUtils.getInstance(SendConnectActivity.this).getWorkerId());
                startActivityForResult(intent1, 17);
                break;
            // The commission mode is locked while the referral tag is selected. In the picker
            // callback the tip view is hidden but its text still follows the chosen index.
            case R.id.layoutCommission:
                if (mDemandType.getCheckedTagIndex() == 0) {
                    ToastUtil.showSingletonToasts("不支持修改");
                    return;
                }
                MultiCusPopupWindow.showNewTypePopupWindow(this, getSupportFragmentManager(), "分佣方式", commissionList, commissionSel, new MultiCusPopupWindow.OnNewTypeListener() {
                    @Override
                    public void Ok(int context) {
                        tvCommission.setText(commissionList.get(context));
                        tvCommissionTip.setVisibility(View.GONE);
                        tvCommissionTip.setText(commissionTipList.get(context));
                        commissionSel = context;
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            // Choosing "自定义" (index 2) opens the day-count dialog, and cooperateSel changes only
            // when that dialog is confirmed; the other choices set the term text and index at
            // once.
            case R.id.layoutCooperation:
                MultiCusPopupWindow.showNewTypePopupWindow(this, getSupportFragmentManager(), "合作期限", cooperateList, cooperateSel, new MultiCusPopupWindow.OnNewTypeListener() {
                    @Override
                    public void Ok(int position) {
                        if (position == 2) {
                            showInputDate();
                        } else {
                            tvTerm.setText(cooperateList.get(position));
                            tvCooperateTermTip.setVisibility(View.VISIBLE);
                            cooperateSel = position;
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

    /**
     * Project house types give 1, otherwise a demand type containing "租" gives 3, and anything
     * else gives 2; houseTypeString must be non-null, and demandTypeString too when the first
     * check fails.
     */
    private int getHouseType() {
        int houseType = 2;
        if (houseTypeString.contains("项目")) {
            houseType = 1;
        } else if (demandTypeString.contains("租")) {
            houseType = 3;
        }
        return houseType;
    }

    /**
     * Bottom dialog for a custom term; it cannot be dismissed by outside touch or the back key,
     * only by its two buttons.
     */
    private void showInputDate() {
        BaseDialogFragment dateFragment = new BaseDialogFragment.Builder(this).setLayoutRes(R.layout.dialog_hz_input_date, new CustomListener() {
            @Override
            public void customLayout(View layoutView, DialogFragment fragment) {
                EditText mEdit = layoutView.findViewById(R.id.edit);
                TextView tvCancel = layoutView.findViewById(R.id.tv_cancel);
                TextView tvOk = layoutView.findViewById(R.id.tv_ok);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Rejects empty input and numbers with a leading zero longer than one
                        // digit, e.g. "05"; a lone "0" passes this check.
                        if (TextUtils.isEmpty(mEdit.getText())) {
                            ToastUtil.showSingletonToasts("请输入合作天数");
                            return;
                        } else if (mEdit.getText().toString().startsWith("0") && mEdit.getText().toString().length() > 1) {
                            ToastUtil.showSingletonToasts("请输入正确的合作天数");
                            return;
                        }
                        tvTerm.setText(mEdit.getText().toString() + "天");
                        // The raw number is kept in the tag because the visible text carries the
                        // day suffix; commitDataFromCooperation sends the tag as numDay.
                        tvTerm.setTag(mEdit.getText().toString());
                        tvCooperateTermTip.setVisibility(View.GONE);
                        cooperateSel = 2;
                        fragment.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        fragment.dismiss();
                    }
                });
            }
        }).setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).create();
        dateFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    //校验后跳转经纪人选择页面
    private void commitData(boolean isZD) {
        //参数列表
        if (client == null) {
            // Only customer and demand are required on this path; partner, term and commission
            // mode are left to the screen it opens.
            ToastUtil.showSingletonToast("请选择客户");
            return;
        }
        if (TextUtils.isEmpty(tvDemand.getText().toString())) {
            ToastUtil.showSingletonToast("请选择客户需求");
            return;
        }
        // Builds the request parameters but sends nothing itself: it hands them to the
        // agent-search screen or the system-agent list.
        final Map<String, String> params = new HashMap<>();
        //客户ID
        params.put("customerId", client.getCid() + "");
        //客户姓名
        params.put("customerName", client.getUserName());
        //发起人id
        params.put("initiatorWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        //发起人姓名
        params.put("initiatorWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        params.put("commissionMy", etCommission1.getText().toString().trim() + "");
        params.put("commissionYou", etCommission2.getText().toString().trim() + "");
        // Takes the current share flag as set by the checkbox listener.
        params.put("isShare", isShare);
        // "1" marks an appointed agent and "2" system assignment.
        params.put("isAssign", isZD ? "1" : "2");
        String toString = etDes.getText().toString().trim();
        if (!StringUtil.isEmpty(toString)) {
            params.put("cooperateContent", toString + "");
        }
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        LogUtil.i("params==>" + params.toString());
        // The appoint path passes the whole parameter map plus the individual values; the system
        // path passes only the individual values, customer and demand id.
        if (isZD) {
            Intent intent = new Intent(SendConnectActivity.this, AgentSearchActivity.class);
            intent.putExtra("whichClass", SendConnectActivity.class.getSimpleName());
            intent.putExtra("params", (Serializable) params);
            intent.putExtra("isShare", isShare);
            intent.putExtra("commissionMy", etCommission1.getText().toString().trim() + "");
            intent.putExtra("commissionYou", etCommission2.getText().toString().trim() + "");
            intent.putExtra("cooperateContent", etDes.getText().toString().trim() + "");
            intent.putExtra("demandId", demandId);
            intent.putExtra("client", client);
            if (ckYes.isChecked()) {
                intent.putExtra("ckyes", true);
            } else {
                intent.putExtra("ckyes", false);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(SendConnectActivity.this, SystemAgentListActivity.class);
            intent.putExtra("isShare", isShare);
            intent.putExtra("commissionMy", etCommission1.getText().toString().trim() + "");
            intent.putExtra("commissionYou", etCommission2.getText().toString().trim() + "");
            intent.putExtra("cooperateContent", etDes.getText().toString().trim() + "");
            intent.putExtra("demandId", demandId);
            intent.putExtra("client", client);
            if (ckYes.isChecked()) {
                intent.putExtra("ckyes", true);
            } else {
                intent.putExtra("ckyes", false);
            }
            startActivity(intent);
        }

    }

    /**
     * resultCode is not checked; any result that carries data is processed by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                // Community ids are compared as strings, and nothing changes when the same
                // community is returned again.
                case REQUEST_HOUSE2:
                    SeachCommunity seachCommunity = (SeachCommunity) data.getSerializableExtra("seachCommunity");

                    // The location fields are replaced only when city, area and place codes are
                    // all non-blank; the community id and name are stored either way.
                    if (!("" + seachCommunity.getId()).equals(lpId)) {
                        if (!StringUtil.nullOrBlank(seachCommunity.getCity())
                                && !StringUtil.nullOrBlank(seachCommunity.getArea())
                                && !StringUtil.nullOrBlank(seachCommunity.getPlace())) {
                            cityName = seachCommunity.getCityName();
                            cityCode = seachCommunity.getCity();
                            countyName = seachCommunity.getAreaName();
                            areaCode = seachCommunity.getArea();
                            townName = seachCommunity.getPlaceName();
                            placeCode = seachCommunity.getPlace();
                            Bundle cityBundle = new Bundle();
                            cityBundle.putString("cityName", cityName);
                            cityBundle.putString("cityCode", cityCode);
                            cityBundle.putString("countyName", countyName);
                            cityBundle.putString("countyCode", areaCode);
                            cityBundle.putString("townName", townName);
                            cityBundle.putString("townCode", placeCode);
                            getCityText(cityName, countyName, townName);
                        }
                        lpId = "" + seachCommunity.getId();
                        lpName = seachCommunity.getName();
                    }
                    break;
                case REQUEST_HOUSE:
                    // This request returns a different SeachCommunity type whose id is already a
                    // string.
                    com.belrario.oa.entity.SeachCommunity seachCommunity2 = (com.belrario.oa.entity.SeachCommunity) data.getSerializableExtra("seachCommunity");
                    if (!(seachCommunity2.getId()).equals(lpId)) {
                        lpId = seachCommunity2.getId();
                        lpName = seachCommunity2.getCom_name();
                    }
                    break;
                // Stores the partner broker used by submit as cooperateWorkerId and
                // cooperateWorkerName; the label rule is the same as in initView.
                case REQUEST_CHOOSE_SYSTEM_AGENT:
                    cooperationWorkId = data.getStringExtra("cooperationId");
                    cooperationWorkName = data.getStringExtra("cooperationName");
                    deptName = data.getStringExtra("deptName");
                    if (!TextUtils.isEmpty(cooperationWorkName) || !TextUtils.isEmpty(deptName)) {
                        tv_name_group.setText((cooperationWorkName == null ? "" : cooperationWorkName) + " " + (deptName == null ? "" : deptName));
                    }
                    break;
                // A new demand resets the term by requireType: type 1 gets 30 days (index 0),
                // types 2 to 4 get 60 days (index 1), and other types keep the previous term,
                // including a custom one.
                case 17:
                    clientDemandEntity = (NewClientDemandEntity) data.getSerializableExtra("client");
                    if (clientDemandEntity != null) {
                        demandId = clientDemandEntity.getId();
                        String demand = clientDemandEntity.getRequireTypeStr() + " " + clientDemandEntity.getCsCqPqNameStr() + " " + clientDemandEntity.getHouseTypeStr() + " " + clientDemandEntity.getHouseAreaStr() + " " + clientDemandEntity.getPriceStr();
                        tvDemand.setText(demand);
                        if (clientDemandEntity.getRequireType() == 1) {
                            tvTerm.setText(cooperateList.get(0));
                            tvCooperateTermTip.setVisibility(View.VISIBLE);
                            cooperateSel = 0;
                        } else if (clientDemandEntity.getRequireType() == 2
                                || clientDemandEntity.getRequireType() == 3
                                || clientDemandEntity.getRequireType() == 4) {
                            tvTerm.setText(cooperateList.get(1));
                            tvCooperateTermTip.setVisibility(View.VISIBLE);
                            cooperateSel = 1;
                        }
                    }
                    break;
                // Applies a newly picked customer; without the cusBean extra nothing changes.
                case 21:
                    if (data == null || data.getSerializableExtra("cusBean") == null) {
                        return;
                    }
                    client = (CusListEntity) data.getSerializableExtra("cusBean");
                    customerName = client.getUserName();
                    cid = client.getCid();
                    if (!TextUtils.isEmpty(customerName)) {
                        tvClentName.setText(customerName);
                    } else {
                        tvClentName.setText("");
                    }
                    // Clearing the demand label makes the submit checks ask for a demand again for
                    // the new customer.
                    tvDemand.setText("");
                    if (client != null) {
                        // Same sharing lock rule as in initView, re-evaluated for the new
                        // customer.
                        if (client.getSpeedPinStatus() == 1 || (client.getCsFrom() == 19 && client.getAccessPhoneStatus() != 1)) {
                            //速销客户
                            setSuxiaoCus();
                        } else {
                            //共享客户默认状态
                            setGongxiangCus();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps the two boxes opposite. Example: checking ckNo sets isShare "2" and unchecks ckYes,
     * which calls back here for ckYes with false and sets ckNo to true again; that is no change,
     * so no further callback fires and isShare stays "2".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setChecked(isChecked);
        if (buttonView == ckYes) {
            ckNo.setChecked(!isChecked);
            isShare = isChecked ? "1" : "2";
        } else {
            ckYes.setChecked(!isChecked);
            isShare = isChecked ? "2" : "1";
        }
    }

    /**
     * Runs from the dialog's OK button: repeats the submit checks, builds the full parameter map
     * and posts it.
     */
    private void commitDataFromCooperation(boolean isZD) {
        //参数列表
        if (client == null) {
            ToastUtil.showSingletonToast("请选择客户");
            return;
        }
        if (TextUtils.isEmpty(tvDemand.getText().toString())) {
            ToastUtil.showSingletonToast("请选择客户需求");
            return;
        }
        if (TextUtils.isEmpty(tv_name_group.getText().toString())) {
            ToastUtil.showSingletonToast("请选择合作方");
            return;
        }
        if (TextUtils.isEmpty(tvTerm.getText().toString())) {
            ToastUtil.showSingletonToast("请选择合期限");
            return;
        }
        final Map<String, String> params = new HashMap<>();
        // Tag index 1 (ordinary) sends cooperateType "1"; the referral tag sends "2".
        params.put("cooperateType", mDemandType.getCheckedTagIndex() == 1 ? "1" : "2");
        params.put("customerId", client.getCid() + "");
        params.put("customerName", client.getUserName());
        params.put("initiatorWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("initiatorWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        params.put("commissionMy", etCommission1.getText().toString().trim() + "");
        params.put("commissionYou", etCommission2.getText().toString().trim() + "");
        // Positions in commissionList become commissionMode "3", "4" or "5"; with no selection the
        // key is left out.
        if (commissionSel == 0) {
            params.put("commissionMode", "3");
        } else if (commissionSel == 1) {
            params.put("commissionMode", "4");
        } else if (commissionSel == 2) {
            params.put("commissionMode", "5");
        }
        params.put("isShare", isShare);
        params.put("isAssign", isZD ? "1" : "2");
        String toString = etDes.getText().toString().trim();
        if (!StringUtil.isEmpty(toString)) {
            params.put("cooperateContent", toString + "");
        }
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cooperateWorkerId", cooperationWorkId);
        params.put("cooperateWorkerName", cooperationWorkName);
        params.put("requireId", demandId);
        // Preset terms send a fixed day count; the custom term sends the tag, or an empty string
        // if none was stored.
        if (cooperateSel == 0) {
            params.put("numDay", "30");
        } else if (cooperateSel == 1) {
            params.put("numDay", "60");
        } else if (cooperateSel == 2) {
            params.put("numDay", tvTerm.getTag() == null ? "" : (String) tvTerm.getTag());
        }
        // The loading dialog is closed in both the response and error callbacks.
        showLoadDialog(this, "数据提交中");
        String mUrl = HostManage.getBaseUrl(this) + "/kyapi/cooperate/insertCustomerCooperate";
        NetworkTask.getInstance().OkHttpNoteApi(mUrl, params, new FastJsonCallback(this, mUrl, params) {
            @Override
            public void onResponse(final HttpRes httpRes) {
                closeLoadDialog();
                // A successful response finishes the screen; a failure shows the server's error
                // text.
                try {
                    if (httpRes.isSuccess()) {
                        ToastUtil.showSingletonToast("发起合作成功！");
                        finish();
                    } else {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg() + "");
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("发送失败，请检查网络连接或者重新发送");
            }
        });
    }

    /**
     * type 30 opens a single-select fragment bound to both views; type 31 needs the view passed as
     * tvClear to be filled and holding a Bundle tag whose "value" string parses as an int; other
     * types do nothing.
     */
    class PricePropertyOnClickListener implements View.OnClickListener {
        TextView view;
        String title;
        int type;
        TextView tvClear;
        TextView tvClear1;

        public PricePropertyOnClickListener(TextView view, TextView tvClear, TextView tvClear1, int type, String title) {
            super();
            this.view = view;
            this.type = type;
            this.type = type;
            this.tvClear = tvClear;
            this.tvClear1 = tvClear1;
            this.title = title;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle args = new Bundle();
            switch (type) {
                case 30:
                    CostomerSelectFragment areaFragment = new CostomerSelectFragment();
                    args.putInt("type", type);
                    args.putString("title", title);
                    areaFragment.setArguments(args);
                    areaFragment.setView2(view, tvClear);
                    areaFragment.show(getSupportFragmentManager(), "propertyTypeFragment");
                    break;
                case 31:
                    if (TextUtils.isEmpty(tvClear.getText().toString())) {
                        ToastUtil.showSingletonToast("请先选择需求类型！");
                        return;
                    }
                    CostomerSelectFragment propertyTypeFragment = new CostomerSelectFragment();
                    // Integer.parseInt throws NumberFormatException if "value" is missing or not
                    // numeric.
                    Bundle tag = (Bundle) tvClear.getTag();
                    int rsType = Integer.parseInt(tag.getString("value"));
                    args.putInt("rsType", rsType);
                    args.putInt("type", type);
                    args.putString("title", title);
                    args.putInt("isNeedBuXian", 1);
                    propertyTypeFragment.setArguments(args);
                    propertyTypeFragment.setView(view);
                    propertyTypeFragment.show(getSupportFragmentManager(), "areaFragment");
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Moves one point between a pair of commission fields, keeping their sum. Only the tapped
     * side's value is bounded to 1 through 9, e.g. 9:1 refuses a further plus with the maximum
     * toast.
     */
    class PlusOnClickListener implements View.OnClickListener {
        View view;
        int type;
        TextView content, otherContent;

        public PlusOnClickListener(TextView inputView, TextView outView, int type) {

            this.type = type;
            this.content = inputView;
            this.otherContent = outView;

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Both fields must hold integer text; anything else throws NumberFormatException here.
            commission1 = Integer.parseInt(content.getText().toString().trim());
            commission2 = Integer.parseInt(otherContent.getText().toString().trim());
            if (type == VIEW_ADD) {
                if (commission1 < 9) {
                    commission1++;
                    commission2--;
                    content.setText(commission1 + "");
                    otherContent.setText(commission2 + "");
                } else {
                    ToastUtil.showSingletonToast("佣金比例已达到最大值");
                }
            } else {
                if (commission1 > 1) {
                    commission1--;
                    commission2++;
                    content.setText(commission1 + "");
                    otherContent.setText(commission2 + "");
                } else {
                    ToastUtil.showSingletonToast("佣金比例已达到最小值");
                }
            }
        }
    }

    /**
     * Opens a selection fragment chosen by type and bound to the target views.
     */
    class TextOnClickListener implements View.OnClickListener {
        TextView view, tvClear;
        String title;

        public TextOnClickListener(TextView view, TextView tvClear, int type, String title) {
            super();
            this.view = view;
            this.type = type;
            this.title = title;
            this.tvClear = tvClear;
        }

        int type;

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle args = new Bundle();
            // Types 1, 30, 32 and 45 use the single-select fragment; 33 to 35 use the
            // multiple-select fragment; 31 and unknown types do nothing.
            switch (type) {
                case 1:
                case 30:
                case 32:
                case 45:
                    CostomerSelectFragment areaFragment = new CostomerSelectFragment();
                    args.putInt("type", type);
                    args.putString("title", title);
                    args.putInt("isNeedBuXian", 1);
                    areaFragment.setArguments(args);
                    areaFragment.setView2(view, tvClear);
                    areaFragment.show(getSupportFragmentManager(), "fragment");
                    break;
                case 31:
                    break;
                case 33:
                case 34:
                case 35:
                    MultipleSelectFragment propertyTypeFragment = new MultipleSelectFragment();
                    args.putInt("type", type);
                    args.putString("title", title);
                    args.putInt("isNeedBuXian", 1);
                    propertyTypeFragment.setArguments(args);
                    propertyTypeFragment.setView(view);
                    propertyTypeFragment.show(getSupportFragmentManager(), "propertyTypeFragment");
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Handles results posted back from the selection fragment; the weak reference lets a destroyed
     * activity be collected while messages are still pending, and messages then do nothing.
     */
    public class MyHandler extends Handler {
        private final WeakReference<SendConnectActivity> mActivity;

        public MyHandler(SendConnectActivity activity) {
            mActivity = new WeakReference<SendConnectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SendConnectActivity activity = mActivity.get();
            if (activity != null) {
                // what -1 carries a JSON string under "result" in the message data; what 0 reports
                // a failed fetch.
                switch (msg.what) {
                    case -1:
                        closeLoadDialog();
                        try {
                            JSONObject result = JSON.parseObject(msg.getData().getString("result"));
                            // A response without a "success" field makes this unboxing throw,
                            // which the catch below only prints.
                            if (result.getBoolean("success")) {
                                ToastUtil.showSingletonToast("获取系统分配靠谱经纪人成功");
                                String dataString = result.getString("data");
                                JSONObject jsonObject = JSON.parseObject(dataString);
                                String listString = jsonObject.getString("list");
                                // The parsed agent list is not kept; success then posts
                                // LIST_COOPERATION, which makes onEvent finish this screen.
                                JSON.parseArray(listString, AgentEntity.class);
                                ListEventUtils.changeList(ListChange.LIST_COOPERATION);
                            } else {
                                CommonUtil.showResposeError(result.getString("errorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 0:
                        closeLoadDialog();
                        CommonUtil.showResposeError("获取失败");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fetches the customer's full details and, when the data parses, opens the edit screen with
     * the cid and the customer object; otherwise it shows a toast.
     */
    private void perfectCustomer(final String cid) {
        Map<String, String> mParams = new HashMap<>();
        // The customer id is appended as a path segment, and the parameter map is sent empty.
        String mUrl = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getMoreByCidV2" + "/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(mUrl, mParams, new FastJsonCallback(SendConnectActivity.this, mUrl, mParams) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    CuMoreInfoBean cuMoreInfoBean = JSON.parseObject(httpRes.getData(), CuMoreInfoBean.class);
                    if (cuMoreInfoBean != null) {
                        Intent toCusMoreInfo = new Intent(SendConnectActivity.this, EditCusInfoActivity.class);
                        toCusMoreInfo.putExtra("cid", cid);
                        toCusMoreInfo.putExtra("customer", cuMoreInfoBean.getCustomer());
                        startActivity(toCusMoreInfo);
                    } else {
                        ToastUtil.showSingletonToast("数据获取失败");
                    }
                } else {
                    ToastUtil.showToast(SendConnectActivity.this, httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showToast(SendConnectActivity.this, msg);
            }
        });
    }
}
