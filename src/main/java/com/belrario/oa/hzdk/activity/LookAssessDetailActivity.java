/*
 * Shows a read-only view of one collaboration's evaluation. onCreate reads the CooperationDetail
 * and a type string from the launching Intent, looks up and styles the views, then fills them. The
 * reads must come first because setValues uses both the data and the view fields. The type decides
 * which side is shown: "1" selects the initiator's score and content and names the cooperating
 * worker as partner. Any other value selects the cooperating side's score and content and names
 * the initiator. The back button only closes the screen.
 */
package com.belrario.oa.hzdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.hzdk.entity.CooperationDetail;
import com.belrario.oa.widget.AssessRatingBar;

/**
 * @desc 查看评价的详情的页面
 */
@Route(path = "/hzdk/LookAssessDetailActivity")
public class LookAssessDetailActivity extends BaseFragmentActivity implements View.OnClickListener {


    private String type;
    private TextView tvAssessTitle;
    private TextView tvAssessFrom;
    private TextView tvCustomerHead;
    private TextView tvCustomerName;
    private TextView tvCustomerDemand;
    private AssessRatingBar assessRate;
    private TextView tvAssessContent;
    /**
     * Read from the "cooperationDetails" extra; when absent it stays null and setValues leaves
     * every view with its layout text.
     */
    private CooperationDetail cooperationDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_assess_detail);
        getIntentMsg();
        initView();
        setValues();
    }

    /**
     * 获取 CooperationDetail详情数据和类型（"1" 为我发起的合作）
     */
    private void getIntentMsg() {
        cooperationDetail = (CooperationDetail) getIntent().getSerializableExtra("cooperationDetails");
        type = getIntent().getStringExtra("assessCooperation");
    }

    /**
     * 初始化View
     */
    private void initView() {
        TextView topTitleText = (TextView) findViewById(R.id.topTitle);
        topTitleText.setText("查看评价");
        View leftBtn = findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        tvAssessTitle = (TextView) findViewById(R.id.tv_assess_title);
        tvAssessFrom = (TextView) findViewById(R.id.tv_assess_from);
        tvCustomerHead = (TextView) findViewById(R.id.tv_customer_head);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvCustomerDemand = (TextView) findViewById(R.id.tv_customer_demand);
        assessRate = (AssessRatingBar) findViewById(R.id.my_rating_bar);
        tvAssessContent = (TextView) findViewById(R.id.tv_assess_content);
        TextView tvLookAssessTitle = (TextView) findViewById(R.id.tv_look_assess_title);
        // Fake bold draws the header texts thicker through the Paint without needing a bold font.
        tvLookAssessTitle.getPaint().setFakeBoldText(true);
        tvAssessTitle.getPaint().setFakeBoldText(true);
        tvCustomerHead.getPaint().setFakeBoldText(true);

    }

    /**
     * 设置UI界面的显示
     */
    private void setValues() {
        if (cooperationDetail == null) {
            return;
        }
        //可选  我发起的   我收到的
        tvAssessTitle.setText(type.equals("1") ? "我发起的合作" : "我收到的合作");
        tvAssessFrom.setText("来自：" + cooperationDetail.getInitiatorWorkerName());
        //姓名
        tvCustomerName.setText("姓名：" + cooperationDetail.getCustomerName());

        // Replaces the text set a few lines above, so this later value is the one the screen
        // shows.
        String tvFrom = type.equals(1 + "") ? "合作方：" + cooperationDetail.getCooperateWorkerName() : "来自：" + cooperationDetail.getInitiatorWorkerName();
        //合作方
        tvAssessFrom.setText(tvFrom);

        // The demand line falls back in three steps: requirement model, then listing name, then
        // four separate fields. Example: requireTypeStr "A" with purposeAreaNameStr "B" shows "A
        // B".
        if (cooperationDetail.getRequireModel() != null) {
            //相关需求类型
            String requireType = cooperationDetail.getRequireModel().requireTypeStr;
            String rqDesc = cooperationDetail.getRequireModel().purposeAreaNameStr;
            tvCustomerDemand.setText(requireType + " " + rqDesc);
        } else {
            if (!TextUtils.isEmpty(cooperationDetail.getLpName())) {
                String lpname = cooperationDetail.getLpName();
                tvCustomerDemand.setText("意向房源：" + lpname);
            } else {
                // Joined with single spaces in the order getRqTypeStr, getHouseTypeStr,
                // getRqCscqpqName, getRqHxStr; a null part appears as the text "null".
                String houseType = cooperationDetail.getRqTypeStr();
                String rqType = cooperationDetail.getHouseTypeStr();
                String cscqpqName = cooperationDetail.getRqCscqpqName();
                String rqHx = cooperationDetail.getRqHxStr();
                tvCustomerDemand.setText(houseType + " " + rqType + " " + cscqpqName + " " + rqHx);
            }
        }

        //评分
        float pfFloat = type.equals(1 + "") ? cooperationDetail.getInitiatorPjScore() : cooperationDetail.getCooperatePjScore();
        // The score comes from the same side as the content below, picked by the same type check.
        assessRate.setRating(pfFloat, false);
        //内容
        tvAssessContent.setText(type.equals(1 + "") ? cooperationDetail.getInitiatorPjContent() + "" : cooperationDetail.getCooperatePjContent() + "");
    }

    @Override
    public void onClick(View view) {
        // Hands the clicked view to DSAgent before acting, so every click handled here passes
        // through it.
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;
        }
    }

}
