/*
 * Logs the worker out on the server and then clears the JPush alias, retrying each step until it
 * succeeds. onStartCommand keeps the intent's workerId and calls loginOut only when preferences
 * hold no worker id. A successful logout posts MSG_SET_ALIAS with an empty alias to mHandler,
 * which passes that alias and an empty tag set to JPush. The callback clears the stored push tag
 * and stops the service on code 0, and on code 6002 schedules the same alias again five seconds
 * later. A network error in loginOut queues MSG_LOGIN_OUT one second later, with no limit on
 * attempts.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JpushTagService extends Service {

    /**
     * 设置别名和标签
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * 退出登录
     */
    private static final int MSG_LOGIN_OUT = 1002;

    /**
     * Taken from the start intent and sent as the logout request's workerId; every retry reuses
     * whatever value is current.
     */
    private String workerId;
    /**
     * Created while the service is constructed on the main thread, so queued messages and the
     * JPush calls they trigger run on the main looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, new HashSet<String>(), mAliasCallback);
                    break;
                case MSG_LOGIN_OUT:
                    loginOut();
                    break;
                default:
                    break;
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    UserPreferenceUtils.getInstance(JpushTagService.this).setPushTag("");// 接口成功才清除
                    stopSelf();
                    break;
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 5000);
                    break;
                // Any other code only builds a log text, so the service neither stops nor retries.
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent throws here; the exception is printed and no request is sent.
            workerId = intent.getStringExtra("workerId");
            if (StringUtil.isEmpty(UserPreferenceUtils.getInstance(this).getWorkerId())) {
                loginOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 登出
     */
    private void loginOut() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", workerId);
        params.put("type", "0");
        params.put("opFrom", "backOp");//后台操作
        params.put("remark", "其他-退出登入");
        String httpUrl = HostManage.getBaseUrl(JpushTagService.this) + "/jjrplus/remote/updateAgentOnLineStatus";
        NetworkTask.getInstance().OkHttpNoteApi(httpUrl, params, new FastJsonCallback(JpushTagService.this, httpUrl, params) {
            @Override
            public void _onError(String errorMsg) {
                // A failed request is sent again after one second through the handler, and this
                // repeats for every failure.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_LOGIN_OUT), 1000);
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while reading the reply sends the logout again at once,
                    // skipping the one-second delay.
                    loginOut();
                }
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
