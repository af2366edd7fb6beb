/*
 * Logs the user out by clearing local session data on a background thread and then sending the
 * user to the login screen. logOut can first record an error map; loginOut shows a loading dialog
 * for type 1 and starts a LoginOutTask. The task captures the worker id and number, then runs
 * cleanData in doInBackground. In onPostExecute it dismisses the dialog, broadcasts
 * stopLockScreenReceiver, launches LoginActivity by reflection and closes the tracked activities.
 * The shared instance holds the dialog between these steps.
 */
package com.belrario.tool;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.base.activity.BaseApplication;
import com.belrario.constant.Config;
import com.belrario.db.tools.CalendarUtils;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.dbdao.ContactsDao;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ACache;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.LogToFile;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class LoginOut {

    private boolean isRunning = false;
    private int type;
    private LoadingDialog pd = null;
    /**
     * Created when the class loads; getInstance returns this one object, so its dialog, type and
     * isRunning are shared by callers who use it.
     */
    private static LoginOut logoutUtils = new LoginOut();


    public static LoginOut getInstance() {
        return logoutUtils;
    }

    /**
     * 一般退出登录
     *
     * @param context
     * @param type
     * @param strTitle
     */
    public void logOut(Context context, int type, String strTitle) {
        loginOut(context, type, strTitle);
    }


    public void logOut(Context context, int type, String strTitle, Map<String, String> hashMap) {
        // When strTitle is non-empty, the message is added to the map as errorMsg and the map is
        // written to the log file; a null map is logged as it is.
        if (!TextUtils.isEmpty(strTitle)) {
            if (hashMap != null) {
                hashMap.put("errorMsg", strTitle);
            }
            LogToFile.e("loginOut=====", JSON.toJSONString(hashMap));
        }
        loginOut(context, type, strTitle);
    }

    private void loginOut(Context context, int type, String strTitle) {
        isRunning = true;
        this.type = type;
        // Only type 1 gets a dialog, and only when the context is an Activity that is not
        // finishing. The dialog is reused until onPostExecute sets it to null.
        if (type == 1) {
            if (pd == null) {
                pd = new LoadingDialog(context);
            }
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    pd.show();
                }
            }
        }
        new LoginOutTask(context, strTitle, type).execute();
    }

    private class LoginOutTask extends AsyncTask<String, Void, Boolean> {


        private Context context;
        private String strTitle;
        private int loginType;
        private String empNo;
        private String empNumber;

        public LoginOutTask(Context context, String strTitle, int loginType) {
            this.context = context;
            this.strTitle = strTitle;
            this.loginType = loginType;
            // Read here, on the calling thread before execute(), because cleanData clears both
            // values in doInBackground. They reach the login screen as empNumber (worker id) and
            // empNo (worker number).
            if (!TextUtils.isEmpty(UserPreferenceUtils.getInstance(context).getWorkerId())) {
                empNumber = UserPreferenceUtils.getInstance(context).getWorkerId();
            }
            if (!TextUtils.isEmpty(UserPreferenceUtils.getInstance(context).getWorkerNo())) {
                empNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            //清除相关数据
            cleanData(context);
            return true;
        }

        /**
         * 结果回调
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (pd != null) {
                if (pd.isShowing()) {
                    // The dialog's context is unwrapped to its base context, so a finishing
                    // Activity is detected and dismiss is skipped for it.
                    Context mContext = ((ContextWrapper) pd.getContext()).getBaseContext();
                    if (mContext instanceof Activity) {
                        if (!((Activity) mContext).isFinishing()) {
                            pd.dismiss();
                        }
                    } else {
                        pd.dismiss();
                    }
                }
                pd = null;
            }
            try {
                if (context != null) {
                    Intent intent = new Intent("stopLockScreenReceiver");//通知停止锁屏接收器
                    context.sendBroadcast(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class mainActivtyClass = Class.forName("com.belrario.oa.user.activity.LoginActivity");
                // With a null context the method returns here, so neither the login screen nor the
                // closing of the activity stack happens.
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(context, mainActivtyClass);
                // NEW_TASK lets the start succeed when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Config.LOGIN_OUT_PROMPT, strTitle);
                // Type 1 marks a normal logout; any other type is flagged as a connection
                // conflict.
                if (loginType != 1) {
                    intent.putExtra(Config.CONNECTION_CONFLICT, true);
                }
                if (loginType == 1) {
                    intent.putExtra("isNormalLogout", true);
                }
                intent.putExtra(Config.LOGIN_START_TYPE, 4);
                intent.putExtra("empNo", empNo);
                intent.putExtra("empNumber", empNumber);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            ActivityUtils.getInstance(context).close();
            ActivityUtils.getInstance(context).removeMain();
        }
    }

    /**
     * 清除相关信息
     */
    private void cleanData(Context context) {

        // Runs on the AsyncTask worker thread, so each store below is cleared off the UI thread.
        if (context == null) return;
        // 清除本地联系人
        ContactsDao mDao = ContactsDao.getInstance(context);
        mDao.clearContact();
        //水印
        AppPrefs.get(context).putString("WaterMarkEncrypt", "");
        LyjWaterMark.encrypt = "";
        // 清空userid
        UserPreferenceUtils.getInstance(context).setWorkerId("");
        // 清空用户编号
        UserPreferenceUtils.getInstance(context).setWorkerNo("");
        // 管理者
        UserPreferenceUtils.getInstance(context).setDeptManagerId("");
        UserPreferenceUtils.getInstance(context).setDeptManagerName("");
        //清除搜索记录
        PreferenceUtils.getInstance(context).clearSearchHistory();
        // 清除帮看客缓存
        InspDBUtils.clearData(context);
        // 清除userJson
        if ("online".equals(AppUrlPrefs.get(context).getString("flavor", ""))) {
            // The ACache key depends on the flavor stored in AppUrlPrefs: online clears userJson,
            // and any other value clears userJsonTest.
            ACache.get(Environment.getExternalStoragePublicDirectory("ACache")).put("userJson", "");
        } else {
            ACache.get(Environment.getExternalStoragePublicDirectory("ACache")).put("userJsonTest", "");
        }

        UserPreferenceUtils.getInstance(context).setString("userJson", "");

        //清除客户调度任务
        if (CommonUtils.isServiceWork(context, "com.belrario.cus.utils.CusTWUploadIntentService")) {
            // The service is stopped only when CommonUtils reports it running. Its class is loaded
            // by name, and a failure is printed without stopping the rest of the logout.
            try {
                Class mainActivtyClass = Class.forName("com.belrario.cus.utils.CusTWUploadIntentService");
                context.stopService(new Intent(context, mainActivtyClass));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //清除日历同步数据
        CalendarUtils.deleteAllCalendar(context);
        //销毁助理页面
        PreferenceUtils.getInstance(context).setBoolean("assistant", false);
        BaseApplication.getInstance().logout();

        //清除assistant缓存
        try {
            // Calls the static getInstance and then clearData on the returned object. Any
            // exception, including a missing class, is printed, and cleanData carries on.
            Class mAssistantUtils = Class.forName("com.belrario.assistant.utils.AssistantDataUtil");
            Method ma = mAssistantUtils.getDeclaredMethod("getInstance");
            Object in = ma.invoke(null);
            Method ma2 = mAssistantUtils.getMethod("clearData");
            ma2.invoke(in);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        isRunning = false;
    }
}
