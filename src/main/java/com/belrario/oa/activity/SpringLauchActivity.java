/*
 * Splash screen that shows its layout, waits 1.5 seconds, then opens IndexActivity when a worker
 * id is stored and LoginActivity otherwise, finishing itself either way. The delayed runnable and
 * the login message both go through the single handler field, so onDestroy can cancel whichever is
 * still pending.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.activity.LoginActivity;
import com.belrario.oa.utils.StringUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;

public class SpringLauchActivity extends BasicFragmentActivity {

    /**
     * Handles only message code 2: it opens the login screen and finishes this activity, so Back
     * does not return to the splash.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    Intent intent = new Intent(SpringLauchActivity.this,
                            com.belrario.oa.user.activity.LoginActivity.class);
             startActivity(intent);
                    SpringLauchActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_lauch);
        // The 1500 ms delay keeps the splash layout on screen before routing.
        handler.postDelayed(new Runnable() {
            public void run() {
                AppInfo.getInstance(SpringLauchActivity.this).getVersionName();
                if (isLogin()){
                    Intent intent = new Intent(SpringLauchActivity.this,
                            IndexActivity.class);
                    startActivity(intent);
                    SpringLauchActivity.this.finish();
                }else {
                    // Even with zero delay the message is queued, so the login switch happens in
                    // handleMessage, not inside this runnable.
                    SpringLauchActivity.this.handler.sendEmptyMessageDelayed(2, 0);
                }

            }
        }, 1500);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so a destroyed splash never
        // starts the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Treats the user as logged in exactly when StringUtil.nullOrBlank rejects the stored worker
     * id.
     */
    private boolean isLogin() {
        boolean login;
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        if (StringUtil.nullOrBlank(workerId)) {
            login = false;
        } else {
            login = true;
        }
        return login;
    }

}
