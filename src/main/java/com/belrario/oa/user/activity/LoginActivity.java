package com.belrario.oa.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.chat.DemoCache;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.entity.UserInfo;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.refactoring.bean.TabBean;
import com.belrario.oa.refactoring.common.TabBeanUtils;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录：员工编号与密码登录，保存用户信息，登录IM后进入首页
 */
public class LoginActivity extends BasicFragmentActivity implements View.OnClickListener {

    /**
     * 设备未认证，需先做登录验证
     */
    public static final String CODE_DEVICE_UNVERIFIED = "jjrplus.login.device";
    /**
     * 初始密码，需先重置密码
     */
    public static final String CODE_INIT_PASSWORD = "jjrplus.login.initpwd";

    private EditText etWorkerNo;
    private EditText etPassword;
    private TextView btnLogin;

    /**
     * 推送带来的聊天对象，登录后打开会话
     */
    private String xmWorkerNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        initView();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void initView() {
        etWorkerNo = (EditText) findViewById(R.id.et_login_worker_no);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_login_forget).setOnClickListener(this);
        findViewById(R.id.tv_login_apply).setOnClickListener(this);
        findViewById(R.id.tv_login_part_time).setOnClickListener(this);
    }

    /**
     * 退出登录时带来的编号与提示；设备验证完成后带回编号与密码直接登录
     */
    private void handleIntent(Intent intent) {
        xmWorkerNo = intent.getStringExtra("xmWorkerNo");
        String empNo = intent.getStringExtra("empNo");
        if (!TextUtils.isEmpty(empNo)) {
            etWorkerNo.setText(empNo);
        }
        String prompt = intent.getStringExtra(Config.LOGIN_OUT_PROMPT);
        if (!TextUtils.isEmpty(prompt)) {
            if (intent.getBooleanExtra(Config.CONNECTION_CONFLICT, false)) {
                showTipDialog("下线通知", prompt);
            } else {
                showTipDialog("提示", prompt);
            }
        }
        String workNo = intent.getStringExtra("workNo");
        String workPwd = intent.getStringExtra("workPwd");
        if (!TextUtils.isEmpty(workNo)) {
            etWorkerNo.setText(workNo);
            if (!TextUtils.isEmpty(workPwd)) {
                etPassword.setText(workPwd);
                login();
            }
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_login_forget) {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            intent.putExtra("username", etWorkerNo.getText().toString().trim());
            startActivity(intent);
        } else if (id == R.id.tv_login_apply) {
            startActivity(new Intent(this, ApplyActivity.class));
        } else if (id == R.id.tv_login_part_time) {
            startActivity(new Intent(this, PartTimeRegisterActivity.class));
        }
    }

    private boolean verification(String workNo, String password) {
        if (StringUtil.nullOrBlank(workNo)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "编号不能为空");
            return false;
        }
        if (StringUtil.nullOrBlank(password)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "密码不能为空");
            return false;
        }
        return true;
    }

    private void login() {
        final String workNo = etWorkerNo.getText().toString().trim();
        final String password = etPassword.getText().toString();
        if (!verification(workNo, password)) {
            return;
        }
        String imeiCode = DeviceUtil.getImeiCode(getApplicationContext());
        if (TextUtils.isEmpty(imeiCode)) {
            imeiCode = workNo;
        }
        Map<String, String> params = new HashMap<>();
        params.put("workNo", workNo);
        params.put("workPwd", CommonUtil.encode32(password));
        params.put("mobileInfo", imeiCode);
        params.put("version", "1");
        showLoadDialog(this, "登录中...");
        btnLogin.setEnabled(false);
        String url = HostManage.getBaseUrl(this) + JJSUrl.LOGIN;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                btnLogin.setEnabled(true);
                if (res.isSuccess()) {
                    UserInfo userInfo = null;
                    try {
                        userInfo = JSON.parseObject(res.getData(), UserInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (userInfo == null || TextUtils.isEmpty(userInfo.getWorkerId())) {
                        ToastUtil.showSingletonToast(getApplicationContext(), "登录失败，未获取到用户信息");
                        return;
                    }
                    if (TextUtils.isEmpty(userInfo.getWorkerNo())) {
                        userInfo.setWorkerNo(workNo);
                    }
                    saveUser(userInfo, res.getData());
                    loginIM(userInfo);
                } else if (CODE_DEVICE_UNVERIFIED.equals(res.getErrorCode())) {
                    Intent intent = new Intent(LoginActivity.this, LoginVerifyActivity.class);
                    intent.putExtra("workNo", workNo);
                    intent.putExtra("workPwd", password);
                    startActivity(intent);
                } else if (CODE_INIT_PASSWORD.equals(res.getErrorCode())) {
                    Intent intent = new Intent(LoginActivity.this, InitlPasswordActivity.class);
                    intent.putExtra("username", workNo);
                    startActivity(intent);
                } else {
                    ToastUtil.showSingletonToast(getApplicationContext(), res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                btnLogin.setEnabled(true);
                ToastUtil.showSingletonToast(getApplicationContext(), error);
            }
        });
    }

    private void saveUser(UserInfo userInfo, String userJson) {
        UserPreferenceUtils userSP = UserPreferenceUtils.getInstance(this);
        userSP.setWorkerId(userInfo.getWorkerId());
        userSP.setWorkerNo(userInfo.getWorkerNo());
        userSP.setWorkerName(userInfo.getName());
        userSP.setDeptName(userInfo.getDeptName());
        userSP.setDeptNumber(userInfo.getDeptNumber());
        userSP.setDutyName(userInfo.getDutyName());
        userSP.setDutyNumber(userInfo.getDutyNumber());
        userSP.setHeadPic(userInfo.getHeadPic());
        userSP.setToken(userInfo.getToken());
        userSP.setIMPWD(userInfo.getImPwd());
        userSP.setString("PHONE", userInfo.getPhone());
        userSP.setString("userJson", userJson);
        userSP.setPartTime(JSON.parseObject(userJson).getBooleanValue("partTime"));
    }

    /**
     * IM登录结果不影响进入首页
     */
    private void loginIM(UserInfo userInfo) {
        String account = userInfo.getWorkerNo();
        String token = userInfo.getImPwd();
        if (TextUtils.isEmpty(token)) {
            token = "DEFAULT_IM_TOKEN_PLACEHOLDER";
        }
        DemoCache.setAccount(account.toLowerCase());
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        loadAppInfo();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("LoginActivity", "im login failed " + code);
                        loadAppInfo();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Log.e("LoginActivity", "im login exception", throwable);
                        loadAppInfo();
                    }
                });
    }

    /**
     * 查询该用户的首页导航配置后进入首页
     */
    private void loadAppInfo() {
        String url = HostManage.getBaseUrl(this) + "/lbgBackstage_api/navigate/info";
        Map<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess() && !TextUtils.isEmpty(httpRes.getData())) {
                    try {
                        List<TabBean> list = JSON.parseArray(httpRes.getData(), TabBean.class);
                        TabBeanUtils.getInstance().saveAllAppList(LoginActivity.this, list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                toMain();
            }

            @Override
            public void _onError(String error) {
                toMain();
            }
        });
    }

    private void toMain() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, IndexActivity.class);
        intent.putExtra("isLogin", 1);
        if (!TextUtils.isEmpty(xmWorkerNo)) {
            intent.putExtra("workerNo", xmWorkerNo);
        }
        startActivity(intent);
        finish();
    }
}
