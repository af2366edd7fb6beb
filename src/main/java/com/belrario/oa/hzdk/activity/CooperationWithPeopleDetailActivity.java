package com.belrario.oa.hzdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.hzdk.api.DataApi;
import com.belrario.oa.hzdk.entity.CooperationDetail;
import com.belrario.oa.hzdk.event.BaseEvent;
import com.belrario.oa.hzdk.event.CooperationDetailEvent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Detail of an agreed cooperation on a customer: the partner, the commission split, the period,
 * the customer and the demand. type "1" means this agent started it, "2" that the agent received
 * it. A running cooperation can be cancelled from here unless the caller marks it old ("isOld").
 */
public class CooperationWithPeopleDetailActivity extends BasicFragmentActivity implements View.OnClickListener {

    private SeekBar seekbarView;
    private TextView fromName, fromInfo, time, period, xqlx, yxlp, yxqy, yxmj, yxjg, myYj, hzfYj, yxhx,
            beizhuTv, houseType, nameTv, telTv, callTel, endContent, mTvCustomDelete;
    private Button btnCancelCooperation;

    private String cooperationId;
    private String workerId;
    private String type;
    private boolean isOld;
    private CooperationDetail cooperationDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_with_people_detail);
        Intent intent = getIntent();
        cooperationId = intent.getStringExtra("cooperationId");
        type = intent.getStringExtra("type");
        isOld = intent.getBooleanExtra("isOld", false);
        workerId = UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId();
        initView();
        loadDetail();
    }

    private void initView() {
        ImageView leftBtn = (ImageView) findViewById(R.id.left_btn);
        leftBtn.setImageResource(R.mipmap.top_back_icon);
        leftBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("合作详情");
        seekbarView = (SeekBar) findViewById(R.id.seekbar_view);
        seekbarView.setEnabled(false);
        fromName = (TextView) findViewById(R.id.from_name);
        fromInfo = (TextView) findViewById(R.id.from_info);
        time = (TextView) findViewById(R.id.time);
        period = (TextView) findViewById(R.id.tv_period);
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
        callTel = (TextView) findViewById(R.id.call_tel);
        endContent = (TextView) findViewById(R.id.tv_end_content);
        mTvCustomDelete = (TextView) findViewById(R.id.tv_custom_delete);
        btnCancelCooperation = (Button) findViewById(R.id.btn_cancel_cooperation);
        callTel.setOnClickListener(this);
        btnCancelCooperation.setOnClickListener(this);
        btnCancelCooperation.setVisibility(View.GONE);
    }

    private void loadDetail() {
        showLoadDialog(this, getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("cooperationId", cooperationId);
        params.put("workerId", workerId);
        DataApi.getCooperationDetail(this, params);
    }

    public void onEvent(CooperationDetailEvent event) {
        closeLoadDialog();
        if (event.success && event.cooperationDetail != null) {
            bindData(event.cooperationDetail);
        } else {
            ToastUtil.showSingletonToast(this, TextUtils.isEmpty(event.errorMsg) ? "请求服务器失败，请稍后再试" : event.errorMsg);
        }
    }

    /**
     * A cooperation was cancelled (from CancelCooperationActivity): show its new state.
     */
    public void onEvent(BaseEvent event) {
        if (event.success && !isFinishing()) {
            loadDetail();
        }
    }

    private void bindData(CooperationDetail detail) {
        this.cooperationDetail = detail;
        if ("2".equals(type)) {
            fromName.setText("来自：");
            fromInfo.setText(detail.getInitiatorWorkerName());
            myYj.setText(detail.getCommissionYou() * 10 + "%");
            hzfYj.setText(detail.getCommissionMy() * 10 + "%");
            seekbarView.setProgress(detail.getCommissionYou() * 10);
        } else {
            fromName.setText("合作方：");
            fromInfo.setText(detail.getCooperateWorkerName());
            myYj.setText(detail.getCommissionMy() * 10 + "%");
            hzfYj.setText(detail.getCommissionYou() * 10 + "%");
            seekbarView.setProgress(detail.getCommissionMy() * 10);
        }
        time.setText(detail.getInsertDate() > 0 ? DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", detail.getInsertDate()) : "");
        if (detail.getCooperateStartDate() > 0) {
            String start = DateUtil.transferLongToDate("yyyy-MM-dd", detail.getCooperateStartDate());
            String end = detail.getCooperateEndDate() > 0 ? DateUtil.transferLongToDate("yyyy-MM-dd", detail.getCooperateEndDate()) : "";
            period.setText(start + " 至 " + end);
        } else {
            period.setText("");
        }
        xqlx.setText(detail.getRqTypeStr() == null ? "" : detail.getRqTypeStr());
        yxjg.setText(detail.getRqPriceStr());
        houseType.setText(detail.getHouseTypeStr() == null ? "" : detail.getHouseTypeStr());
        yxlp.setText(detail.getRqLpName() == null ? "" : detail.getRqLpName());
        yxqy.setText(detail.getRqCscqpqName() == null ? "" : detail.getRqCscqpqName());
        yxmj.setText(detail.getRqAreaStr());
        yxhx.setText(detail.getRqHxStr() == null ? "" : detail.getRqHxStr());
        nameTv.setText(detail.getCustomerName() == null ? "" : detail.getCustomerName());
        if (detail.getStatus() == 3) {
            callTel.setVisibility(View.GONE);
            telTv.setText("免打扰状态，手机号码不可查看");
        } else {
            callTel.setVisibility(View.VISIBLE);
            telTv.setText(detail.getCsTel() == null ? "" : detail.getCsTel());
        }
        beizhuTv.setText(detail.getCooperateContent());
        mTvCustomDelete.setVisibility(detail.getCsDelStatus() == 2 ? View.VISIBLE : View.GONE);
        boolean ended = !TextUtils.isEmpty(detail.getEndContent());
        endContent.setVisibility(ended ? View.VISIBLE : View.GONE);
        endContent.setText(ended ? "取消原因：" + detail.getEndContent() : "");
        btnCancelCooperation.setVisibility(isOld || ended ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.call_tel) {
            if (cooperationDetail != null && !TextUtils.isEmpty(cooperationDetail.getCsTel())) {
                IntentUtils.callPhone(this, cooperationDetail.getCsTel());
            }
        } else if (id == R.id.btn_cancel_cooperation) {
            Intent intent = new Intent(this, CancelCooperationActivity.class);
            intent.putExtra("cooperationId", cooperationId);
            intent.putExtra("workerId", workerId);
            startActivity(intent);
        }
    }
}
