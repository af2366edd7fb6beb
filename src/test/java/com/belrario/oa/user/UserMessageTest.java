package com.belrario.oa.user;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.activity.UserMessageActivity;
import com.belrario.stub.server.BackEndStandIn;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** "My info": the worker's details from the server and changing the sex. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void showsTheWorkersDetailsAndSendsAChangedSex() {
        Map<String, Object> info = new HashMap<>();
        info.put("phone", "13800001111");
        info.put("sex", 2);
        backEnd.putOa("coa_zhaopin", "60005", Collections.singletonMap("data", info));
        UserMessageActivity screen = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        Host.settle();

        assertEquals("100200", backEnd.oaRequests("60005").get(0).msgBody().get("empNo"));
        assertEquals("13800001111", ((TextView) screen.findViewById(R.id.tvTelPhone)).getText().toString());
        SegmentControlView sex = screen.findViewById(R.id.segment_sex);
        assertEquals(1, sex.getSelectedIndex());

        sex.layout(0, 0, 200, 40);
        sex.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        Host.settle();
        assertEquals(1, backEnd.oaRequests("60006").get(0).msgBody().get("sex"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
