/*
 * Collects a caller's name, sex and consultation text for a 400-line phone record and saves it
 * through a chain of up to three POST requests. The commit button validates input, then runs the
 * saveSimpleCustomer call when no customer id is known yet, then addDk, then updatePhoneRecord400,
 * each step starting the next from its success callback. The fields userId and isSeeSuccess
 * persist between attempts, so a retry after a failure skips the steps that already succeeded. A
 * successful final step refreshes the 400 list and replaces this screen with the record's detail
 * screen.
 */
package com.belrario.oa.dial_400.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.entity.Customer;
import com.belrario.oa.entity.IntoLineList;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEventUtils;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.utils.VerifyUtils;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import java.util.HashMap;
import java.util.Map;

public class DialAsklActivity extends BasicFragmentActivity {

    @BindView(R.id.edit_input_name)
    EditText editInputName;
    @BindView(R.id.edit_input_content)
    EditText editInputContent;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Segmented sex picker, looked up by hand in initView rather than bound, so it must be found
     * before initData sets its labels.
     */
    private SegmentControlView mSegmentSex;
    private String userName;
    private String userTel;
    /**
     * Customer id returned as "cid" by the first request; once non-blank, later commits skip
     * customer creation.
     */
    private String userId;
    /**
     * Sent as 1 or 2 and updated only by the segment listener.
     */
    private int sex = 1;
    /**
     * Set after addDk succeeds so a retry goes straight to updatePhoneRecord400 without adding the
     * record twice.
     */
    boolean isSeeSuccess = false;
    /**
     * Consultation text read from the content field by isInfoCompleted and sent as fwContent and
     * cancelRemark.
     */
    private String cancelRemark;
    private IntoLineList intoLine;
    private MyDialog myDialog;
    /**
     * Id of the 400 record; a commit with an empty id stops before validation.
     */
    private String id;
    /**
     * Chooses where initData reads the caller from; 2 means separate extras, any other value means
     * a serialized IntoLineList.
     */
    private int type = 1;
    @OnClick({R.id.title_back, R.id.btn_commit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: {
                onBackPressed();
                break;
            }
            case R.id.btn_commit: {
                // This check returns before the analytics call below, so an empty id records no
                // event.
                if(TextUtils.isEmpty(id)) {
                    ToastUtil.showSingletonToast("400ID为空");
                    return;
                }
                // A failed validation still falls through to the analytics event, so every click
                // with an id is logged.
                if (isInfoCompleted()) {
                    showLoadDialog(this, "数据提交中");
                    // Three starting points, one per retry state: no customer yet, customer
                    // created but addDk not yet succeeded, or only the final update left.
                    if (StringUtil.nullOrBlank(userId)) {
                        commitData();
                    } else {
                        if (isSeeSuccess) {
                            queryDetailData();
                        } else {
                            seeHouseHttp();
                        }
                    }
                }
                // The cast to TextView holds because only btn_commit, a Button, reaches this
                // branch.
                AnalyticsUtils.saveEvent(this, this.getClass().getName().toString(), v.getId() + "", ((TextView) v).getText().toString());
                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_400_ask);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // initView must run before initData, which calls setTexts on the segment control.
        initView();
        initData();
        bindDataToView();
    }

    private void initView() {
        mSegmentSex=(SegmentControlView)findViewById(R.id.segment_sex);
        mSegmentSex.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int position) {
                if(position==0){
                    sex = 1;
                }else {
                    sex = 2;
                }
            }
        });
    }


    private void  initData(){
        // A missing extra yields 0, which takes the else branch.
        type = getIntent().getIntExtra("type",0);
        if(type==2){
             id = getIntent().getStringExtra("id");
             userName = getIntent().getStringExtra("userName");
             userTel = getIntent().getStringExtra("userTel");
             intoLine = new IntoLineList();
            intoLine.setId(id);
            intoLine.setUserName(userName);
            intoLine.setUserTel(userTel);
        }else {
            intoLine = (IntoLineList) getIntent().getSerializableExtra("intoLine");
            userTel = intoLine.getUserTel();
            id = intoLine.getId();
            // Applied only in the else branch; with type 2 a missing userTel extra stays null.
            userTel = userTel==null?"10086":userTel;
        }
       mSegmentSex.setTexts(new String[]{"男","女"});
    }

    private void bindDataToView() {
        topTitle.setText("电话咨询");
        tvCancel.setVisibility(View.GONE);
        tvPhone.setText(userTel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Copies the trimmed inputs into userName and cancelRemark as a side effect, so every later
     * request sends what was validated here. Checks run in order and stop at the first failure
     * with a toast; for example, six characters of content pass the empty check but fail the
     * length check.
     */
    private boolean isInfoCompleted() {
        userName = editInputName.getText().toString().trim();
        cancelRemark = editInputContent.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || !VerifyUtils.validateName(userName)) {
            ToastUtil.showSingletonToast("请输入1-12位中英文姓名");
            return false;
        } else if (sex == -1) {
            ToastUtil.showSingletonToast("请选择性别");
            return false;
        } else if (TextUtils.isEmpty(cancelRemark)) {
            ToastUtil.showSingletonToast("请输入7-150个字的电话咨询内容");
            return false;
        }else if(cancelRemark.length()<7){
            ToastUtil.showSingletonToast("请输入7-150个字的电话咨询内容");
            return false;
        }
        return true;
    }

    /**
     * Builds the customer payload for saveSimpleCustomer; for example, userTel "5551234" becomes
     * phone number "+86-5551234".
     */
    private Customer getCostomerBean() {
        Customer customer = new Customer();
        if (TextUtils.isEmpty(userName)) {
            customer.setSurname("400电话");
        } else {
            customer.setSurname(userName);
        }
        customer.setSex(sex);
        customer.setPhoneNumber("+86-" + userTel);
        customer.setFrom(2);
        customer.setFromNet(17);
        return customer;
    }

    /**
     * Posts the customer as JSON together with the worker id and record id. On success it reads
     * "cid" into userId and continues with seeHouseHttp. A blank cid ends the chain with the
     * failure toast, but the contact-list change event is sent either way once the server reports
     * success.
     */
    private void commitData() {
        Map<String, String> params = new HashMap<>();
        params.put("customerInfo", JSON.toJSONString(getCostomerBean()));
        params.put("requires", "");
        params.put("autoSource", "4");
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("phone400Id", "" + id);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/saveSimpleCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                showErrorMsg();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    String data = response.getData();
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object = JSON.parseObject(data);
                        userId = object.getString("cid");
                    }
                    if (!StringUtil.nullOrBlank(userId)) {
                        seeHouseHttp();

                    } else {
                        showErrorMsg();
                    }
                    ListEventUtils.changeList(ListChange.LIST_CONTACT_CHANGE);

                } else {
                    LogUtil.i("commitData==" + response.getErrorMsg());
                    showErrorMsg();
                }
            }
        });

    }

    /**
     * Closes the loading dialog opened by onClick and shows the generic save-failure toast; used
     * for any failed step before the final update.
     */
    private void showErrorMsg(){
        closeLoadDialog();
        ToastUtil.showSingletonToast("保存电话咨询失败，请重试...");
    }

    /**
     * Posts the caller's details and consultation text to addDk with fixed type 1 and dkStatus 0,
     * then hands off to queryDetailData.
     */
    private void seeHouseHttp() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        if (TextUtils.isEmpty(userName)) {
            params.put("surname", "400电话");
        } else {
            params.put("surname", userName);
        }
        params.put("type", "1");
        params.put("sex", "" + sex);
        params.put("phoneNumber", userTel);
        params.put("dkStatus", "0");
        params.put("fwContent", cancelRemark);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/hsl/addDk";//接口地址
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                showErrorMsg();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    isSeeSuccess = true;
                    queryDetailData();
                }else {
                    showErrorMsg();
                }
            }
        });
    }

    /**
     * Final step; sends the record id with the caller's data and the userId from the first step.
     * userName is left out when empty. On failure it shows the server's message, or a default when
     * that message is empty.
     */
    private void queryDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        params.put("userTel", userTel);
        params.put("userId", userId);
        params.put("userSex", "" + sex);
        params.put("cancelRemark", cancelRemark);
        LogUtil.i("clent==" + params.toString());
        String url = HostManage.getBaseUrl(this) + "/jjrplus/phone/updatePhoneRecord400";//接口地址
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast( "保存电话咨询失败");
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // Sent before starting the detail screen so lists showing 400 records can
                    // refresh.
                    ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
                    Intent intent = new Intent(DialAsklActivity.this, DialDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    // Removes this form from the back stack, so Back from the detail screen does
                    // not return to it.
                    finish();
                } else {
                    closeLoadDialog();
                    String errorMsg = response.getErrorMsg();
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(errorMsg)?"保存电话咨询失败，请重试...":errorMsg);

                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
