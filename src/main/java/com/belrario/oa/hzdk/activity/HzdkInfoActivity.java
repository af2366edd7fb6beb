/*
 * Loads one cooperation record for the logged-in worker, shows its customer demand and commission
 * split, and lets the user accept or reject it. onCreate reads cooperationId and type from the
 * Intent, binds the views, then initData sends the detail request behind a loading dialog. Replies
 * come back through the two onEvent methods. A CooperationDetailEvent fills the screen through
 * bindData, and a BaseEvent reports the outcome of the accept or reject submitted by btnCommit.
 * The type value decides which side's commission is shown as the user's own.
 */
package com.belrario.oa.hzdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.entity.CustomerAndDemandIdEntity;
import com.belrario.oa.hzdk.api.DataApi;
import com.belrario.oa.hzdk.entity.CooperationDetail;
import com.belrario.oa.hzdk.event.BaseEvent;
import com.belrario.oa.hzdk.event.CooperationDetailEvent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEventUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @title  客佣客户信息页面
 */
public class HzdkInfoActivity extends BasicFragmentActivity implements View.OnClickListener {

    ImageView leftBtn;
    SeekBar seekbarView;
    Button btnCancel;
    Button btnOk;
    LinearLayout receiveBtnLayout;
    TextView title;
    ImageView rightBtn;
    TextView titleFrom;
    TextView callTel;
    TextView fromName;
    TextView fromInfo;
    TextView time;
    TextView xqlx;
    TextView yxlp;
    TextView yxqy;
    TextView yxmj;
    TextView yxjg;
    TextView myYj;
    TextView hzfYj;
    TextView yxhx;
    TextView beizhuTv;
    TextView houseType;
    TextView nameTv;
    TextView telTv;
    LinearLayout customInfoLayout;
    TextView mTvCustomDelete;

    /**
     * Sent as "cooperationId" in the detail request but as "cooperateId" in the update request.
     */
    private String cooperationId;
    private String workerId;
    /**
     * Stays null until bindData runs, which is why the cancel handler checks it before building
     * its analytics payload.
     */
    private CooperationDetail cooperationDetail;
    /**
     * Only "1" and "2" are handled in bindData and onClick; any other value leaves the party name
     * and commission views unset.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hzdk_info);
        Intent intent = getIntent();
        cooperationId = intent.getStringExtra("cooperationId");
        type = intent.getStringExtra("type");
        initView();
        initData();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        leftBtn.setImageResource(R.mipmap.top_back_icon);
        seekbarView = (SeekBar) findViewById(R.id.seekbar_view);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
        receiveBtnLayout = (LinearLayout) findViewById(R.id.receive_btn_layout);
        title = (TextView) findViewById(R.id.title);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        titleFrom = (TextView) findViewById(R.id.title_from);
        callTel = (TextView) findViewById(R.id.call_tel);
        fromName = (TextView) findViewById(R.id.from_name);
        fromInfo = (TextView) findViewById(R.id.from_info);
        time = (TextView) findViewById(R.id.time);
        xqlx = (TextView) findViewById(R.id.xqlx);
        yxlp = (TextView) findViewById(R.id.yxlp);
        yxqy = (TextView) findViewById(R.id.yxqy);
        yxmj = (TextView) findViewById(R.id.yxmj);
        yxjg = (TextView) findViewById(R.id.yxjg);
        myYj = (TextView) findViewById(R.id.my_yj);
        hzfYj = (TextView) findViewById(R.id.hzf_yj);
        yxhx = (TextView) findViewById(R.id.yxhx);
        beizhuTv = (TextView) findViewById(R.id.beizhu_tv);
        houseType = (TextView) findViewById(R.id.houseType);
        nameTv = (TextView) findViewById(R.id.name_tv);
        telTv = (TextView) findViewById(R.id.tel_tv);
        customInfoLayout = (LinearLayout) findViewById(R.id.custom_info_layout);
        mTvCustomDelete = (TextView) findViewById(R.id.tv_custom_delete);
        // Disabling the seek bar makes it display-only, so it just shows the commission share set
        // in bindData.
        seekbarView.setEnabled(false);
        btnOk.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        callTel.setOnClickListener(this);
        title.setText("合作带看");
    }

    private void initData() {
        // workerId is stored in a field because btnCommit sends it again later.
        workerId = UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId();
        showLoadDialog(this, getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("cooperationId", cooperationId);
        params.put("workerId", workerId);
        DataApi.getCooperationDetail(this, params);
    }


    /**
     * isCancel is sent as isAgreed, so the name is the reverse of its meaning: btn_ok passes true
     * and isAgreed becomes "true", while btn_cancel passes false and isAgreed becomes "false".
     */
    private void btnCommit(boolean isCancel) {
        showLoadDialog(this, "正在提交数据！");
        Map<String, String> params = new HashMap<>();
        params.put("cooperateId", cooperationId);
        params.put("workerId", workerId);
        params.put("isAgreed", isCancel + "");
        DataApi.updateCustomerCooperate(this, params);

        // The same flag selects whether the analytics record carries the OK button's id and label
        // or the cancel button's.
        AnalyticsUtils.saveEvent(this, getClass().getName().toString(), isCancel ? btnOk.getId() + "" : btnCancel.getId() + "", isCancel ? btnOk.getText().toString() : btnCancel.getText().toString());
    }

