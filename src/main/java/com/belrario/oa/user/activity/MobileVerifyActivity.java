/*
 * Verifies a device by SMS code for the phone number, employee number and password passed in the
 * intent. On creation it masks the number for the hint, disables the resend button and requests a
 * code. A successful send starts a 60-second countdown that re-enables the button, while a failed
 * send re-enables it at once. While resumed, an SmsObserver built with mHandler watches the SMS
 * content provider, and mHandler copies received codes into the input. Submitting sends the code
 * with device identifiers and the last location, and on success opens LoginActivity with the
 * credentials and closes this screen.
 */
package com.belrario.oa.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.SmsObserver;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MobileVerifyActivity extends BaseLocationFragmentActivity implements View.OnClickListener {
    private ImageView leftBtn;
    private TextView tvVerifyCode;
    private TextView tvSubmit;
    private TextView tvHintContent;
    private EditText verify;
    /**
     * The empty-string defaults do not hold for long, because onCreate overwrites phoneNumber with
     * the intent extra, which is null when absent.
     */
    private String hintContent = "";
    private String phoneNumber = "";
    private String hidePhoneNumber = "";

    /**
     * These are set only by onReceiveSuccess when a fix has a non-empty address. Otherwise they
     * stay 0.0 and null, and the request sends them as "0.0" and "null".
     */
    private String locationStr;
    private double latitude;
    private double longitude;

    private String workNo;
    private String workPwd;

    private SmsObserver mObserver;
    private CountDownTimer countDownTimer;

    /**
     * mHandler copies msg.obj, cast to String, into the code field when what equals this value,
     * and ignores other messages. Setting the text also fires the TextWatcher, so a six-character
     * code enables submit.
     */
    public static final int MSG_RECEIVED_CODE = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RECEIVED_CODE) {
                String code = (String) msg.obj;
                verify.setText(code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verify);

        phoneNumber = getIntent().getStringExtra("phone");
        workNo = getIntent().getStringExtra("workNo");
        workPwd = getIntent().getStringExtra("workPwd");

        String hintFormat = getResources().getString(R.string.mobile_verify_phonenum);
        // Keeps the first three characters and characters 7 through 10, so 13812345678 becomes
        // 138****5678. substring(7, 11) needs at least 11 characters, so a shorter or null number
        // throws here.
        hidePhoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
        hintContent = String.format(hintFormat, hidePhoneNumber);
        initView();
        initListener();
        mObserver = new SmsObserver(MobileVerifyActivity.this, mHandler, phoneNumber);
        tvVerifyCode.setEnabled(false);
        // The first code is requested right away. The resend button was disabled just above, so it
        // cannot be tapped while that request is pending.
        sendVerifyCodeThead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Uri uri = Uri.parse("content://sms");
        // Registering here and unregistering in onPause pairs the calls, so the observer only sees
        // SMS changes while the screen is in front. Passing true also reports changes under
        // descendant URIs.
        getContentResolver().registerContentObserver(uri, true, mObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(mObserver);
    }

    /**
     * 在单独的线程中发送验证码
     */
    private void sendVerifyCodeThead() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendVerifyCode();
            }
        }).start();
    }

    private void initView() {
        tvVerifyCode = findViewById(R.id.verify_btn);
        tvHintContent = findViewById(R.id.tv_hint_content);
        tvSubmit = findViewById(R.id.submit_verify_code);
        verify = findViewById(R.id.verify);
        TextView tvTitle = findViewById(R.id.topTitle);
        tvTitle.setText("输入短信验证码");
        leftBtn = findViewById(R.id.leftBtn);
        tvHintContent.setText(hintContent);
    }

    private void initListener() {
        tvVerifyCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly six characters enables submit, and verification() checks the same length
                // again when it is tapped.
                if (s.length() == 6) {
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 校验验证码
     */
    protected boolean verification() {
        // Returns false with a toast for empty or non-six-character input, so submitAuth sends
        // nothing in those cases.
        String code = verify.getText().toString();

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showSingletonToast("请输入验证码！");
            return false;
        }

        if (code.length() != 6) {
            ToastUtil.showSingletonToast("请输入有效的验证码！");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                this.finish();
                break;
            case R.id.verify_btn:
                // Disabling first prevents a second request before this one answers. A failure
                // re-enables the button in sendVerifyCode, and a success leaves that to the
                // countdown.
                tvVerifyCode.setEnabled(false);
                sendVerifyCode();
                break;
            case R.id.submit_verify_code:
                submitAuth();
                break;
        }
    }

    /**
     * 提交验证码登录
     */
    private void submitAuth() {
        if (verification()) {
            String code = verify.getText().toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("workerNo", workNo);
            params.put("deviceOnly", DeviceUtil.getImeiCode(this) + "");
            params.put("mac", DeviceUtil.getMacAddress(this) + "");
            params.put("phoneNumber", phoneNumber + "");
            params.put("code", code + "");
            params.put("phoneType", "2");
            params.put("phoneBrand", DeviceUtil.getClientBrand(this) + "");
            params.put("phoneModel", DeviceUtil.getClientModel(this) + "");
            // type "2" marks an SMS-code verification, as opposed to the "1" sent for system
            // approval to the same endpoint.
            params.put("type", "2");
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");
            params.put("location", locationStr + "");
            // 验证码不写入日志
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("code");
            Log.e("msg verify请求参数", "==" + logParams);
            String url = HostManage.getBaseUrl(this) + "/device/mobile/api/submitPhoneDeviceAuth";
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
                @Override
                public void _onError(String error) {
                    Log.e("msg verify rst=====", "失败" + error);
                    ToastUtil.showSingletonToast("" + error);
                }

                @Override
                public void onResponse(HttpRes res) {
                    Log.e("msg verify rst=====", res.isSuccess() + res.getErrorCode() + res.getErrorMsg());
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast("验证成功！");
                        // LoginActivity receives the same credentials this screen was given.
                        Intent intent = new Intent(MobileVerifyActivity.this, LoginActivity.class);
                        intent.putExtra("workNo", workNo);
                        intent.putExtra("workPwd", workPwd);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showSingletonToast("" + res.getErrorMsg());
                    }
                }
            });
        }
    }

    @Override
    public void onReceiveFailure() {
        super.onReceiveFailure();
    }

    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {
        super.onReceiveSuccess(bdLocation);
        if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
            locationStr = bdLocation.getAddrStr();
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String url = HostManage.getBaseUrl(this) + "/device/mobile/api/sendSmsCode";
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerNo", workNo);
        params.put("phoneNumber", phoneNumber);
        Log.e("验证码请求参数", "==" + params);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                Log.e("发送验证码", "==失败" + error);
                tvVerifyCode.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                Log.e("发送验证码", "==" + res.isSuccess() + res.getErrorCode() + res.getErrorMsg());
                // A failed send shows the server's message and enables the resend button
                // for a retry.
                if (res.isSuccess()) {
                    countDown();
                } else {
                    tvVerifyCode.setEnabled(true);
                    ToastUtil.showSingletonToast("" + res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 60s倒计时
     */
    private void countDown() {
        // Counts 60 seconds in 1-second ticks, and the label shows the whole seconds left, so
        // 59999 ms gives "已发送(59)". Every tick keeps the button disabled, and onFinish re-enables
        // it with the retry text.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVerifyCode.setEnabled(false);
                tvVerifyCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvVerifyCode.setEnabled(true);
                tvVerifyCode.setText("重新获取");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after destruction. The null check covers
        // the case where no send ever succeeded, so no timer was created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
