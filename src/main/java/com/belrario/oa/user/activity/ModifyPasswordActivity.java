/*
 * Lets the signed-in worker change their password. Three fields are checked locally, then the old
 * and new passwords are sent to the server, and the reply decides whether the screen closes.
 * verification() fills the three string fields from the inputs and CommitPWMessage() reads two of
 * them, so the check has to run first on each submit. A loading dialog is shown before the request
 * and closed in both the response callback and the error callback. A weakly referenced Handler can
 * also react to result messages with codes 200 and 404.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BasicFragmentActivity implements View.OnClickListener {

    private EditText etInputOldPw, etInputNewPw, etInputNewPw2;
    /**
     * Trimmed copies of the inputs. verification() writes them and CommitPWMessage() reads them,
     * and they keep their old values until the next submit.
     */
    private String etInputOldPwStr, etInputNewPwStr, etInputNewPwStr2;
    private MyHandler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initView();
        mHandler = new MyHandler(this);
    }

    private void initView() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.btnCommit).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(getResources().getString((R.string.modifyPW)));

        etInputNewPw = (EditText) findViewById(R.id.etInputNewPw);
        etInputNewPw2 = (EditText) findViewById(R.id.etInputNewPw2);
        etInputOldPw = (EditText) findViewById(R.id.etInputOldPw);
    }

    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.btnCommit:
                // The request is sent only when every local check passes. A failed check has
                // already shown its own toast and, for most checks, moved focus to the field at
                // fault.
                if (verification()) {
                    CommitPWMessage();
                }
                break;
            default:
                break;
        }
    }

    private void CommitPWMessage() {
        showLoadDialog(this, null);

        // The worker id comes from the saved user preferences. Both passwords are the trimmed text
        // that verification() just stored.
        Map<Object, Object> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("passWord", etInputOldPwStr);
        params.put("newPassWord", etInputNewPwStr);
        // The whole parameter map is serialized to one JSON string and sent as the single msgBody
        // value, shaped like {"workerId":...,"passWord":"old","newPassWord":"new"}.
        Map keyValues = new HashMap();
        keyValues.put("msgBody", JSON.toJSONString(params));
        String mServerApi = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        // Posts to the OA base URL plus /aicp/mainremote with the group service code, the
        // operation code 50014 and the ASE version constant. The callback also gets the URL and
        // the parameters.
        NetworkTask.getInstance().OkHttpJJSOAApi(mServerApi, ServiceCode.GROUP.getValue(), "50014", ASEComm.ASE_V, keyValues, new OAAseFastJsonCallback(ModifyPasswordActivity.this, mServerApi, keyValues) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // A null response counts as a server error. The screen stays open so the user can
                // try again.
                if (response == null) {
                    ToastUtil.showSingletonToast(ModifyPasswordActivity.this, getString(R.string.server_error));
                } else {
                    // On success the toast says the change takes effect after one day and the
                    // activity closes. Otherwise the server's own error message is shown and the
                    // screen stays open.
                    if (response.isSuccess()) {
                        ToastUtil.showSingletonToast(ModifyPasswordActivity.this, "您的密码已经成功修改，一天后生效");
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(ModifyPasswordActivity.this, response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable call) {
                // Any request failure ends up here. The dialog has to be closed here as well, or
                // it would stay on screen.
                closeLoadDialog();
                ToastUtil.showSingletonToast(ModifyPasswordActivity.this, "修改失败！");
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: old password empty, new password
     * empty, confirmation mismatch, then length. Because every value is trimmed, spaces around a
     * password are dropped before it is checked and sent.
     */
    private boolean verification() {

        etInputOldPwStr = etInputOldPw.getText().toString().trim();
        if (TextUtils.isEmpty(etInputOldPwStr)) {
            etInputOldPw.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.inputOldPw));
            return false;
        }

        etInputNewPwStr = etInputNewPw.getText().toString().trim();
        if (TextUtils.isEmpty(etInputNewPwStr)) {
            etInputNewPw.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.inputNewPw));
            return false;
        }

        etInputNewPwStr2 = etInputNewPw2.getText().toString().trim();
        // The mismatch check comes before the length check, so "abc" typed twice passes here and
        // then fails the next check. The comparison is case-sensitive.
        if (!etInputNewPwStr.equals(etInputNewPwStr2)) {
            etInputNewPw2.requestFocus();
            ToastUtil.showSingletonToast(getResources().getString(R.string.password_diffrent));
            return false;
        }
        // Length must be 4 to 8 characters inclusive: "abcd" and "abcdefgh" pass, while "abc" and
        // "abcdefghi" fail. Only the length is tested here.
        if (etInputNewPwStr.length() < 4 || etInputNewPwStr.length() > 8) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请输入4-8位数字或英文字符");
            return false;
        }

        return true;
    }

    /**
     * Holds the activity through a WeakReference. Once the activity has been collected, the
     * reference is cleared and handleMessage does nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ModifyPasswordActivity> referenceWeakReference;

        public MyHandler(ModifyPasswordActivity fragment) {
            referenceWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyPasswordActivity mFragmentView = referenceWeakReference.get();
            if (mFragmentView != null) {
                Bundle data = msg.getData();
                // Code 200 expects a Bundle string under "result" containing JSON with a boolean
                // "success" and an "errorMsg". Parsing failures are caught and printed, and the
                // screen stays open. Code 404 only closes the dialog.
                switch (msg.what) {
                    case 200:
                        mFragmentView.closeLoadDialog();
                        try {
                            JSONObject response = JSONObject.parseObject(data.getString("result"));
                            if (response.getBooleanValue("success")) {
                                ToastUtil.showSingletonToast(mFragmentView, "密码修改成功！");
                                mFragmentView.finish();
                            } else {
                                ToastUtil.showSingletonToast(mFragmentView, response.getString("errorMsg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 404:
                        mFragmentView.closeLoadDialog();
                        break;
                    default:
                        break;
                }

            }
        }
    }


}
