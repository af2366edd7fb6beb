/*
 * Submits a not-adopt decision with a typed reason for one recommendation, but only after the user
 * confirms in a dialog. initGetData reads the recommendation id from the launching Intent. The
 * submit button checks the network and the reason text, then showDialog asks for confirmation.
 * Only the dialog's positive button shows the load dialog and calls toSubmit. On success the
 * server message is shown, result code 10008 is set and the screen finishes; on a failure response
 * or error the load dialog closes, a toast appears and the screen stays open so the user can
 * retry.
 */
package com.belrario.jjsshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.library.widget.TitleView;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.config.AppNetTask;
import com.belrario.jjsshop.config.MApplication;
import com.belrario.jjsshop.config.OSAppNetConfig;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 不采纳：目前只处理不采纳
 */
public class NoAdoptActivity extends AppBaseActivity {
    private TitleView view_titleview;//标题
    private TextView txt_submit_status;//确认
    private TextView txt_status;//两个状态
    private EditText edit_reason;//确定与不采纳的理由
    /**
     * Stays null when the Intent carries no extras, and is then sent as a null "id" in the
     * request.
     */
    private String recommendId;//推荐id

    @Override
    protected int getContentViewId() {
        return R.layout.activity_no_adopt;
    }

    @Override
    protected void findViews() {
        view_titleview = findViewById(R.id.dispose_view_titleview);
        txt_submit_status = findViewById(R.id.dispose_txt_submit_status);
        txt_status = findViewById(R.id.dispose_txt_status);
        edit_reason = findViewById(R.id.dispose_edit_reason);
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra's key comes from a string resource, so the launching screen must use the
            // same resource key.
            recommendId = bundle.getString(getString(R.string.key_recommend_details_recommendId));
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void widgetListener() {
        view_titleview.onBack(mContext);
        txt_submit_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to DSAgent before any check, so taps that go no further
                // are still recorded.
                DSAgent.onClickView(view);
                // The network check comes first, so no confirmation dialog appears while offline.
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
                    return;
                }
                String reason = edit_reason.getText().toString();
                // The text is not trimmed, so a reason made only of spaces passes this check.
                if (!TextUtils.isEmpty(reason)) {
                    showDialog("当前处理：不采纳\r\n确定审批这条推荐吗？", reason);
                } else {
                    ToastUtil.showSingletonToast(mContext, getString(R.string.error_reason_msg));
                }
            }
        });
    }

    /**
     * 接口调用
     *
     * @param reason 接口调用 理由
     */
    private void toSubmit(String reason) {
        Map<String, Object> param = new HashMap<>();
        // The employee number comes from the application-wide config rather than this screen's
        // extras.
        param.put("empNumber", OSAppNetConfig.getInspectWorkId(MApplication.getInstance().mApplication));
        param.put("id", recommendId);
        param.put("desc", reason);
        String url = OSAppNetConfig.getHost(this) + "/aicp/mainremote";
        // The request code "50006" is used twice: once to wrap the parameters here, and again as a
        // separate argument to OkHttpJJSOAApi alongside the KP service code and version.
        Map<String, Object> map = AppNetTask.getMap("50006", param);

        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.KP.getValue(), "50006", UrlSuffixConstant.KP_VERSION, map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                // Both callbacks close the load dialog that the confirm button opened before
                // calling toSubmit.
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                    // The result is set before finish() so the calling screen receives 10008 when
                    // this one closes.
                    setResult(10008);
                    finish();
                } else {
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                // The error text comes from the approval module's resources, not this app's R.
                ToastUtil.showSingletonToast(mContext, getResources().getString(com.belrario.approval.R.string.str_loadDataFail));
            }
        });
    }

    /**
     * 弹框提示
     *
     * @param message
     * @param reason
     */
    private void showDialog(String message, final String reason) {
        IOSAlertDialog iosAlertDialog = new IOSAlertDialog(mContext);
        // The whole prompt is passed as the title and the message is left empty.
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder()
                .setTitle(message)
                .setMsg("")
                .setPositiveButton(getString(R.string.dialog_txt_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // The load dialog is opened here, before the request starts, and is closed
                        // only by the network callbacks.
                        showLoadDialog(mContext, getString(R.string.be_being_submit_data));
                        toSubmit(reason);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_txt_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                    }
                }).show();

    }
}
