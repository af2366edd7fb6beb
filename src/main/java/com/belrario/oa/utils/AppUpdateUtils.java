package com.belrario.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.appUpdate.entity.Update;
import com.belrario.oa.appUpdate.ui.AppInstallDialogActivity;
import com.belrario.oa.appUpdate.ui.AppUpdateDialogActivity;
import com.belrario.oa.appUpdate.utils.AppUpdateDownloadUtil;
import com.belrario.oa.common.JJSUrl;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本检查：有新版本时打开升级弹窗，安装包已下载时打开安装弹窗
 */
public class AppUpdateUtils {

    private static AppUpdateUtils instance;

    /**
     * 用户关闭过本次升级提示后，自动检查不再弹出
     */
    private boolean skipCurUpdate = false;

    public static synchronized AppUpdateUtils getInstance() {
        if (instance == null) {
            instance = new AppUpdateUtils();
        }
        return instance;
    }

    public void setSkipCurUpdate(boolean skipCurUpdate) {
        this.skipCurUpdate = skipCurUpdate;
    }

    /**
     * @param versionName 比较的版本，为空时取当前安装版本
     * @param dialog      检查期间显示的加载框，返回后关闭
     * @param showTip     手动检查：无新版本或出错时提示
     */
    public void versionsUpdate(final Context context, String versionName, final Dialog dialog, final boolean showTip) {
        if (!showTip && skipCurUpdate) {
            closeDialog(dialog);
            return;
        }
        if (TextUtils.isEmpty(versionName)) {
            versionName = AppInfo.getInstance(context).getVersionName();
        }
        UserPreferenceUtils userSP = UserPreferenceUtils.getInstance(context);
        Map<String, String> params = new HashMap<>();
        params.put("appId", "1");
        params.put("terminalType", "2");
        params.put("version", versionName);
        params.put("workerId", userSP.getWorkerId());
        params.put("cityCode", userSP.getCityCode());
        params.put("deptNumber", userSP.getDeptNumber());
        params.put("dutyNumber", userSP.getDutyNumber());
        String url = HostManage.getBaseUrl(context) + JJSUrl.GETHSLMBOLEVERSION;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeDialog(dialog);
                Update update = null;
                boolean failed = !res.isSuccess();
                if (res.isSuccess() && !TextUtils.isEmpty(res.getData())) {
                    try {
                        update = JSON.parseObject(res.getData(), Update.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed = true;
                    }
                }
                if (update == null || TextUtils.isEmpty(update.getDownloadUrl())) {
                    if (showTip) {
                        ToastUtil.showSingletonToast(failed ? "检查更新失败" : "当前已是最新版本");
                    }
                    return;
                }
                showUpdate(context, update);
            }

            @Override
            public void _onError(String error) {
                closeDialog(dialog);
                if (showTip) {
                    ToastUtil.showSingletonToast(error);
                }
            }
        });
    }

    private void showUpdate(Context context, Update update) {
        String fileName = AppUpdateDownloadUtil.get().getFileName();
        Intent intent;
        if (!TextUtils.isEmpty(fileName) && new File(fileName).isFile()) {
            intent = new Intent(context, AppInstallDialogActivity.class);
        } else {
            intent = new Intent(context, AppUpdateDialogActivity.class);
        }
        intent.putExtra("update", update);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void closeDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
