package com.belrario.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.config.Constant;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.ApproveFinishBean;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class ApproveSuggestionActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 基本控件
     **/
    private ImageView btnBack;
    private TextView tvTitle, tvDeal;
    private EditText edContent;
    private Button btnConfirm;
    /**
     * Read once in initVew and then used by the title, the dialog and both requests. The caller
     * must supply it, because initVew calls getType() on it straight away.
     */
    private ApproveFinishBean mApproveFinishBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_suggestion);
        initVew();

    }


    private void initVew() {
        btnBack = findViewById(R.id.title_back);
        tvTitle = findViewById(R.id.title);
        tvDeal = findViewById(R.id.tv_deal);
        edContent = findViewById(R.id.ed_content);
        btnConfirm = findViewById(R.id.btn_confirm);
        mApproveFinishBean = getIntent().getParcelableExtra("bean");
        btnBack.setVisibility(View.VISIBLE);
        // The same type == 3 test appears here, in onClick and in the dialog's confirm handler, so
        // changing which type means "return" means changing all three.
        if (mApproveFinishBean.getType() == 3) {
            tvTitle.setText(getString(R.string.str_approve_suggestion_title_back));
            edContent.setHint(getString(R.string.str_approve_suggestion_content_hint_back));
            // In the return case the action label puts a fixed word before the item name. The
            // other case shows the name alone.
            tvDeal.setText("退回" + mApproveFinishBean.getName());
        } else {
            tvTitle.setText(getString(R.string.str_approve_suggestion_title));
            edContent.setHint(getString(R.string.str_approve_suggestion_content_hint));
            tvDeal.setText(mApproveFinishBean.getName());
        }
        btnBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Back leaves through onBackPressed without sending anything.
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_confirm) {
            IOSAlertDialog dialog = new IOSAlertDialog(this);
            // The dialog has no message body; the whole prompt goes into its title.
            dialog.setShowMsg(false);
            String content;
            // The prompt string is formatted with the item name as its only argument.
            if (mApproveFinishBean.getType() == 3)
                content = String.format(getString(R.string.str_approve_suggestion_pop_content_back), mApproveFinishBean.getName());
            else {
                content = String.format(getString(R.string.str_approve_suggestion_pop_content), mApproveFinishBean.getName());
            }
            dialog.builder().setTitle(content).setMsg("").setPositiveButton(getString(R.string.str_btn_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // The request is sent only from the dialog's confirm button, so a tap
                            // on the screen's confirm button alone never reaches the server.
                            if (mApproveFinishBean.getType() == 3) {
                                requestFlowData();
                            } else {
                                requestTodoData();
                            }

                        }
                    }).setNegativeButton(getString(R.string.str_btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only records the click; no request is made.
                            DSAgent.onClickView(v);
                        }
                    }).show();
        }
    }

    /**
     * Completes the item. approvalResult carries the bean type as text, so type 1 is sent as "1".
     * The opinion is sent exactly as typed, and an empty field goes out as an empty string.
     */
    private void requestTodoData() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", mApproveFinishBean.getWorkerId());
        params.put("applyId", mApproveFinishBean.getApplyId() + "");
        params.put("approvalResult", mApproveFinishBean.getType() + "");
        params.put("approvalContent", edContent.getText().toString());
        String url = Constant.getRovaApiUrl(this) + UrlSuffixConstant.TODO_COMPLETE;
        // The callback is given the same url and params that are posted. Exactly one of onResponse
        // or _onError handles the outcome.
        NetworkTask.getInstance().OkHttpJJSOAApi2(url, params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    Intent intent = new Intent(ApproveSuggestionActivity.this, ApproveSuccessActivity.class);
                    intent.putExtra("bean", mApproveFinishBean);
                    startActivity(intent);
                    // Finishing here means Back from the success screen does not return to this
                    // form.
                    finish();
                } else {
                    ToastUtil.showSingletonToast(ApproveSuggestionActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(ApproveSuggestionActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    /**
     * Sends the item back to a node. It differs from requestTodoData in its endpoint, in adding
     * nodeKey from the bean's key, and in sending the typed text under "context" with no
     * approvalResult field.
     */
    private void requestFlowData() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", mApproveFinishBean.getWorkerId());
        params.put("applyId", mApproveFinishBean.getApplyId() + "");
        params.put("nodeKey", mApproveFinishBean.getKey());
        params.put("context", edContent.getText().toString());
        String url = Constant.getRovaApiUrl(this) + UrlSuffixConstant.FLOW_RETURN;
        NetworkTask.getInstance().OkHttpJJSOAApi2(url, params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    Intent intent = new Intent(ApproveSuggestionActivity.this, ApproveSuccessActivity.class);
                    intent.putExtra("bean", mApproveFinishBean);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showSingletonToast(ApproveSuggestionActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(ApproveSuggestionActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }


}
