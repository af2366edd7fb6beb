/*
 * Collects the worker number, password and phone number for the first activation step, checks them
 * on the device, then posts them to the message-check endpoint. onClick runs verification first,
 * and only on a pass disables the next button, shows the loading dialog and calls applyPost. Each
 * failed response closes the dialog and re-enables the button. On success the three values as
 * typed go to AccreditActivity and this screen finishes.
 */
package com.belrario.oa.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活页面的第一步，输入账号密码信息
 */

public class ApplyActivity extends BasicFragmentActivity implements View.OnClickListener {
    /**
     * Read in verification, applyPost and the success callback; the callback reads the fields
     * again when the answer arrives instead of using values saved at send time.
     */
    private EditText phoneNub,password,username;
    private Button nextBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply);
        initView();
    }

    private void initView() {
        TextView page_title = (TextView) findViewById(R.id.title);
        page_title.setText(getString(R.string.accredit));
        phoneNub = (EditText) findViewById(R.id.phoneNub);
        password = (EditText) findViewById(R.id.password);
        username = (EditText) findViewById(R.id.username);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.nextBtn:
                // The button stays disabled until the request answers, so repeated taps cannot
                // send duplicate requests; both failure callbacks enable it again.
                if(verification()){
                    showLoadDialog(this,null);
                    nextBtn.setEnabled(false);
                    applyPost();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Each shows its own toast except
     * the phone check, which shows nothing here. Password length counts the characters in the
     * field: "abc" (3) fails and "abcd1234" (8) passes. The digits-only check runs last, so a
     * number accepted by isWorkerNo can still be rejected.
     */
    private boolean verification() {
        String userNum = username.getText().toString();
        String userPassword = password.getText().toString();
        String phone = phoneNub.getText().toString();
        int pwdSize = password.length();
        if(StringUtil.nullOrBlank(userNum)){
            ToastUtil.showSingletonToast(getApplicationContext(), "编号不能为空");
            return false;
        }
        if(!CommonUtil.isWorkerNo(userNum)){
            ToastUtil.showSingletonToast(getApplicationContext(), "请输入正确的员工编号");
            return false;
        }
        if(StringUtil.nullOrBlank(userPassword)){
            ToastUtil.showSingletonToast(getApplicationContext(), "密码不能为空");
            return false;
        }
        if(pwdSize < 4 || pwdSize > 8){
            ToastUtil.showSingletonToast(getApplicationContext(), "请输入4-8位有效的资源管理系统密码");
            return false;
        }
        if(!VerificationUtils.isPhone(ApplyActivity.this, "", phone)){
            return false;
        }
        if(!StringUtil.isValidNumber(userNum)){
            ToastUtil.showSingletonToast(getApplicationContext(), "编号为纯数字");
            return false;
        }
        return true;
    }

    private void applyPost(){
        Map<String, String> params = new HashMap();
        params.put("workNo",username.getText().toString());
        // The request sends the password through CommonUtil.encode32, while the success path hands
        // the next screen the text from the field as typed.
        params.put("workPwd", CommonUtil.encode32(password.getText().toString()));
        params.put("mobile",phoneNub.getText().toString());
        String url = HostManage.getBaseUrl(this) + "/jjrplus/mobile_grant/messageCheck";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
                nextBtn.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                // Both branches close the loading dialog. On failure the server's message is shown
                // and the button re-enabled; on success this screen finishes after starting
                // AccreditActivity, so Back does not return to it.
                if (res.isSuccess()) {
                    closeLoadDialog();
                    Intent intent = new Intent(getApplicationContext(), AccreditActivity.class);
                    intent.putExtra("workNo",username.getText().toString());
                    intent.putExtra("password",password.getText().toString());
                    intent.putExtra("mobile",phoneNub.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getApplicationContext(), res.getErrorMsg());
                    nextBtn.setEnabled(true);
                    nextBtn.setEnabled(true);
                }
            }
        });
    }
}