    /**
     * On success the loading dialog stays up until bindData closes it after filling the views. On
     * failure the server's message is shown if present, otherwise a generic retry message.
     */
    public void onEvent(CooperationDetailEvent event) {
        if (event.success) {
            bindData(event.cooperationDetail);
        }else{
            closeLoadDialog();
            if (!TextUtils.isEmpty(event.errorMsg)) {
                ToastUtil.showSingletonToast(this, event.errorMsg);
            } else {
                ToastUtil.showSingletonToast(this, "请求服务器失败，请稍后再试");
            }
        }
    }

    /**
     * Handles the reply to btnCommit. On success it signals a LIST_COOPERATION change through
     * ListEventUtils, shows a toast and closes the screen.
     */
    public void onEvent(BaseEvent event) {
        closeLoadDialog();
        if (event.success) {
            ListEventUtils.changeList(ListChange.LIST_COOPERATION);
            ToastUtil.showSingletonToast(this, "处理成功！");
            finish();
        }else{
            closeLoadDialog();
            if (!TextUtils.isEmpty(event.errorMsg)) {
                ToastUtil.showSingletonToast(this, event.errorMsg);
            } else {
                ToastUtil.showSingletonToast(this, "请求服务器失败，请稍后再试");
            }
        }
    }

    private void bindData(CooperationDetail cooperationDetail) {
        this.cooperationDetail = cooperationDetail;
        customInfoLayout.setVisibility(View.GONE);
        // For type "1" the other party is the cooperating worker and commissionMy is the user's
        // share. For type "2" the other party is the initiator and the two shares are swapped.
        // Shares are stored in tenths: commissionMy 6 with type "1" shows "60%" for the user, and
        // the seek bar progress becomes 60.
        switch (type) {
            case "1":
                fromName.setText("合作方：");
                fromInfo.setText(cooperationDetail.getCooperateWorkerName());
                myYj.setText(cooperationDetail.getCommissionMy() *10 + "%");
                hzfYj.setText(cooperationDetail.getCommissionYou() * 10 + "%");
                seekbarView.setProgress(cooperationDetail.getCommissionMy() * 10 );
                break;
            case "2":
                fromName.setText("来自：");
                myYj.setText(cooperationDetail.getCommissionYou() * 10 + "%");
                hzfYj.setText(cooperationDetail.getCommissionMy() * 10 + "%");
                fromInfo.setText(cooperationDetail.getInitiatorWorkerName());
                seekbarView.setProgress(cooperationDetail.getCommissionYou() * 10);
                break;
            default:
                break;
        }
        // insertDate is parsed with Long.valueOf, so a null or non-numeric value throws here
        // instead of leaving the field blank.
        time.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", Long.valueOf(cooperationDetail.getInsertDate())));
        // Null text fields are shown as empty strings. Price, area and remarks are passed to
        // setText as they are.
        xqlx.setText(cooperationDetail.getRqTypeStr() == null ? "" : cooperationDetail.getRqTypeStr());
        yxjg.setText(cooperationDetail.getRqPriceStr());
        houseType.setText(cooperationDetail.getHouseTypeStr() == null ? "" : cooperationDetail.getHouseTypeStr());
        yxlp.setText(cooperationDetail.getRqLpName() == null ? "" : cooperationDetail.getRqLpName());
        yxqy.setText(cooperationDetail.getRqCscqpqName() == null ? "" : cooperationDetail.getRqCscqpqName());
        yxmj.setText(cooperationDetail.getRqAreaStr());
        yxhx.setText(cooperationDetail.getRqHxStr() == null ? "" : cooperationDetail.getRqHxStr());
        nameTv.setText(cooperationDetail.getCustomerName() == null ? "" : cooperationDetail.getCustomerName());
        // A status of 3 hides the call button and puts a notice in place of the phone number, so
        // the number is never shown.
        if (cooperationDetail.getStatus() == 3) { //状态 3客户免打扰
            callTel.setVisibility(View.GONE);
            telTv.setText("免打扰状态，手机号码不可查看");
        }else {
            callTel.setVisibility(View.VISIBLE);
            telTv.setText(cooperationDetail.getCsTel() == null ? "" : cooperationDetail.getCsTel());
        }
        beizhuTv.setText(cooperationDetail.getCooperateContent());

        //2 删除状态
        if(cooperationDetail.getCsDelStatus() == 2) {
            mTvCustomDelete.setVisibility(View.VISIBLE);
        }else {
            mTvCustomDelete.setVisibility(View.GONE);
        }

        // On the success path the dialog is closed only here, after every view has been filled.
        closeLoadDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.left_btn) {
            finish();
        } else if (view.getId() == R.id.btn_cancel) {
            if (cooperationDetail != null) {
                // The analytics event id depends on type, and the payload is the cooperation id
                // wrapped in a CustomerAndDemandIdEntity and turned into JSON. It is sent only
                // once the detail has loaded, but btnCommit runs either way.
                if (type.equals("1")) {
                    DSAgent.onClickEvent("JJSKY269", JSON.toJSONString(new CustomerAndDemandIdEntity("", "", cooperationDetail.getId(), "")));
                } else if (type.equals("2")) {
                    DSAgent.onClickEvent("JJSKY274", JSON.toJSONString(new CustomerAndDemandIdEntity("", "", cooperationDetail.getId(), "")));
                }
            }
            btnCommit(false);
        } else if (view.getId() == R.id.btn_ok) {
            btnCommit(true);
        } else if (view.getId() == R.id.call_tel) {
            switch (type) {
                case "1":

                    break;
                case "2":

                    break;
                default:
                    break;
            }
        }

    }
}
