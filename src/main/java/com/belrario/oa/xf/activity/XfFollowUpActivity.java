package com.belrario.oa.xf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.R;
import com.belrario.oa.xf.url.XfUrl;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服跟进：填写看房跟进内容和客户购买意向。读取 "yslKfId"、"lpId"、"lpName"，提交成功后以 RESULT_OK 结束。
 */
public class XfFollowUpActivity extends BaseFragmentActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.edit_input_content)
    EditText editInputContent;
    @BindView(R.id.radiob_have)
    RadioButton radiobHave;
    @BindView(R.id.radiob_no)
    RadioButton radiobNo;
    @BindView(R.id.radiog_purchase_intent)
    RadioGroup radiogPurchase;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    String yslKfId;
    String lpId;
    String lpName;
    /**
     * 购买意向：1 有意向，2 无意向，0 未选择
     */
    int customerBuyIntention = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xf_follow_up);
        ButterKnife.bind(this);
        yslKfId = getIntent().getStringExtra("yslKfId");
        lpId = getIntent().getStringExtra("lpId");
        lpName = getIntent().getStringExtra("lpName");
        topTitle.setText("客服跟进");
        tvCancel.setVisibility(View.GONE);
        tvProjectName.setText(TextUtils.isEmpty(lpName) ? "" : lpName);
    }

    @OnCheckedChanged({R.id.radiob_have, R.id.radiob_no})
    void purchaseChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.radiob_have:
                customerBuyIntention = 1;
                break;
            case R.id.radiob_no:
                customerBuyIntention = 2;
                break;
        }
    }

    @OnClick({R.id.title_back, R.id.btn_commit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.btn_commit:
                String content = editInputContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showSingletonToast(XfFollowUpActivity.this, "请填写跟进内容");
                    return;
                }
                if (customerBuyIntention == 0) {
                    ToastUtil.showSingletonToast(XfFollowUpActivity.this, "请选择购买意向");
                    return;
                }
                saveFollowInfo(content);
                break;
        }
    }

    /**
     * 加入反馈跟进信息
     */
    private void saveFollowInfo(String content) {
        showLoadDialog(this, "数据提交中");
        Map<String, String> map = new HashMap<>();
        map.put("yslKfId", "" + yslKfId);
        map.put("lpId", "" + lpId);
        map.put("lpName", TextUtils.isEmpty(lpName) ? "" : lpName);
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("kfFollowContent", content);
        map.put("customerBuyIntention", "" + customerBuyIntention);
        String url = HostManage.getBaseUrl(this) + XfUrl.SAVEYSLKFFOLLOWINFO;
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback<HttpRes>(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("提交成功");
                    XfFollowUpActivity.this.setResult(Activity.RESULT_OK);
                    XfFollowUpActivity.this.finish();
                } else {
                    String msg = httpRes.getErrorMsg();
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "提交失败，请重试..." : msg);
                }
            }

            @Override
            public void _onError(String errorID) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(XfFollowUpActivity.this, errorID);
            }
        });
    }
}
