package com.belrario.oa.hzdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The cooperation list, opened as the agent search opens it after a cooperation is sent (startmode 8). */
@RunWith(RobolectricTestRunner.class)
public class CooperationListActivityTest {

    private static final String LIST = "/kyapi/cooperate/queryCooperationInfoByZbWorkerId";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void receivedCooperationsShowWhatTheServerSent() {
        Map<String, Object> cooperation = new HashMap<>();
        cooperation.put("initiatorWorkerName", "Zhang Wei");
        cooperation.put("insertDate", "1700000000000");
        cooperation.put("lpName", "Sea View Garden");
        cooperation.put("state", 2);
        backEnd.put(LIST, Collections.singletonList(cooperation));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CooperationListActivity.class)
                .putExtra("startmode", 8);
        Activity activity = Robolectric.buildActivity(CooperationListActivity.class, intent).setup().get();
        Host.settle();
        // The generated layout leaves the list no height: give it a screen's room.
        RecyclerView rows = list(activity.getWindow().getDecorView());
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 400);

        String screen = Host.screen(activity);
        assertTrue(screen, screen.contains("Zhang Wei"));
        assertEquals("2", backEnd.requests(LIST).get(0).field("type"));
        assertEquals("3021", backEnd.requests(LIST).get(0).field("workerId"));
    }
}
