package com.belrario.approval.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.approval.entity.ApproveFinishBean;
import com.belrario.approval.entity.MyApplyBean;
import com.belrario.approval.event.CloseApproveEvent;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.IntentUtil;

import de.greenrobot.event.EventBus;

/**
 * Shown after an approval step was sent. The ApproveFinishBean comes in the "bean" extra. The
 * finished item leaves the to-do list, the screens of that approval are closed, and the user can
 * go on to another pending approval.
 */
public class ApproveSuccessActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView btnBack;
    private TextView tvTitle, tvResult;
    private Button btnNext, btnFinish;
    private ApproveFinishBean mApproveFinishBean;
    private MyApplyBean mNextTodoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_success);
        mApproveFinishBean = getIntent().getParcelableExtra("bean");
        ApprovalApplication.getInstance().deleteTodobeanById(mApproveFinishBean.getApplyId());
        EventBus.getDefault().post(new CloseApproveEvent());
        initView();
    }

    private void initView() {
        btnBack = findViewById(R.id.title_back);
        tvTitle = findViewById(R.id.title);
        tvResult = findViewById(R.id.tv_result);
        btnNext = findViewById(R.id.btn_next);
        btnFinish = findViewById(R.id.btn_finish);
        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setText(mApproveFinishBean.getType() == 3 ? "退回成功" : "审批成功");
        tvResult.setText(mApproveFinishBean.getType() == 3
                ? "已退回" + mApproveFinishBean.getName() : "已" + mApproveFinishBean.getName());
        mNextTodoBean = ApprovalApplication.getInstance().getNextTodoBean();
        btnNext.setVisibility(mNextTodoBean == null ? View.GONE : View.VISIBLE);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.btn_next) {
            Bundle bundle = new Bundle();
            bundle.putInt("applyId", mNextTodoBean.getApplyId());
            bundle.putInt("type", 0);
            IntentUtil.gotoActivity(this, ExpandApproveReportActivity.class, bundle);
            finish();
        } else if (v.getId() == R.id.btn_finish || v.getId() == R.id.title_back) {
            finish();
        }
    }
}
