/*
 * Collects a customer name, a demand, a commission split and remarks, then posts them as a share
 * application to a remote endpoint. Intent extras supply the name, the owner's worker id, the
 * customer id and kcwId. The demand is picked in NewDemandActivity and returned through
 * onActivityResult with result code 257. Its bundle is kept, passed back on the next pick and
 * serialized into the submission. submit validates the form before onSubmit posts it, and a
 * successful post closes the activity.
 */
package com.belrario.oa.constomer.ui.washCustomer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.ui.NewDemandActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键录客页面
 */

public class OneKeyRecordCustomerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private TextView mTvName;
    private EditText mEtName;
    private TextView mTvDemand;
    private ImageView mIvReduce;
    private TextView mTvCommission;
    private ImageView mIvAdd;
    private TextView mTvCommission2;
    private EditText mEtRemarks;

    //我的分佣比例
    private int mBiLi1 = 8;
    //归属人分佣比例
    private int mBiLi2 = 2;
    /**
     * Holds the last demand result; its "valueMap" entry becomes addRequireJson in the request.
     */
    private Bundle bundle;
    private String demand;
    private String belongWorkerId;
    private String customerNme;
    private String mCustomerId;
    private String kcwId;
    /**
     * Request code that onActivityResult matches to recognise the demand picker's reply.
     */
    private static final int RECORD_DEMAND_RESULT = 81;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so initView can show the name; each value is null when its
        // extra is absent.
        customerNme = getIntent().getStringExtra("CustomerName");
        belongWorkerId = getIntent().getStringExtra("belongWorkerId");
        mCustomerId = getIntent().getStringExtra("CustomerId");
        kcwId = getIntent().getStringExtra("kcwId");
        setContentView(R.layout.activity_one_key_record_customer);
        initView();
        initListener();

    }

    private void initView(){
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mTvName = findViewById(R.id.one_key_record_customer_tv_name);
        mEtName = findViewById(R.id.one_key_record_customer_et_name);
        mTvDemand = findViewById(R.id.one_key_record_customer_tv_demand);
        mIvReduce = findViewById(R.id.one_key_record_customer_iv_reduce);
        mTvCommission = findViewById(R.id.one_key_record_customer_tv_commission);
        mIvAdd = findViewById(R.id.one_key_record_customer_iv_add);
        mTvCommission2 = findViewById(R.id.one_key_record_customer_tv_commission2);
        mEtRemarks = findViewById(R.id.one_key_record_customer_et_remarks);
        mTopTitle.setText("一键录客");
        mTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);//设置为19sp
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("提交");
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mRightTextView.setTextColor(Color.parseColor("#000000"));
        StringUtils.filterString(mEtName,30);
        // The name appears both as a label and as an editor; tapping the label swaps it for the
        // editor.
        mTvName.setText(customerNme);
        mEtName.setText(customerNme);
        // The split starts at 8 and 2, and the +/- buttons keep the two numbers summing to 10.
        mTvCommission.setText("" + mBiLi1);
        mTvCommission2.setText("" + mBiLi2);
    }

    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mTvDemand.setOnClickListener(this);
        mIvReduce.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the label in step with the trimmed text typed into the editor.
                mTvName.setText(s.toString().trim());
            }
        });
    }

    /**
     * 点击提交前判断用户信息是否正确
     */
    private void submit() {
        // Checks run in order and stop at the first failure. The name check and the
        // 140-character remarks limit both apply after trimming.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())){
            ToastUtil.showSingletonToast("客户姓名不能为空！");
            return;
        }
        // The demand label is filled only by onActivityResult, so this fails until a demand has
        // been picked.
        if (TextUtils.isEmpty(mTvDemand.getText().toString())){
            ToastUtil.showSingletonToast("请录入客户需求！");
            return;
        }
        if (mEtRemarks.getText().toString().trim().length() > 140){
            ToastUtil.showSingletonToast("备注信息在140字以内！");
            return;
        }
        onSubmit();
    }

    @Override
    public void onClick(View view) {

        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {
            DSAgent.onEvent("A38801920","洗客详情-一键录客-右上角提交按钮");
            submit();
        } else if (id == R.id.one_key_record_customer_tv_demand) {
            Intent intent = new Intent(this, NewDemandActivity.class);
            intent.putExtra("OneKeyRecordCustomer", true);
            // When a demand was picked before, it is sent back to the picker as the "bundle"
            // extra.
            if (bundle != null) {
                intent.putExtra("bundle", bundle);
            }
            startActivityForResult(intent, RECORD_DEMAND_RESULT);
        } else if (id == R.id.one_key_record_customer_iv_reduce) {
            // Moves one point from my share to the owner's, for example 8/2 to 7/3. At 1/9, both
            // values overshoot to 0/10 and are clamped back to 1/9, so the sum stays 10 and each
            // value stays within 1 to 9.
            mBiLi1--;
            mBiLi2++;
            if (mBiLi1 >= 1) {
                mTvCommission.setText("" + mBiLi1);
            } else {
                mBiLi1 = 1;
                ToastUtil.showSingletonToast("分佣比例最小为1！");
            }
            if (mBiLi2 <= 9) {
                mTvCommission2.setText("" + mBiLi2);
            } else {
                mBiLi2 = 9;
            }

        } else if (id == R.id.one_key_record_customer_iv_add) {
            // Mirror of the reduce case: at 9/1 both values overshoot to 10/0 and are clamped back
            // to 9/1, with a toast.
            mBiLi1++;
            mBiLi2--;
            if (mBiLi1 <= 9) {
                mTvCommission.setText("" + mBiLi1);
            } else {
                mBiLi1 = 9;
                ToastUtil.showSingletonToast("分佣比例最大为9！");
            }
            if (mBiLi2 >= 1) {
                mTvCommission2.setText("" + mBiLi2);
            } else {
                mBiLi2 = 1;
            }
        } else if (id == R.id.one_key_record_customer_tv_name) {
            // Hides the label, focuses the editor with the cursor at the end, and raises the soft
            // keyboard.
            mTvName.setVisibility(View.GONE);
            mEtName.setVisibility(View.VISIBLE);
            //可编辑修改名称
            mEtName.setFocusable(true);
            mEtName.setFocusableInTouchMode(true);
            mEtName.requestFocus();
            mEtName.setSelection(mEtName.getText().length());
            //动态显示软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtName, 0);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RECORD_DEMAND_RESULT:
                // Only result code 257 with non-null data updates the demand; any other reply
                // keeps the previous one.
                if (resultCode == 257) {
                    if (data == null) return;
                    bundle = data.getBundleExtra("bundle");
                    demand = data.getStringExtra("demand");
                    mTvDemand.setText(demand);
                }
        }

    }

    /**
     *  一键提交共享申请
     */
    private void onSubmit() {

        showLoadDialog(this,"正在提交...");
        Map<String, String> parmas = new HashMap<>();
        parmas.put("belongWorkerId", belongWorkerId);
        parmas.put("userName", mEtName.getText().toString().trim());
        parmas.put("workerId", RequestHeaderUtils.getWorkerId(OneKeyRecordCustomerActivity.this));
        // addRequireJson is omitted entirely when no demand bundle has been received.
        if (bundle != null) {
            parmas.put("addRequireJson", JSON.toJSONString(bundle.getSerializable("valueMap")));
        }
        parmas.put("cid", mCustomerId);
        // The scales are read from the labels, which always show the current mBiLi2 and mBiLi1
        // values.
        parmas.put("belongScale",mTvCommission2.getText().toString().trim());
        parmas.put("shareScale",mTvCommission.getText().toString().trim());
        parmas.put("remark",mEtRemarks.getText().toString().trim());
        parmas.put("kcwId",kcwId);
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/insertShareApply");
        NetworkTask.getInstance().OkHttpNoteApi(url, parmas, new FastJsonCallback(this, url, parmas) {
            @Override
            public void _onError(String errorMsg) {

                // Skips dialog and toast work when the activity is already finishing by the time
                // the reply arrives.
                if (isFinishing()) return;
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (isFinishing()) return;
                closeLoadDialog();
                if (res.isSuccess()){
                    ToastUtil.showSingletonToast("提交成功");
                    // Closes the form only on success; on failure the entered values remain for
                    // another attempt.
                    finish();
                }else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });

    }
}
