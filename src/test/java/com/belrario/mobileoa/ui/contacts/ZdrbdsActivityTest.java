package com.belrario.mobileoa.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.FrameLayout;

import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Rows;
import com.belrario.mobileoa.Sent;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.ui.contacts.activity.ZdrbdsActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Organisation tree (header entry of the address book): companies and their centres' people as the server sent them. */
@RunWith(RobolectricTestRunner.class)
public class ZdrbdsActivityTest {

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
        backEnd.putOa("40002", "50008", Collections.singletonMap("data",
                Arrays.asList(person("1001", "张三", "M1", "南山中心", "店长"), person("1002", "李四", "M1", "南山中心", "经纪人"),
                        person("1003", "王五", "M2", "福田中心", "经纪人"))));
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> person(String no, String name, String centreId, String centre, String duty) {
        Map<String, Object> p = new HashMap<>();
        p.put("workerNo", no);
        p.put("workerName", name);
        p.put("centreId", centreId);
        p.put("centreName", centre);
        p.put("obligation", duty);
        return p;
    }

    private static Map<String, Object> last(List<Map<String, Object>> sent) {
        return sent.get(sent.size() - 1);
    }

    /** From the address book's header entry. */
    private static Activity open() {
        Activity book = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        Host.settle();
        ListView list = (ListView) book.findViewById(R.id.pinnedSectionListView1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_zdrbds).performClick();
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof ZdrbdsActivity);
        return screen;
    }

    private static String tree(ExpandableListAdapter adapter, Context context) {
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            Rows.texts(adapter.getGroupView(g, true, null, new FrameLayout(context)), out);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                out.append("\n  ");
                Rows.texts(adapter.getChildView(g, c, false, null, new FrameLayout(context)), out);
            }
            out.append('\n');
        }
        return out.toString();
    }

    @Test
    public void peopleOfTheFirstCompanyAreShownByCentre() {
        Activity screen = open();
        String tree = tree(((ExpandableListView) screen.findViewById(R.id.expandlist)).getExpandableListAdapter(), screen);
        assertTrue(tree, tree.contains("南山中心 | 2"));
        assertTrue(tree, tree.contains("福田中心 | 1"));
        assertTrue(tree, tree.contains("张三") && tree.contains("店长"));
        assertEquals("C9", last(Sent.oa(backEnd, "50008")).get("oldId"));
    }

    @Test
    public void eachCentreIsListedOnceWhenSomeoneOfTheCompanyHasNoCentre() {
        backEnd.putOa("40002", "50008", Collections.singletonMap("data", Arrays.asList(
                person("1001", "张三", "M1", "南山中心", "店长"), person("1002", "李四", "M1", "南山中心", "经纪人"),
                person("1003", "王五", "M2", "福田中心", "经纪人"), person("1000", "赵总", "", "", "总经理"))));
        Activity screen = open();
        Host.settle();
        String tree = tree(((ExpandableListView) screen.findViewById(R.id.expandlist)).getExpandableListAdapter(), screen);
        assertTrue(tree, tree.contains("福田中心 | 1"));
        assertEquals(tree, 1, tree.split("南山中心", -1).length - 1);
    }

    @Test
    public void noCompanyFromTheServerIsToldOnTheTree() {
        backEnd.putOa("40002", "50007", Collections.singletonMap("data", Collections.emptyList()));
        open();
        assertEquals("公司信息获取失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchedNameIsAskedForAndItsPersonOpensTheDetail() {
        Activity screen = open();
        backEnd.putOa("40002", "50008", Collections.singletonMap("data",
                Collections.singletonList(person("1002", "李四", "M1", "南山中心", "经纪人"))));
        screen.findViewById(R.id.seach_layout).performClick();
        View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) search.findViewById(R.id.edt_contact_search)).setText("李");
        Host.settle();

        assertEquals("李", last(Sent.oa(backEnd, "50008")).get("userName"));
        ListView results = (ListView) search.findViewById(R.id.lv_searchinfo);
        assertTrue(Rows.of(results).contains("李四"));
        View row = results.getAdapter().getView(0, null, new FrameLayout(screen));
        row.findViewById(R.id.content).performClick();
        Host.settle();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("workerNo"));
    }
}
