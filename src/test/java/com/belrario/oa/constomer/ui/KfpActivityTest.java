package com.belrario.oa.constomer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrario.oa.user.SignedIn;
import com.belrario.host.Host;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 好房智荐, the workbench entry that routes to /constomer/KfpActivity with no extras. */
@RunWith(RobolectricTestRunner.class)
public class KfpActivityTest {

    private static final String LIST = "/jjrplus/csremote/queryAllRequire";
    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity open() {
        Activity screen = Robolectric.buildActivity(KfpActivity.class).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void listShowsTheRequirementsTheServerSent() {
        Map<String, Object> require = new HashMap<>();
        require.put("id", "9");
        require.put("showTitle", "南山区 三室 800万");
        require.put("rqType", 2);
        require.put("showStatusStr", "已有3套房源匹配");
        backEnd.put(LIST, Collections.singletonList(require));
        Activity screen = open();
        assertEquals("3021", backEnd.requests(LIST).get(0).field("workerId"));
        String shown = Host.screen(screen);
        assertTrue(shown.contains("南山区 三室 800万"));
        assertTrue(shown.contains("已有3套房源匹配"));
    }

    @Test
    public void refusedListShowsTheMessageAndTheEmptyState() {
        backEnd.putError(LIST, "500", "暂无权限");
        Activity screen = open();
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.screen(screen).contains("暂无匹配数据"));
    }
}
