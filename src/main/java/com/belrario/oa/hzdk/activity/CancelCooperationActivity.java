/*
 * Collects a reason for cancelling a cooperation and sends it. ButterKnife binds the header views
 * and the input, and routes the back label to goBack and the confirm label to commit. commit
 * requires at least five characters of text. btnCommit then shows a loading dialog and passes the
 * cooperation id, worker id and text to DataApi.cancelCooperateWorkflow. onEvent handles the
 * BaseEvent result: it closes the dialog, then either broadcasts a list change and finishes, or
 * shows an error.
 */
package com.belrario.oa.hzdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.hzdk.api.DataApi;
import com.belrario.oa.hzdk.event.BaseEvent;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEventUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CancelCooperationActivity extends BasicFragmentActivity {
    /** 左键 */
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    /** 返回键 */
    @BindView(R.id.left_tv)
    TextView leftTv;
    /** 标题 */
    @BindView(R.id.title)
    TextView title;
    /** 右键 */
    @BindView(R.id.right_btn)
    ImageView rightBtn;
    /** 提交按钮 */
    @BindView(R.id.right2_btn)
    TextView right2Btn;
    /** 输入框 */
    @BindView(R.id.content)
    EditText content;

    /**
     * Both ids come from the launching intent and are sent as they are, even if missing.
     */
    private String cooperationId;
    private String workerId;

    @OnClick(R.id.left_tv)
    void goBack() {
        finish();
    }

    @OnClick(R.id.right2_btn)
    void commit() {
        // Length is counted on the raw text, so five spaces pass both checks and get sent.
        if (TextUtils.isEmpty(content.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请输入内容！");
            return;
        }
        if (content.getText().toString().length() < 5) {
            ToastUtil.showSingletonToast(this, "请输入至少5个字的内容！");
            return;
        }
        btnCommit();
        // This analytics event, with the button's id and label, is logged after the request has
        // been started.
        AnalyticsUtils.saveEvent(this, getClass().getName().toString(), right2Btn.getId() + "", right2Btn.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_cooperation);
        // Binding must come after setContentView so the bound ids exist in the layout.
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        cooperationId = intent.getStringExtra("cooperationId");
        workerId = intent.getStringExtra("workerId");
        initView();
    }

    /**
     * The header icons are hidden in favour of the text back label and the "确定" confirm label.
     */
    private void initView() {
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        leftTv.setVisibility(View.VISIBLE);
        right2Btn.setVisibility(View.VISIBLE);
        right2Btn.setText("确定");
        right2Btn.setTextColor(getResources().getColor(R.color.color_FF0084ED));
        title.setText("取消合作");
    }

    private void btnCommit() {
        // The loading dialog stays up until onEvent closes it.
        showLoadDialog(this, "正在提交");
        Map<String,String> params = new HashMap<>();
        params.put("id",cooperationId);
        params.put("workerId",workerId);
        params.put("endContent",content.getText().toString());
        DataApi.cancelCooperateWorkflow(this, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void onEvent(BaseEvent baseEvent) {
        // The dialog is closed first, whatever the outcome.
        closeLoadDialog();
        if (baseEvent.success) {
            ToastUtil.showSingletonToast("处理成功！");
            ListEventUtils.changeList(ListChange.LIST_COOPERATION);
            finish();
        } else {
            // A server message is preferred; the fixed text is shown only when that message is
            // empty.
            if (!TextUtils.isEmpty(baseEvent.errorMsg)){
                ToastUtil.showSingletonToast(baseEvent.errorMsg);
            }else {
                ToastUtil.showSingletonToast("请求服务器失败，请稍后再试");
            }
        }
    }


}
