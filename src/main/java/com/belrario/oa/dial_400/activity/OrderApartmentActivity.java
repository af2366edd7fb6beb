/*
 * Collects a caller's name, sex and phone plus an optional housing demand, then submits them to
 * the server. The int "type" extra picks the mode: 1 creates a new customer with an editable
 * phone, 5 reads the lead from separate extras, and any other value reads a serialized
 * IntoLineList; in both lead modes the phone is locked. On submit, isInfoCompleted validates and
 * fills two parameter maps. While no userId is held, commitData saves the customer first and keeps
 * the returned cid as userId; otherwise commit400Data posts the intention and opens
 * LookHouseTravelActivity. Demand rows open picker dialogs, and their picks are read back from
 * each row's Bundle tag.
 */
package com.belrario.oa.dial_400.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.ClientChild;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.LookHouseTravelActivity;
import com.belrario.oa.dial_400.entity.ArrangeLookHouseBean;
import com.belrario.oa.entity.Customer;
import com.belrario.oa.entity.Demand;
import com.belrario.oa.entity.IntoLineList;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEventUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.utils.VerifyUtils;
import com.belrario.oa.widget.CostomerSelectFragment;
import com.belrario.oa.widget.MultipleSelectFragment;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderApartmentActivity extends BasicFragmentActivity {
    /**
     * Not bound by ButterKnife; it is looked up in initView and drives userSex through its change
     * listener.
     */
    private SegmentControlView mSegmentSex;
    @BindView(R.id.edit_username)
    EditText edit_username;
    @BindView(R.id.tv_userphone)
    EditText tv_userphone;

    /**
     * Sex is kept as the string code "1" for segment index 0 and "2" for index 1. userName and
     * userTel are reread from the inputs at submit time.
     */
    String userName, userTel, userSex;

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.topTitle)
    TextView topTitle;
    // 意向需求
    @BindView(R.id.layoutIntentionDemand)
    RelativeLayout layoutIntentionDemand;
    @BindView(R.id.layoutBaseMsg)
    LinearLayout layoutBaseMsg;
    @BindView(R.id.viewLine5)
    View viewLine5;
    @BindView(R.id.viewLine50)
    View viewLine50;

    @BindView(R.id.tvDemandType)
    TextView tvDemandType;
    @BindView(R.id.tvHouseType)
    TextView tvHouseType;
    @BindView(R.id.tveRentalPurposes)
    TextView tveRentalPurposes;
    @BindView(R.id.tvePropertyType)
    TextView tvePropertyType;
    @BindView(R.id.tveDemandPrice)
    TextView tveDemandPrice;
    @BindView(R.id.tveDemandArea)
    TextView tveDemandArea;
    @BindView(R.id.tveDemandAppartment)
    TextView tveDemandAppartment;
    @BindView(R.id.tveIntendedLocation)
    TextView tveIntendedLocation;

    @BindView(R.id.layoutDemandType)
    RelativeLayout layoutDemandType;
    @BindView(R.id.layoutHouseType)
    RelativeLayout layoutHouseType;
    @BindView(R.id.layoutRentalPurposes)
    RelativeLayout layoutRentalPurposes;
    @BindView(R.id.layoutPropertyType)
    RelativeLayout layoutPropertyType;
    @BindView(R.id.layoutDemandPrice)
    RelativeLayout layoutDemandPrice;
    @BindView(R.id.layoutDemandArea)
    RelativeLayout layoutDemandArea;
    @BindView(R.id.layoutDemandAppartment)
    RelativeLayout layoutDemandAppartment;
    @BindView(R.id.layoutIntendedLocation)
    RelativeLayout layoutIntendedLocation;

    @BindView(R.id.btn_submit)
    Button submit;
    @BindView(R.id.imageIntentionDemand)
    ImageView imageIntentionDemand;

    @BindView(R.id.title_back)
    ImageView titleBack;
    // 意向需求区域是否处于折叠状态
    boolean isFold = true;
    /**
     * Heights of layoutBaseMsg, captured once after the first layout pass. minHeight always comes
     * out 0, so changeHeight equals the full measured height.
     */
    int changeHeight, minHeight, maxHeight;
    /**
     * The lead being worked on. It is set for every type except 1, and its id becomes the orderId
     * handed to the travel screen.
     */
    private IntoLineList intoLine;
    /**
     * Lead id, sent as phone400Id with both requests and passed to the cancel dialog.
     */
    private String id;
    /**
     * 获取返回后的clientId
     */
    private String userId;
    /**
     * 需求信息
     */
    private ArrayList<Demand> demandList = new ArrayList<>();
    private String cityCode;
    private String areaCode;
    private String placeCode;
    private String cityName;
    private String countyName;
    private String townName;
    /**
     * Parameters for saveSimpleCustomer. isInfoCompleted replaces this map with a new one on every
     * submit.
     */
    private Map clentRequestParams = new HashMap();
    /**
     * Parameters for saveCustomerIntention; userId is added only in commit400Data, right before
     * the request.
     */
    private Map orderRequestParams = new HashMap();
    /**
     * Built in getCostomerBean next to the Customer. It receives the cid after a save and is
     * posted on the EventBus when type is 1.
     */
    private ClientChild mClientChild = null;

    /**
     * Screen mode from the launching intent: 1 means a new customer, 5 means a lead from plain
     * extras, and anything else means a serialized lead.
     */
    private int type;

    @OnClick({R.id.btn_submit, R.id.tvCancel, R.id.title_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://提交客户信息
                // Validation also rebuilds both request maps, so it must run before either commit
                // call reads them.
                if (isInfoCompleted()) {
                    showLoadDialog(OrderApartmentActivity.this, "数据提交中");
                    // A blank userId means no customer is saved yet. Once commitData stores a cid,
                    // a later tap after a failed intention goes straight to commit400Data without
                    // saving the customer again.
                    if (StringUtil.nullOrBlank(userId)) {//保存新客户
                        commitData();
                    } else {//提交客户意向
                        commit400Data();
                    }
                }
                // Logged on every submit tap, whether or not validation passed.
                AnalyticsUtils.saveEvent(OrderApartmentActivity.this, getClass().getName().toString(), view.getId() + "", ((Button) view).getText().toString());
                break;
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tvCancel:
                // SubmitCancel is the dialog's listener; its onSuccess leaves this screen for the
                // lead's detail page.
                MyDialog myDialog = new MyDialog(OrderApartmentActivity.this, R.style.MyDialogStyle, id, "3", new SubmitCancel(), 100);
                if (!isFinishing()) {
                    myDialog.show();
                }
                AnalyticsUtils.saveEvent(OrderApartmentActivity.this, getClass().getName().toString(), view.getId() + "", ((TextView) view).getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apartment);
        // Binding has to happen before initView, which reads the bound views.
        ButterKnife.bind(this);
        // Registers the page with ActivityUtils; onDestroy removes it, and closePages after a new
        // customer is saved closes it with the other registered pages.
        ActivityUtils.getInstance(this).addPage(this);
        initView();
    }

    private void initView() {
        mSegmentSex = (SegmentControlView) findViewById(R.id.segment_sex);
        mSegmentSex.setTexts(new String[]{"男", "女"});
        // The default "1" matches segment index 0, so an untouched control still yields a valid
        // sex.
        userSex = "1";
        mSegmentSex.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                if (index == 0) {
                    userSex = "1";
                } else {
                    userSex = "2";
                }
            }
        });
        Intent intent = getIntent();
        // A missing extra gives 0, which falls through to the last branch and expects a serialized
        // intoLine.
        type = intent.getIntExtra("type", 0);
        if (type == 1) {
            tvCancel.setVisibility(View.GONE);
            topTitle.setText("新增客户");
            // Only type 1 lets the phone be typed. It is capped at 11 characters, and its input type
            // is the plain number class.
            this.tv_userphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            this.tv_userphone.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == 5) {
            tvCancel.setVisibility(View.VISIBLE);
            topTitle.setText("客户意向");

            // The lead is rebuilt from separate extras into a new IntoLineList so that
            // commit400Data can read its id the same way as in the serialized case.
            id = getIntent().getStringExtra("id");
            userName = getIntent().getStringExtra("userName");
            userTel = getIntent().getStringExtra("userTel");
            userSex = getIntent().getStringExtra("userSex");
            intoLine = new IntoLineList();
            intoLine.setId(id);
            intoLine.setUserName(userName);
            intoLine.setUserTel(userTel);
            intoLine.setUserSex(userSex);
            // The blank-sex default is applied after intoLine is filled, so intoLine keeps the raw
            // extra while userSex becomes "1".
            if (TextUtils.isEmpty(userSex)) {
                userSex = "1";
            }
            if (!StringUtil.nullOrBlank(userName)) {
                edit_username.setText(userName);
            }
            if (!StringUtil.nullOrBlank(userTel)) {
                tv_userphone.setText(userTel);
            }
            // A null key listener makes the phone field read-only, because the number comes from
            // the lead.
            tv_userphone.setKeyListener(null);
            if (!StringUtil.nullOrBlank(userSex)) {
                if (userSex.equalsIgnoreCase("1")) {
                    mSegmentSex.setSelectedIndex(0);
                } else if (userSex.equalsIgnoreCase("2")) {
                    mSegmentSex.setSelectedIndex(1);
                }
            }
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            topTitle.setText("客户意向");

            // This branch requires the extra; if it is absent, intoLine is null and getId throws a
            // NullPointerException.
            intoLine = (IntoLineList) intent.getSerializableExtra("intoLine");
            id = intoLine.getId();
            userName = intoLine.getUserName();
            userTel = intoLine.getUserTel();
            userSex = intoLine.getUserSex();
            if (TextUtils.isEmpty(userSex)) {
                userSex = "1";
            }
            if (!StringUtil.nullOrBlank(userName)) {
                edit_username.setText(userName);
            }
            if (!StringUtil.nullOrBlank(userTel)) {
                tv_userphone.setText(userTel);
            }
            tv_userphone.setKeyListener(null);
            if (!StringUtil.nullOrBlank(userSex)) {
                if (userSex.equalsIgnoreCase("1")) {
                    mSegmentSex.setSelectedIndex(0);
                } else if (userSex.equalsIgnoreCase("2")) {
                    mSegmentSex.setSelectedIndex(1);
                }
            }
        }
        // Posting defers the measurement until after layout, so getMeasuredHeight returns real
        // sizes. The section is then shrunk to minHeight, which is 0, so it starts fully hidden.
        layoutBaseMsg.post(new Runnable() {
            @Override
            public void run() {
                maxHeight = layoutBaseMsg.getMeasuredHeight();        //正常状态高度
                minHeight = layoutBaseMsg.getChildAt(0).getMeasuredHeight() * 0;
                changeHeight = maxHeight - minHeight;
                layoutBaseMsg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight));
            }
        });

        layoutIntentionDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // isFold true means collapsed, so this tap expands the section and shows the down
                // arrow. The flag is flipped after either branch.
                if (isFold) {
                    ViewAnimtionUtils.expand(layoutBaseMsg, changeHeight, minHeight);
                    Resources resource = getResources();
                    Drawable btnDrawable = resource.getDrawable(R.mipmap.more_down);
                    imageIntentionDemand.setBackgroundDrawable(btnDrawable);
                    viewLine5.setVisibility(View.VISIBLE);
                    viewLine50.setVisibility(View.GONE);
                    layoutIntentionDemand.setSelected(true);
                } else {
                    ViewAnimtionUtils.collapse(layoutBaseMsg, changeHeight, maxHeight);
                    Resources resource = getResources();
                    Drawable btnDrawable = resource.getDrawable(R.mipmap.more_right);
                    imageIntentionDemand.setBackgroundDrawable(btnDrawable);
                    viewLine5.setVisibility(View.GONE);
                    viewLine50.setVisibility(View.VISIBLE);
                    layoutIntentionDemand.setSelected(false);
                }
                isFold = !isFold;
            }
        });
        // The demand-type and price rows use the paired listener, each given the other row as its
        // second view; price can only be picked once a demand type is set.
        layoutDemandType.setOnClickListener(new PricePropertyOnClickListener(tvDemandType, tveDemandPrice, 30, "需求类型"));
        layoutHouseType.setOnClickListener(new TextOnClickListener(tvHouseType, 45, "房源类型"));
        layoutRentalPurposes.setOnClickListener(new TextOnClickListener(tveRentalPurposes, 35, "租售目的"));
        layoutPropertyType.setOnClickListener(new TextOnClickListener(tvePropertyType, 33, "物业类型"));
        layoutIntendedLocation.setOnClickListener(new TextOnClickListener(tveIntendedLocation, 1, "意向区域"));
        layoutDemandAppartment.setOnClickListener(new TextOnClickListener(tveDemandAppartment, 34, "意向户型"));
        layoutDemandPrice.setOnClickListener(new PricePropertyOnClickListener(tveDemandPrice, tvDemandType, 31, "意向价格"));
        layoutDemandArea.setOnClickListener(new TextOnClickListener(tveDemandArea, 32, "意向面积"));
    }

    /**
     * Stops at the first failed check with a toast and returns false. The maps are reset first, so
     * a failed check leaves them empty and nothing stale is sent.
     */
    private boolean isInfoCompleted() {
        clentRequestParams = new HashMap();
        orderRequestParams = new HashMap();
        userName = edit_username.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || !VerifyUtils.validateName(userName)) {
            ToastUtil.showSingletonToast("请输入1-12位中英文姓名");
            return false;
        }
        if (TextUtils.isEmpty(userSex)) {
            ToastUtil.showSingletonToast("请选择性别");
            return false;
        }
        // The phone is checked only when it is editable. With the 11-character filter, passing
        // means exactly 11 characters; for example, 10 digits fails with the toast.
        if (type == 1) {
            String userphone = tv_userphone.getText().toString().trim();
            if (userphone.length() < 11) {
                ToastUtil.showSingletonToast("请输入11位数字的手机号码");
                return false;
            }
        }

        orderRequestParams.put("userName", userName);
        // userTel here is the value held before getCostomerBean, called a few lines below, rereads
        // it from the phone field.
        orderRequestParams.put("userTel", userTel);
        orderRequestParams.put("userSex", userSex);
        orderRequestParams.put("phone400Id", id);
        // getCostomerBean also updates userTel and rebuilds mClientChild, which commitData later
        // uses.
        clentRequestParams.put("customerInfo", JSON.toJSONString(getCostomerBean()));
        clentRequestParams.put("workerId", UserPreferenceUtils.getInstance(OrderApartmentActivity.this).getWorkerId());
        clentRequestParams.put("autoSource", "4");
        clentRequestParams.put("phone400Id", id);
        // The demand rows keep their picks as Bundle tags. Once a demand type is picked they go with
        // the new customer as its one requirement in "requires"; without one nothing is sent.
        demandList.clear();
        if (tvDemandType.getTag() != null) {
            Demand demand = new Demand();
            demand.setRqType(tagValue(tvDemandType, "value"));
            demand.setHouseType(tagValue(tvHouseType, "value"));
            demand.setRqBuyPurpose(tagValue(tveRentalPurposes, "value"));
            demand.setRqPropertyUse(tagValue(tvePropertyType, "value"));
            demand.setRqHx(tagValue(tveDemandAppartment, "value"));
            demand.setRqPriceStart(tagValue(tveDemandPrice, "rqPriceStart"));
            demand.setRqPriceEnd(tagValue(tveDemandPrice, "rqPriceEnd"));
            demand.setRqAreaStart(tagValue(tveDemandArea, "rqAreaStart"));
            demand.setRqAreaEnd(tagValue(tveDemandArea, "rqAreaEnd"));
            demand.setRqCity(tagValue(tveIntendedLocation, "cityCode"));
            demand.setRqCityArea(tagValue(tveIntendedLocation, "countyCode"));
            demand.setRqPq(tagValue(tveIntendedLocation, "townCode"));
            demand.setCityName(tagValue(tveIntendedLocation, "cityName"));
            demand.setCountyName(tagValue(tveIntendedLocation, "countyName"));
            demand.setTownName(tagValue(tveIntendedLocation, "townName"));
            demand.setRqCscqpqName(tagValue(tveIntendedLocation, "rqCscqpqName"));
            demandList.add(demand);
            clentRequestParams.put("requires", JSON.toJSONString(demandList));
        }
        return true;
    }

    /**
     * The value under key in a demand row's Bundle tag, or null while nothing is picked there.
     */
    private String tagValue(TextView row, String key) {
        // For example, after a price pick, tagValue(tveDemandPrice, "rqPriceEnd") returns that
        // Bundle's string. If the row's tag is null or not a Bundle, it returns null, and the
        // Demand field stays null.
        return row.getTag() instanceof Bundle ? ((Bundle) row.getTag()).getString(key) : null;
    }

    /**
     * Builds the server-side Customer from the form and mirrors the name, sex and phone into
     * mClientChild for the EventBus post.
     */
    private Customer getCostomerBean() {
        mClientChild = new ClientChild();
        Customer cus = new Customer();
        if (TextUtils.isEmpty(this.userName)) {
            cus.setSurname("400电话");
            mClientChild.setUserName("400电话");
        } else {
            cus.setSurname(this.userName);
            mClientChild.setUserName(this.userName);
        }
        // userSex must parse as an integer; Integer.parseInt throws NumberFormatException
        // otherwise. The segment only produces "1" or "2", but the lead modes may carry other
        // values.
        cus.setSex(Integer.parseInt(userSex));
        userTel = tv_userphone.getText().toString().trim();
        // The Customer gets the number with a "+86-" prefix, while mClientChild below keeps the
        // bare digits.
        cus.setPhoneNumber("+86-" + this.userTel);
        cus.setFrom(20);
        cus.setFromNet(17);
        cus.setRemarkName("400进线客户");
        mClientChild.setSex(Integer.parseInt(userSex));
        mClientChild.setCsTel(userTel);
        return cus;
    }

    private void commitData() {
        // Saves the customer. A successful reply carries JSON data whose "cid" becomes userId for
        // the rest of the flow.
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/kyapi/customer/saveSimpleCustomer", clentRequestParams, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/kyapi/customer/saveSimpleCustomer", clentRequestParams) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {//保存APP客户成功
                    // If the call succeeds but returns no data, the dialog closes with no toast
                    // and userId stays blank.
                    if (!TextUtils.isEmpty(res.getData())) {
                        String json2 = res.getData();
                        JSONObject json = JSON.parseObject(json2);
                        userId = json.getString("cid");
                        // A success with a blank cid counts as a failure, so the next tap tries
                        // the save again.
                        if (StringUtil.nullOrBlank(userId)) {
                            commitError();
                        } else {//保存客户成功
                            ListEventUtils.changeList(ListChange.LIST_CONTACT_CHANGE);
                            // A new-customer flow ends here with the EventBus post. Lead flows
                            // continue straight into the intention request while the load dialog
                            // is already closed.
                            if (type == 1) {
                                mClientChild.setCustomerId(userId);
                                EventBus.getDefault().post(mClientChild);
                                ActivityUtils.getInstance(OrderApartmentActivity.this).closePages();
                            } else {//提交客户意向
                                commit400Data();
                            }
                        }
                    }
                } else {//新增APP客户失败
                    commitError();
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                commitError();
            }
        });
    }

    /**
     * The wording depends on the mode, because a lead-mode save failure is reported as an
     * intention failure.
     */
    private void commitError() {
        if (type == 1) {
            ToastUtil.showSingletonToast("新增客户失败，请重试...");
        } else {
            ToastUtil.showSingletonToast("提交客户意向失败，请重试...");
        }
    }

    private void commit400Data() {
        // userId is put here rather than in isInfoCompleted because it may only be known after
        // commitData returns.
        orderRequestParams.put("userId", userId);
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/phone/saveCustomerIntention", orderRequestParams, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/phone/saveCustomerIntention", orderRequestParams) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // On success the 400 list is refreshed, the "UPDATE_UI_LOOK" broadcast is sent,
                // and the lead's details are passed to LookHouseTravelActivity before this screen
                // finishes.
                if (res.isSuccess()) {
                    ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
                    sendBroadcast(new Intent("UPDATE_UI_LOOK"));
                    Intent intent = new Intent(OrderApartmentActivity.this, LookHouseTravelActivity.class);
                    ArrangeLookHouseBean bean = new ArrangeLookHouseBean();
                    bean.setOrderId(intoLine.getId());
                    bean.setSeeMark("0");
                    bean.setSex(userSex);
                    bean.setUserId(userId);
                    bean.setUserTel(userTel);
                    bean.setUserName(userName);
                    intent.putExtra("ArrangeLookHouseBean", bean);
                    intent.putExtra("whichPage", 400);
                    startActivity(intent);
                    finish();//关闭界面
                } else {
                    // The server's own message is shown when present; otherwise a generic retry
                    // text is used.
                    String msg = res.getErrorMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showSingletonToast(msg);
                    } else {
                        ToastUtil.showSingletonToast("提交客户意向失败，请重试...");
                    }
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("提交客户意向，请重试...");
            }

        });
    }

    /**
     * Callback from the cancel dialog. onSuccess refreshes the 400 list and reopens the lead's
     * detail page with the same id, while onError leaves this screen unchanged.
     */
    class SubmitCancel implements MyDialog.SubmitListener {

        @Override
        public void onSuccess(String cancelCause) {
            Intent intent = new Intent(OrderApartmentActivity.this, DialDetailActivity.class);
            ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
            intent.putExtra("id", id);
            startActivity(intent);
            finish();
        }

        @Override
        public void onError() {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addPage in onCreate, so the registry holds no destroyed page.
        ActivityUtils.getInstance(this).removePage(this);
    }

    /**
     * Opens a picker for one demand row. Which dialog it shows, and with which arguments, depends
     * on the numeric type given at construction.
     */
    class TextOnClickListener implements View.OnClickListener {
        TextView view;
        TextView tvClear;
        int type;
        String title;

        public TextOnClickListener(TextView tv, int type, String title) {
            this.view = tv;
            this.type = type;
            this.title = title;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle bundle;
            // Code 1 opens the single picker without "isNeedBuXian", and 30, 45 and 32 open it
            // with the flag set to 1. 33, 34 and 35 open the multiple-select dialog, and any other
            // code does nothing.
            switch (type) {
                case 1:
                    CostomerSelectFragment costomerSelectFragment = new CostomerSelectFragment();
                    bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    costomerSelectFragment.setArguments(bundle);
                    costomerSelectFragment.setView2(view, tvClear);
                    costomerSelectFragment.show(getSupportFragmentManager(), "fragment");
                    break;
                case 30:
                case 45:
                case 32:
                    costomerSelectFragment = new CostomerSelectFragment();
                    bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    bundle.putInt("isNeedBuXian", 1);
                    costomerSelectFragment.setArguments(bundle);
                    costomerSelectFragment.setView2(view, tvClear);
                    costomerSelectFragment.show(getSupportFragmentManager(), "fragment");
                    break;
                case 33:
                case 34:
                case 35:
                    MultipleSelectFragment fragment = new MultipleSelectFragment();
                    bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    fragment.setArguments(bundle);
                    fragment.setView(view);
                    fragment.show(getSupportFragmentManager(), "propertyTypeFragment");
                    break;
            }
        }
    }

    /**
     * Picker listener for the linked demand-type and price rows, where tvClear holds the partner
     * row.
     */
    class PricePropertyOnClickListener implements View.OnClickListener {
        TextView view;
        TextView tvClear;
        int type;
        String title;

        public PricePropertyOnClickListener(TextView tv, TextView tvClear, int type, String title) {
            this.view = tv;
            this.type = type;
            this.type = type;
            this.tvClear = tvClear;
            this.title = title;

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle bundle;
            switch (type) {
                case 30:
                    CostomerSelectFragment fragment = new CostomerSelectFragment();
                    bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    fragment.setArguments(bundle);
                    fragment.setView2(view, tvClear);
                    fragment.show(getSupportFragmentManager(), "propertyTypeFragment");
                    break;
                case 31:
                    // The check reads the demand-type row's text. If nothing is picked there, the
                    // price picker does not open and a prompt is shown.
                    if (TextUtils.isEmpty(tvClear.getText().toString())) {
                        ToastUtil.showSingletonToast("请先选择需求类型！");
                        break;
                    }
                    fragment = new CostomerSelectFragment();
                    bundle = new Bundle();
                    // The price picker's rsType comes from the demand-type tag's "value", parsed
                    // as an int; for example, a value of "2" gives rsType 2. This assumes the tag
                    // is a Bundle holding a numeric string.
                    bundle.putInt("rsType", Integer.parseInt(((Bundle) tvClear.getTag()).getString("value")));
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    bundle.putInt("isNeedBuXian", 1);
                    fragment.setArguments(bundle);
                    fragment.setView(view);
                    fragment.show(getSupportFragmentManager(), "areaFragment");
                    break;
            }
        }
    }

}
