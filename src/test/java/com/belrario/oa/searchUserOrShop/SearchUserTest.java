package com.belrario.oa.searchUserOrShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belrario.constant.ServiceCode;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.searchUserOrShop.activity.SearchUserActivity;
import com.belrario.oa.searchUserOrShop.activity.SearchUserOrShopMainActivity;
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
import java.util.List;
import java.util.Map;

/** Find a colleague or a shop (workbench entry "txl001"): the search box of the colleagues tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    private static final String SEARCH = "/kyapi/cooperate/queryCooperateQueryVo";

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

    @Test
    public void searchShowsTheColleaguesFound() {
        // The grouped results are shown once the subscription accounts (OA 50039) are known.
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50039",
                Collections.singletonMap("data", Collections.singletonList(Collections.singletonMap("name", "News"))));
        Activity main = Robolectric.buildActivity(SearchUserOrShopMainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.search_tv).performClick();
        Activity screen = Host.next();
        assertTrue(screen instanceof SearchUserActivity);

        Map<String, Object> worker = new HashMap<>();
        worker.put("workerName", "Li Ming");
        worker.put("workerNo", "100300");
        worker.put("deptName", "Futian Branch");
        Map<String, Object> group = new HashMap<>();
        group.put("keyWordType", "4");
        group.put("data", Collections.singletonList(worker));
        backEnd.put(SEARCH, Collections.singletonList(group));
        ((EditText) screen.findViewById(R.id.search_edit)).setText("Li");
        Host.settle();

        List<BackEndStandIn.Recorded> searches = backEnd.requests(SEARCH);
        BackEndStandIn.Recorded sent = searches.get(searches.size() - 1);
        assertEquals("Li", sent.field("keyWords"));
        assertEquals("0", sent.field("keyWordType"));
        assertEquals("3021", sent.field("workerId"));
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("人员"));
        assertTrue(shown, shown.contains("Li Ming　Futian Branch"));
    }
}
