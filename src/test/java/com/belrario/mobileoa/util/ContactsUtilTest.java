package com.belrario.mobileoa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Rows;
import com.belrario.mobileoa.ui.contacts.ContactsActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The centres of the organisation tree (header entry of the address book), from the company's people. */
@RunWith(RobolectricTestRunner.class)
public class ContactsUtilTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        backEnd.putOa("40001", "50025", Collections.singletonMap("data", Collections.emptyList()));
        Map<String, Object> company = new HashMap<>();
        company.put("cmShortName", "深圳公司");
        company.put("oldId", "C9");
        backEnd.putOa("40002", "50007", Collections.singletonMap("data", Collections.singletonList(company)));
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> person(String no, String name, String centreId, String centre) {
        Map<String, Object> p = new HashMap<>();
        p.put("workerNo", no);
        p.put("workerName", name);
        p.put("centreId", centreId);
        p.put("centreName", centre);
        return p;
    }

    @Test
    public void eachCentreIsListedOnceWhenSomeoneOfTheCompanyHasNoCentre() {
        backEnd.putOa("40002", "50008", Collections.singletonMap("data", Arrays.asList(
                person("1001", "张三", "M1", "南山中心"), person("1002", "李四", "M1", "南山中心"),
                person("1003", "王五", "M2", "福田中心"), person("1000", "赵总", "", ""))));
        Activity book = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        Host.settle();
        ListView list = (ListView) book.findViewById(R.id.pinnedSectionListView1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_zdrbds).performClick();
        Activity tree = Host.next();
        Host.settle();
        ExpandableListAdapter adapter = ((ExpandableListView) tree.findViewById(R.id.expandlist)).getExpandableListAdapter();
        StringBuilder centres = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            Rows.texts(adapter.getGroupView(g, false, null, new FrameLayout(tree)), centres);
            centres.append('\n');
        }
        assertTrue(centres.toString(), centres.toString().contains("福田中心 | 1"));
        assertEquals(centres.toString(), 1, centres.toString().split("南山中心", -1).length - 1);
    }
}
