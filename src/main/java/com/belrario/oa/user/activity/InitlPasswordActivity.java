/*
 * Runs the password reset screen. The user types a phone number and asks for a verification code;
 * that request sends the phone and the employee number taken from the "username" intent extra. The
 * user then enters the code and the new password twice. On confirm, `verification(true)` first
 * checks for empty fields and a match and caches the trimmed values, then `isRight()` checks
 * formats and lengths on those cached values. After that, `commit()` posts everything and, on
 * success, opens `ResetsuccessActivity` and closes this screen. Every text change re-runs the
 * silent check to restyle the confirm button and show or hide each field's clear icon.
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
 * 忘记密码/初始密码修改
 */
public class InitlPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private EditText etPhone;
    private EditText editVerificationCode;
    private TextView tvSendVerificationCode;
    private ImageView imgClearVerificationCode;
    private CheckBox cbNewPassword;
    private ImageView imgClearNewPassword;
    private EditText editNewPassword;
    private CheckBox cbConfirmPassword;
    private ImageView imgClearConfirmPassword;
    private EditText editConfirmPassword;
    private TextView btnSure;
    /**
     * Employee number read from the intent in `onCreate`; it is sent as "empNo" in both requests,
     * and a missing extra is sent as the text "null" because of the `"" +` concatenation.
     */
    private String username;
    /**
     * Trimmed code, new password and confirmation cached by `verification()`; `isRight()` and
     * `commit()` read these fields rather than the views, so they hold whatever the last
     * `verification()` call stored.
     */
    private String editVerificationCodeStr;
    private String editNewPasswordStr;
    private String editConfirmPasswordStr;
    /**
     * Created only after a code request succeeds; stays null if no code was ever sent, which
     * `onDestroy` checks for.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_password);
        ImmersionBar.with(this).statusBarDarkFont(true,Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        username = getIntent().getStringExtra("username");
        initView();
    }

    private void initView() {
        topTitle = findViewById(R.id.topTitle);
        leftBtn = findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.GONE);
        etPhone = (EditText) findViewById(R.id.et_phone);
        editVerificationCode = (EditText) findViewById(R.id.edit_verification_code);
        tvSendVerificationCode = (TextView) findViewById(R.id.tv_send_verification_code);
        imgClearVerificationCode = (ImageView) findViewById(R.id.img_clear_verification_code);
        cbNewPassword = (CheckBox) findViewById(R.id.cb_new_password);
        imgClearNewPassword = (ImageView) findViewById(R.id.img_clear_new_password);
        editNewPassword = (EditText) findViewById(R.id.edit_new_password);
        cbConfirmPassword = (CheckBox) findViewById(R.id.cb_confirm_password);
        imgClearConfirmPassword = (ImageView) findViewById(R.id.img_clear_confirm_password);
        editConfirmPassword = (EditText) findViewById(R.id.edit_confirm_password);
        btnSure = (TextView) findViewById(R.id.btn_sure);

        topTitle.setText("重置登录密码");
        tvSendVerificationCode.setOnClickListener(this);
        imgClearVerificationCode.setOnClickListener(this);
        imgClearNewPassword.setOnClickListener(this);
        imgClearConfirmPassword.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // The phone field has no clear icon, so its watcher only re-evaluates the confirm button's
        // look.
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
                // `INVISIBLE` rather than `GONE` keeps the icon's space in the layout, so the
                // field does not shift as text appears or disappears.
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
                if (!TextUtils.isEmpty(s.toString())) {
                    imgClearNewPassword.setVisibility(View.VISIBLE);
                } else {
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
                if (!TextUtils.isEmpty(s.toString())) {
                    imgClearConfirmPassword.setVisibility(View.VISIBLE);
                } else {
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
                    // Toggles between visible and masked text; `TYPE_CLASS_TEXT` must be combined
                    // with the variation for the variation to take effect.
                    editNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    editNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // existing text.
                editNewPassword.setSelection(editNewPassword.getText().length());
            }
        });

        cbConfirmPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    editConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                editConfirmPassword.setSelection(editConfirmPassword.getText().length());
            }
        });
    }

    private void sendVerifyCode() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // Uses the raw phone text, not trimmed, even though the click handler only trimmed it for
        // the emptiness check.
        jsonObject.put("phoneNumber", "" + etPhone.getText().toString());
        jsonObject.put("empNo", "" + username);
        params.put("msgBody", JSON.toJSONString(jsonObject));

        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        // Same endpoint as `commit()`; the two requests differ only in the action string arguments
        // and the JSON placed under "msgBody".
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "applogin", "sendEditPassCode", "1", params, new JJSOAFastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToasts(error.getMessage());
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The countdown starts only after the server accepts the request; on failure the
                // server's message is shown and the send button stays enabled for another try.
                if (httpRes.isSuccess()) {
                    countDown();
                } else {
                    ToastUtil.showSingletonToasts("" + httpRes.getErrorMsg());
                }
            }
        });
    }

    private void countDown() {
        // 60-second timer ticking once per second; each tick keeps the send button disabled so a
        // new code cannot be requested until `onFinish` re-enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvSendVerificationCode.setEnabled(false);
                // Integer division drops the fraction, for example 59400 ms left shows
                // "(59s)重新获取".
                tvSendVerificationCode.setText("(" + millisUntilFinished / 1000 + "s)重新获取");
                tvSendVerificationCode.setTextColor(Color.parseColor("#999999"));
            }

            public void onFinish() {
                tvSendVerificationCode.setEnabled(true);
                tvSendVerificationCode.setText("发送验证码");
                tvSendVerificationCode.setTextColor(Color.parseColor("#3d5688"));
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to `DSAgent.onClickView` before the view id is dispatched.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.img_clear_verification_code:
                editVerificationCode.setText("");
                break;

            case R.id.tv_send_verification_code:
                // A code is requested only when the phone is non-empty after trimming and then
                // passes `VerificationUtils.isRightPhone` on the untrimmed text; each failure
                // shows its own toast and sends nothing.
                if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
                    ToastUtil.showSingletonToasts("手机号码必须为11位数字");
                }else {
                    if (!VerificationUtils.isRightPhone(etPhone.getText().toString())) {
                        ToastUtil.showSingletonToasts("手机号码格式有误，请重新输入！");
                    } else {
                        sendVerifyCode();
                    }
                }
                break;

            case R.id.img_clear_new_password:
                editNewPassword.setText("");
                break;

            case R.id.img_clear_confirm_password:
                editConfirmPassword.setText("");
                break;

            case R.id.btn_sure:
                // The keyboard is hidden first so any toast from the checks below is not covered
                // by it.
                SystemUtils.hideSoftInputFromWindow(InitlPasswordActivity.this, v);
                // Order matters: `&&` runs `isRight()` only after `verification(true)` has
                // succeeded and filled the cached strings it reads; swapping them would let
                // `isRight()` read values that are null or stale.
                if (verification(true) && isRight()){
                    commit();
                }
                break;
        }
    }

    /**
     * Checks phone, code, new password, confirmation and their match in that order and returns
     * false at the first failure. A toast is shown only when `showHint` is true, which lets
     * `commitEnable` run it silently on every keystroke. The phone is only checked for emptiness
     * here; its format is left to `isRight()`.
     */
    private boolean verification(boolean showHint) {

        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            if (showHint) {
                ToastUtil.showSingletonToasts("手机号码必须为11位数字");
            }
            return false;
        }

        // Cached before its emptiness test, so the field is updated even when this or a later
        // check fails.
        editVerificationCodeStr = editVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(editVerificationCode.getText().toString().trim())) {
            if (showHint) {
                ToastUtil.showSingletonToasts("请输入验证码");
            }
            return false;
        }

        // Passwords are compared after trimming and lowercasing, so "Abc123" and " abc123" count
        // as equal.
        editNewPasswordStr = editNewPassword.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(editNewPasswordStr)) {
            if (showHint) {
                ToastUtil.showSingletonToasts("请输入新密码");
            }
            return false;
        }

        editConfirmPasswordStr = editConfirmPassword.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(editConfirmPasswordStr)) {
            if (showHint) {
                ToastUtil.showSingletonToasts("请输入确认密码");
            }
            return false;
        }

        if (!editNewPasswordStr.equals(editConfirmPasswordStr)) {
            if (showHint) {
                ToastUtil.showSingletonToasts("两次密码输入不一致，请检查");
            }
            return false;
        }

        return true;
    }

    /**
     * Must run after a successful `verification()`, since it reads the cached code and password.
     * It checks the phone format, a code of exactly 4 characters and a new password of 6 to 20
     * characters inclusive.
     */
    private boolean isRight(){

        if(!VerificationUtils.isRightPhone(etPhone.getText().toString())){
            ToastUtil.showSingletonToasts("手机号码格式有误，请重新输入！");
            return false;
        }

        // For example "1234" passes, while "123" or "12345" fails.
        if(editVerificationCodeStr.length() != 4){
            ToastUtil.showSingletonToasts("请输入4位数的验证码");
            return false;
        }

        // Length counts the trimmed, lowercased text: "abc12" (5) fails, "abc123" (6) passes, and
        // 21 characters fails.
        if(editNewPasswordStr.length() < 6 || editNewPasswordStr.length() > 20){
            ToastUtil.showSingletonToasts("密码至少为6位数的数字+字母组合");
            return false;
        }

        return true;
    }

    /**
     * Sends the trimmed, lowercased password and the trimmed code.
     */
    private void commit() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", "" + etPhone.getText().toString());
        jsonObject.put("password", "" + editNewPasswordStr);
        jsonObject.put("code", "" + editVerificationCodeStr);
        jsonObject.put("empNo", "" + username);
        params.put("msgBody", JSON.toJSONString(jsonObject));

        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "applogin", "editPassword", "1", params, new JJSOAFastJsonCallback(mContext, url, params) {

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToasts(error.getMessage());
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // `finish()` after starting the success screen removes this screen, so going back
                // does not return to the reset form.
                if (httpRes.isSuccess()) {
                    Intent intent = new Intent(InitlPasswordActivity.this,ResetsuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showSingletonToasts("" + httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Only swaps the background drawable according to the silent check; the button is never
     * disabled, so a tap still runs the full checks with toasts.
     */
    private void commitEnable() {
        if (verification(false)) {
            btnSure.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            btnSure.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the send button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
