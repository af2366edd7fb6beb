package com.belrario.oa.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.StartActivity;
import com.belrario.oa.common.JJSUrl;
import com.belrario.stub.server.BackEndStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Logs worker 100200 (id 3021, "Li Ming", 置业顾问) in through the login screen; the device is authorized. */
public final class SignedIn {

    private SignedIn() {
    }

    public static BackEndStandIn start() throws Exception {
        return start(new HashMap<String, Object>());
    }

    /** As start(), with more fields in the login answer's user. */
    public static BackEndStandIn start(Map<String, Object> more) throws Exception {
        BackEndStandIn backEnd = Host.startBackEnd();
        logIn(backEnd, more);
        while (started() != null) {
            continue;
        }
        return backEnd;
    }

    /** From the launcher through the login screen on this back end; the main screen the app then asks for is left to the caller. */
    public static void logIn(BackEndStandIn backEnd, Map<String, Object> more) {
        Map<String, Object> user = new HashMap<>(more);
        user.put("workerId", "3021");
        user.put("workerNo", "100200");
        user.put("name", "Li Ming");
        user.put("dutyName", "置业顾问");
        backEnd.put(JJSUrl.LOGIN, user);
        backEnd.put("/device/mobile/api/authPhoneDevice", true);
        Robolectric.buildActivity(StartActivity.class).setup().windowFocusChanged(true);
        Host.settle();
        Activity screen = Host.next();
        ((EditText) screen.findViewById(R.id.et_login_worker_no)).setText("100200");
        ((EditText) screen.findViewById(R.id.et_login_password)).setText("secret");
        screen.findViewById(R.id.btn_login).performClick();
        Host.settle();
    }

    /** The next activity the app asked for, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String startedClass() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
