package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Second step of the phone authorisation applied for on ApplyActivity: the code sent to "mobile"
 * is entered and the phone is granted to "workNo". A new SMS or voice code can be asked for once
 * a minute.
 */
public class AccreditActivity extends BasicFragmentActivity implements View.OnClickListener {
    private Button timeview;
    private Button mobileNo;
    private EditText smsCode;
    private Button smsCodeBtn;
    private Button phoneCodeBtn;
    private Button submit;

    private String workNo;
    private String password;
    private String mobile;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        workNo = getIntent().getStringExtra("workNo");
        password = getIntent().getStringExtra("password");
        mobile = getIntent().getStringExtra("mobile");
        initView();
        // ApplyActivity has just sent the first code, so the resend buttons wait out the minute.
        startCountDown();
    }

    private void initView() {
        timeview = (Button) findViewById(R.id.timeview);
        mobileNo = (Button) findViewById(R.id.mobileNo);
        smsCode = (EditText) findViewById(R.id.smsCode);
        smsCodeBtn = (Button) findViewById(R.id.smsCodeBtn);
        phoneCodeBtn = (Button) findViewById(R.id.phoneCodeBtn);
        submit = (Button) findViewById(R.id.submit);
        findViewById(R.id.left_btn).setOnClickListener(this);
        smsCodeBtn.setOnClickListener(this);
        phoneCodeBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        mobileNo.setText(mobile);
        mobileNo.setEnabled(false);
        submit.setEnabled(false);
        smsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                submit.setEnabled(s.length() == 4);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.smsCodeBtn:
                sendCode(1);
                break;
            case R.id.phoneCodeBtn:
                sendCode(2);
                break;
            case R.id.submit:
                submit.setEnabled(false);
                accreditPost();
                break;
            default:
                break;
        }
    }

    /**
     * @param messageType 1 SMS code, 2 voice code
     */
    private void sendCode(final int messageType) {
        smsCodeBtn.setEnabled(false);
        phoneCodeBtn.setEnabled(false);
        showLoadDialog(this, null);
        Map<String, String> params = new HashMap<>();
        params.put("workNo", "" + workNo);
        params.put("workPwd", CommonUtil.encode32("" + password));
        params.put("mobile", "" + mobile);
        params.put("messageType", "" + messageType);
        params.put("version", "1");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/mobile_grant/messageCheck";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
                smsCodeBtn.setEnabled(true);
                phoneCodeBtn.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(messageType == 2 ? "请注意接听语音来电" : "请求成功,请注意查收你短信");
                    startCountDown();
                } else {
                    ToastUtil.showSingletonToast(getApplicationContext(), res.getErrorMsg());
                    smsCodeBtn.setEnabled(true);
                    phoneCodeBtn.setEnabled(true);
                }
            }
        });
    }

    private void accreditPost() {
        String imeicode = DeviceUtil.getImeiCode(getApplicationContext());
        if (TextUtils.isEmpty(imeicode)) {
            imeicode = workNo;
        }
        showLoadDialog(this, null);
        Map<String, String> params = new HashMap<>();
        params.put("workNo", "" + workNo);
        params.put("mobile", "" + mobile);
        params.put("mobileInfo", "" + imeicode);
        params.put("message", smsCode.getText().toString());
        params.put("version", "1");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/mobile_grant/grant";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
                submit.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(getApplicationContext(), "授权成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToast(getApplicationContext(), res.getErrorMsg());
                    submit.setEnabled(true);
                }
            }
        });
    }

    private void startCountDown() {
        smsCodeBtn.setEnabled(false);
        phoneCodeBtn.setEnabled(false);
        timeview.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeview.setText(String.format("已发送(%d)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                smsCodeBtn.setEnabled(true);
                phoneCodeBtn.setEnabled(true);
                timeview.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
