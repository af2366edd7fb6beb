package com.belrario.esf.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.belrario.esf.R;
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

/** 搜索分行, which the house detail opens to pick a key keeper's branch: each keyword's answer replaces the list. */
@RunWith(RobolectricTestRunner.class)
public class NewSearchBranchActivityTest {

    private static final String SEARCH = "/jjrplus/search/selectBranchByKeyWords";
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
    public void aKeywordWithNoBranchesEmptiesTheList() {
        Map<String, Object> branch = new HashMap<>();
        branch.put("deptName", "福田一分行");
        branch.put("deptNumber", "D01");
        branch.put("shopStatus", "5");
        backEnd.put(SEARCH, Collections.singletonList(branch));
        NewSearchBranchActivity search = Robolectric.buildActivity(NewSearchBranchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.edt_search_branch_search);
        ListView list = search.findViewById(R.id.listview_search);
        keyword.setText("福");
        Host.settle();
        assertEquals(1, list.getCount());

        backEnd.put(SEARCH, Collections.emptyList());
        keyword.setText("福田x");
        Host.settle();

        assertEquals("福田x", backEnd.requests(SEARCH).get(1).field("keyword"));
        assertEquals(0, list.getCount());
    }
}
