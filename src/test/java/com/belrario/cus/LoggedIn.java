package com.belrario.cus;

import android.app.Activity;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.StartActivity;
import com.belrario.oa.common.JJSUrl;
import com.belrario.stub.server.BackEndStandIn;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Starts the back-end stand-in and logs worker 100200 (id 3021) in through the login screen. */
public final class LoggedIn {

    private LoggedIn() {
    }

    public static BackEndStandIn start() throws Exception {
        BackEndStandIn backEnd = Host.startBackEnd();
        Map<String, Object> user = new HashMap<>();
        user.put("workerId", "3021");
        user.put("workerNo", "100200");
        user.put("name", "Li Ming");
        backEnd.put(JJSUrl.LOGIN, user);
        Robolectric.buildActivity(StartActivity.class).setup();
        Host.settle();
        Activity screen = Host.next();
        ((EditText) screen.findViewById(R.id.et_login_worker_no)).setText("100200");
        ((EditText) screen.findViewById(R.id.et_login_password)).setText("secret");
        screen.findViewById(R.id.btn_login).performClick();
        Host.settle();
        return backEnd;
    }
}
