package com.belrario.host;

import android.app.Activity;
import android.widget.EditText;

import com.belrario.oa.R;
import com.belrario.oa.activity.StartActivity;
import com.belrario.oa.common.JJSUrl;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The start command (README): the back-end stand-in on loopback, then the launcher under
 * Robolectric, printing each screen. With -Dworker and -Dpassword it logs in, the stand-in
 * answering the login for that worker, and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackEndStandIn backEnd = Host.startBackEnd();
        try {
            Robolectric.buildActivity(StartActivity.class).setup().windowFocusChanged(true);
            Host.settle();
            Activity screen = Host.next();
            System.out.println(Host.screen(screen));
            String worker = System.getProperty("worker");
            if (worker == null || screen == null) {
                return;
            }
            Map<String, Object> user = new HashMap<>();
            user.put("workerNo", worker);
            user.put("workerId", worker);
            user.put("name", System.getProperty("name", worker));
            backEnd.put(JJSUrl.LOGIN, user);
            ((EditText) screen.findViewById(R.id.et_login_worker_no)).setText(worker);
            ((EditText) screen.findViewById(R.id.et_login_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            Host.settle();
            Activity main = Host.next();
            System.out.println(main == null ? Host.screen(screen) : Host.screen(main));
        } finally {
            backEnd.stop();
        }
    }
}
