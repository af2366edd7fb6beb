/*
 * Binds a phone number to a work account in two steps. The launching intent supplies the work
 * number, the password and the registered phone numbers. The user picks a number, asks for an SMS
 * or voice code through messageCheck, then submits the code with a device identifier to grant. The
 * code buttons stay disabled while a request runs and for a 60-second countdown after a successful
 * one. Submit opens once a four-character code is typed. The views and the countdown are fields
 * shared by the click handler, the network callbacks, the picker handler and the timer.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.widget.SelectFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机授权页面
 */

public class AuthorizationActivity extends BasicFragmentActivity implements View.OnClickListener {
    /**
     * 倒计时时间，控件
     */
    private Button timeview;
    /**
     * 移动电话
     */
    private Button mobileNo;
    /**
     * 短信验证码
     */
    private EditText smsCode;
    /**
     * 短信验证码获取
     */
    private Button smsCodeBtn;
    /**
     * 语音验证码获取
     */
    private Button phoneCodeBtn;
    /**
     * 提交
     */
    private Button submit;

    /**
     * 工号
     */
    private String workNo;
    /**
     * 工作密码
     */
    private String workPwd;
    /**
     * 电话列表
     */
    private List<String> phoneLsit;
    /**
     * 倒计时
     */
    private AccreditCountDown countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);

        // The work number and password come from the launcher. Both are sent with the code
        // request, and the work number is also sent with the grant.
        workNo = getIntent().getStringExtra("workNo");
        workPwd = getIntent().getStringExtra("workPwd");
        // If reading the phone list fails, phoneLsit stays null, and initView treats that the same
        // as an empty list.
        try {
            phoneLsit = getIntent().getStringArrayListExtra("phoneLsit");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }

    private void initView() {
        timeview = (Button) findViewById(R.id.timeview);
        mobileNo = (Button) findViewById(R.id.mobileNo);
        smsCode = (EditText) findViewById(R.id.smsCode);
        smsCodeBtn = (Button) findViewById(R.id.smsCodeBtn);
        phoneCodeBtn = (Button) findViewById(R.id.phoneCodeBtn);
        submit = (Button) findViewById(R.id.submit);

        smsCodeBtn.setOnClickListener(this);
        phoneCodeBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Submit starts disabled and only the text watcher below enables it, so a grant cannot be
        // posted before a code is typed.
        submit.setEnabled(false);

        // With at least one registered number, the first is preselected. Otherwise every control
        // that needs a number is disabled and a hint asks the user to register one first.
        if (phoneLsit != null && phoneLsit.size() != 0) {
            mobileNo.setText(phoneLsit.get(0));
        } else {
            mobileNo.setHint("请先去老系统登记你的手机号码");
            mobileNo.setEnabled(false);
            smsCodeBtn.setEnabled(false);
            phoneCodeBtn.setEnabled(false);
        }

        findViewById(R.id.left_btn).setOnClickListener(this);
        mobileNo.setOnClickListener(this);
        smsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit once the entered code is exactly four characters long, for
                // example when the fourth digit of a four-digit code is typed.
                if (s.length() == 4) {
                    submit.setEnabled(true);
                }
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
            case R.id.mobileNo:
                // Opens a picker over the registered numbers. The picked value comes back through
                // handler as a message with what == 2.
                SelectFragment selsectFragment = new SelectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 40);
                bundle.putString("title", "选择你的手机号");
                bundle.putStringArrayList("list", (ArrayList) phoneLsit);
                selsectFragment.setArguments(bundle);
                selsectFragment.setHandler(handler);
                selsectFragment.show(getSupportFragmentManager(), "selectFragment");
                break;
            case R.id.smsCodeBtn:
                // Both code buttons are disabled before the request so a second code cannot be
                // requested in parallel. They come back on failure or when the countdown finishes.
                phoneCodeBtn.setEnabled(false);
                smsCodeBtn.setEnabled(false);
                // messageType 1 asks for an SMS code and 2 for a voice code. applyPost shows the
                // dialog only for 2.
                applyPost(1);
                break;
            case R.id.phoneCodeBtn:
                phoneCodeBtn.setEnabled(false);
                smsCodeBtn.setEnabled(false);
                applyPost(2);
                break;
            case R.id.submit:
                // Submit stays disabled until the grant request fails or returns an error, which
                // blocks duplicate submissions.
                submit.setEnabled(false);
                accreditPost();
                break;
            default:
                break;
        }
    }

    /**
     * 短信验证码，语音验证码
     */
    private void applyPost(final int messageType) {
        // Posts the work number, mobile, message type, version and password to messageCheck. The
        // loading dialog opened here is closed in both callbacks.
        showLoadDialog(this, null);
        Map<String, String> map = new HashMap<>();
        map.put("workNo", "" + workNo);
        map.put("version", "1");
        map.put("messageType", "" + messageType);
        map.put("mobile", mobileNo.getText().toString());
        map.put("workPwd", workPwd);
        // 日志中不输出密码
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("workPwd");
        LogUtil.i(logMap.toString());
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/mobile_grant/messageCheck";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
                // Network errors re-enable both code buttons so the user can retry straight away.
                phoneCodeBtn.setEnabled(true);
                smsCodeBtn.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A voice code shows a dialog and an SMS code shows a toast. In both cases the
                    // countdown then starts.
                    if (messageType == 2) {
                        showDiaog();
                    } else {
                        ToastUtil.showSingletonToast("请求成功,请注意查收你短信");
                    }
                    timeview.setVisibility(View.VISIBLE);
                    // Runs 60 000 ms in total with 1 000 ms ticks, and the code buttons stay
                    // disabled until onFinish.
                    countDown = new AccreditCountDown(60 * 1000, 1000);
                    countDown.start();
                } else {
                    ToastUtil.showSingletonToast(getApplicationContext(), response.getErrorMsg());
                    phoneCodeBtn.setEnabled(true);
                    smsCodeBtn.setEnabled(true);
                }
            }
        });
    }

    private void showDiaog() {
        MyDialog myDialog = new MyDialog(this, null, R.style.MyDialogStyle, 10);
        myDialog.show();
    }

    /**
     * 提交授权
     */
    private void accreditPost() {
        // The grant sends the device IMEI as mobileInfo. When the IMEI is empty, the work number
        // is sent instead.
        String imeicode = DeviceUtil.getImeiCode(getApplicationContext());

        if (TextUtils.isEmpty(imeicode)) {
            imeicode = workNo;
        }
        showLoadDialog(this, null);
        Map<String, String> map = new HashMap<>();
        map.put("workNo", workNo);
        map.put("mobile", mobileNo.getText().toString());
        map.put("mobileInfo", imeicode);
        map.put("message", smsCode.getText().toString());
        map.put("version", "1");
        // On success a toast is shown and the activity closes. On failure submit is re-enabled and
        // the server's message is shown.
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/mobile_grant/grant";

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                submit.setEnabled(true);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast(getApplicationContext(), "授权成功");
                    finish();
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getApplicationContext(), response.getErrorMsg());
                    submit.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any further ticks, and stops onFinish from touching views after the
        // activity is destroyed.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        super.onDestroy();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 2 from the picker is handled. The chosen number arrives under the key
            // "bankName" and replaces the displayed mobile, which applyPost and accreditPost both
            // read.
            if (msg.what == 2) {
                String bankName = (String) msg.getData().get("bankName");
                mobileNo.setText(bankName);
            }

        }

    };

    /**
     * 定时器
     */
    class AccreditCountDown extends CountDownTimer {


        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public AccreditCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After 60 seconds, re-enables both code request buttons and hides the countdown
            // label.
            phoneCodeBtn.setEnabled(true);
            smsCodeBtn.setEnabled(true);
            timeview.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 45 500 ms remaining displays 45.
            timeview.setText(String.format("已发送(%d)", millisUntilFinished / 1000));
        }
    }
}
