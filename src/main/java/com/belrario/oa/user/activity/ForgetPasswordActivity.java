/*
 * Lets a user set a new login password by requesting a verification code for a phone number and
 * then sending that code and the new password to the same OA endpoint. The employee number comes
 * from the launching intent's "username" extra and goes with both requests. Text watchers on the
 * inputs call commitEnable, which runs verification silently only to recolour the submit button. A
 * submit tap runs verification with toasts, then isRight, then commit. verification caches trimmed
 * field values that isRight and commit read, so it must run before them; a successful code request
 * starts a 60 second timer that locks the send button until it ends or onDestroy cancels it.
 */
package com.belrario.oa.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：修改登录密码页（忘记密码）
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView topTitle;      //顶部标题
    private ImageView leftBtn;      //返回按钮

    private EditText etPhone;       //手机号码
    private EditText editVerificationCode;      //验证码
    private TextView tvSendVerificationCode;    //发送验证码
    private ImageView imgClearVerificationCode;   //清除验证码
    private CheckBox cbNewPassword;     //新密码是否可见
    private EditText editNewPassword;   //新密码
    private ImageView imgClearNewPassword;   //清除新密码
    private CheckBox cbConfirmPassword; //确认密码是否可见
    private EditText editConfirmPassword;   //确认密码
    private ImageView imgClearConfirmPassword;   //清除确认密码
    private TextView btnSure;           //提交按钮

    /**
     * Employee number taken from the intent; it is null when the extra is absent.
     */
    private String username;
    /**
     * Snapshots written by every verification call, including silent calls from the text watchers;
     * isRight and commit read these rather than the EditTexts.
     */
    private String editVerificationCodeStr;
    private String editNewPasswordStr;
    private String editConfirmPasswordStr;
    /**
     * Holds the most recently started timer so that onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // If the extra is missing this stays null, and both requests then send the text "null" as
        // empNo, because "" + null yields "null" in Java.
        username = getIntent().getStringExtra("username");
        initView();
    }

    private void initView() {
        topTitle = findViewById(R.id.topTitle);
        leftBtn = findViewById(R.id.leftBtn);

        etPhone = findViewById(R.id.et_phone);
        editVerificationCode = findViewById(R.id.edit_verification_code);
        tvSendVerificationCode = findViewById(R.id.tv_send_verification_code);
        imgClearVerificationCode = findViewById(R.id.img_clear_verification_code);
        cbNewPassword = findViewById(R.id.cb_new_password);
        imgClearNewPassword = findViewById(R.id.img_clear_new_password);
        editNewPassword = findViewById(R.id.edit_new_password);
        cbConfirmPassword = findViewById(R.id.cb_confirm_password);
        imgClearConfirmPassword = findViewById(R.id.img_clear_confirm_password);
        editConfirmPassword = findViewById(R.id.edit_confirm_password);
        btnSure = findViewById(R.id.btn_sure);

        topTitle.setText("修改登录密码");

        leftBtn.setOnClickListener(this);
        tvSendVerificationCode.setOnClickListener(this);
        imgClearVerificationCode.setOnClickListener(this);
        imgClearNewPassword.setOnClickListener(this);
        imgClearConfirmPassword.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // Phone edits only refresh the submit button's look; this field has no clear icon.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();
                // INVISIBLE keeps the icon's layout space, so the field does not shift when the
                // icon appears or disappears.
                if (!TextUtils.isEmpty(s.toString())) {
                    imgClearVerificationCode.setVisibility(View.VISIBLE);
                } else {
                    imgClearVerificationCode.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();
                if (!"".equals(s.toString())) {  //当editText有内容时
                    imgClearNewPassword.setVisibility(View.VISIBLE);
                } else {  //当editText没有内容时
                    imgClearNewPassword.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();
                if (!"".equals(s.toString())) {  //当editText有内容时
                    imgClearConfirmPassword.setVisibility(View.VISIBLE);
                } else {  //当editText没有内容时
                    imgClearConfirmPassword.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cbNewPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the password as plain text; unchecked masks it again.
                    editNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                editNewPassword.setSelection(editNewPassword.getText().length());
            }
        });

        // Works the same as the new-password toggle but is independent of it, so each field can be
        // shown or masked on its own.
        cbConfirmPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                editConfirmPassword.setSelection(editConfirmPassword.getText().length());
            }
        });

    }

    //发送验证码
    private void sendVerifyCode() {
        // The body is one JSON string under the single form key msgBody; the service and method
        // names are passed to the API call as separate arguments.
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("phoneNumber", "" + etPhone.getText().toString());
        json.put("empNo", "" + username);
        params.put("msgBody", JSON.toJSONString(json));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "applogin", "sendEditPassCode", "1", params, new JJSOAFastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(Throwable throwable) {
                // The send button is not locked on failure, so the user can retry at once.
                ToastUtil.showSingletonToasts(throwable.getMessage());
            }
            @Override
            public void onResponse(HttpRes res) {
                // Only a success reply starts the countdown; a business error shows the server
                // message and leaves the button usable. The + "" turns a null message into the
                // text "null".
                if (res.isSuccess()) {
                    countDown();                                                                                //验证码倒计时60s
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg() + "");
                }
            }
        });
    }


    /*验证码倒计时60s*/
    private void countDown() {
        // 60000 ms in total, ticking every 1000 ms. onTick receives the remaining milliseconds and
        // integer division drops the fraction, e.g. 42500 / 1000 shows "(42s)". A disabled view
        // does not fire onClick, so no second request or timer can start from this button until
        // onFinish enables it again.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long i) {
                tvSendVerificationCode.setEnabled(false);
                tvSendVerificationCode.setText("(" + i / 1000 + "s)重新获取");
                tvSendVerificationCode.setTextColor(Color.parseColor("#999999"));
            }
            @Override
            public void onFinish() {
                // Restores the label and colour of the idle state so that a code can be requested
                // again.
                tvSendVerificationCode.setEnabled(true);
                tvSendVerificationCode.setText("发送验证码");
                tvSendVerificationCode.setTextColor(Color.parseColor("#3d5688"));
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.img_clear_verification_code:
                editVerificationCode.setText("");
                break;
            case R.id.img_clear_new_password:
                editNewPassword.setText("");
                break;
            case R.id.img_clear_confirm_password:
                editConfirmPassword.setText("");
                break;
            // Runs the same empty and format checks as submit, so a code is only requested for a
            // phone number that passes both.
            case R.id.tv_send_verification_code:
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showSingletonToasts("手机号码必须为11位数字");
                } else if (!VerificationUtils.isRightPhone(etPhone.getText().toString())) {
                    ToastUtil.showSingletonToasts("手机号码格式有误，请重新输入！");
                } else {
                    sendVerifyCode();                   //获取验证码接口
                }
                break;
            case R.id.btn_sure:
                //隐藏键盘
                SystemUtils.hideSoftInputFromWindow(this, v);
                //验证内容
                if (verification(true)) {
                    // The checks short-circuit: isRight runs only after verification(true) has
                    // passed, because it reads the strings that verification just cached. Before
                    // the first full pass those fields can be null or hold older values.
                    if (isRight()) {
                        commit();           //提交内容
                    }
                }
                break;
        }
    }

    /*
     *验证内容
     * showToast true 显示提示 false 不显示提示
     * */
    private boolean verification(boolean showToast) {
        // Checks run in screen order and stop at the first failure, so a tap shows at most one
        // toast. Here the phone is only tested for emptiness; its format is checked in isRight.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            if (showToast) ToastUtil.showSingletonToasts("手机号码必须为11位数字");
            return false;
        }
        editVerificationCodeStr = editVerificationCode.getText().toString().trim();
        // The cached code is trimmed, e.g. " 1234 " is stored as "1234".
        if (TextUtils.isEmpty(editVerificationCode.getText().toString().trim())) {
            if (showToast) ToastUtil.showSingletonToasts("请输入验证码");
            return false;
        }
        // Both passwords are trimmed and lowercased before they are compared and sent, so "Abc123"
        // and "abc123" match and the server receives "abc123".
        editNewPasswordStr = editNewPassword.getText().toString().trim().toLowerCase();
        //判断是否为空
        if (TextUtils.isEmpty(editNewPasswordStr)) {
            if (showToast) ToastUtil.showSingletonToasts("请输入新密码");
            return false;
        }
        editConfirmPasswordStr = editConfirmPassword.getText().toString().trim().toLowerCase();
        //判断是否为空
        if (TextUtils.isEmpty(editConfirmPasswordStr)) {
            if (showToast) ToastUtil.showSingletonToasts("请输入确认密码");
            return false;
        }
        //判断两次密码输入是否一致
        if (!editNewPasswordStr.equals(editConfirmPasswordStr)) {
            if (showToast) ToastUtil.showSingletonToasts("两次密码输入不一致，请检查");
            return false;
        }
        return true;
    }

    //验证手机号、验证码和密码的正则是否正确
    private boolean isRight() {
        // The phone format rule lives in VerificationUtils; the phone text is read here as typed,
        // without trimming.
        if (!VerificationUtils.isRightPhone(etPhone.getText().toString())) {
            ToastUtil.showSingletonToasts("手机号码格式有误，请重新输入！");
            return false;
        } else if (editVerificationCodeStr.length() != 4) {
            ToastUtil.showSingletonToasts("请输入4位数的验证码");
            return false;
        } else if (editNewPasswordStr.length() < 6 || editNewPasswordStr.length() > 20) {
            ToastUtil.showSingletonToasts("密码至少为6位数的数字+字母组合");
            return false;
        }
        return true;
    }

    private void commit() {
        // Uses the same msgBody shape as sendVerifyCode with password and code added, and calls
        // editPassword instead of sendEditPassCode. The phone number is sent as typed, untrimmed,
        // unlike the other values.
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("phoneNumber", "" + etPhone.getText().toString());
        json.put("password", "" + editNewPasswordStr);
        // The code is the trimmed copy and the password the trimmed lowercase copy stored by
        // verification().
        json.put("code", "" + editVerificationCodeStr);
        json.put("empNo", "" + username);
        params.put("msgBody", JSON.toJSONString(json));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "applogin", "editPassword", "1", params, new JJSOAFastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToasts(throwable.getMessage());
            }
            @Override
            public void onResponse(HttpRes res) {
                // On success the result screen opens and this one finishes, so Back does not
                // return to the filled form; on failure the form keeps what was typed.
                if (res.isSuccess()) {
                    //密码修改成功
                    Intent intent=new Intent(ForgetPasswordActivity.this,ResetsuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg() + "");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null until a code has been sent; cancelling stops ticks from updating the views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /*提交按钮是否可用*/
    private void commitEnable() {
        // Runs on every keystroke in the four fields. verification(false) checks without toasts
        // but still rewrites the cached strings. Only the background changes: the button stays
        // clickable, and a tap runs the checks again with messages.
        if (verification(false)) {
            btnSure.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            btnSure.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }
}
