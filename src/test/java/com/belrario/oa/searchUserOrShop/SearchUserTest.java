package com.belrario.oa.searchUserOrShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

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

import java.util.Arrays;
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
        backEnd.put("/kyapi/cooperate/queryPersonLabels", Arrays.asList("沟通强", "带看多"));
        Activity main = Robolectric.buildActivity(SearchUserOrShopMainActivity.class).setup().get();
        Host.settle();
        ViewGroup tags = main.findViewById(R.id.recyclerTags);
        Host.assertFirstTwoSideBySide(tags);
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

    /** The group list of the page the pager shows: the one that stands on the screen. */
    private static ExpandableListView onScreen(View view) {
        if (view instanceof ExpandableListView && view.isShown() && Host.place(view).left >= 0
                && Host.place(view).left < view.getRootView().getWidth()) {
            return (ExpandableListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpandableListView found = onScreen(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 找群组 → 服务号订阅号 → 分线通知 → 进线列表: the lead tags stand side by side over the list. */
    @Test
    public void branchLineTagsStandSideBySide() {
        Map<String, Object> branchLine = new HashMap<>();
        branchLine.put("aNumber", "servenumber000015");
        branchLine.put("name", "分线通知");
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50039", Collections.singletonMap("data", Collections.singletonList(branchLine)));
        Activity main = Robolectric.buildActivity(SearchUserOrShopMainActivity.class).setup().get();
        Host.settle();
        Host.tap(main, Host.shownWithText(main.getWindow().getDecorView(), "找群组"));
        Host.settle();
        Host.frames(main);
        ExpandableListView groups = onScreen(main.getWindow().getDecorView());
        Host.tap(main, Host.shownWithText(groups, "服务号订阅号"));
        Host.settle();
        Host.tap(main, Host.shownWithText(groups, "分线通知"));
        Host.settle();
        Activity branch = Host.next();
        Host.tap(branch, Host.shownWithText(branch.getWindow().getDecorView(), "进线列表"));
        Host.settle();
        Host.frames(branch);

        ViewGroup tags = branch.findViewById(R.id.recyclerTags);
        Host.assertFirstTwoSideBySide(tags);
    }

    @Test
    public void findTheRightPersonRowsReadHeadThenNameOverDuty() {
        Map<String, Object> worker = new HashMap<>();
        worker.put("workerName", "Li Ming");
        // a number the rows look up no level badges for
        worker.put("workerNo", "fcwhx100300");
        worker.put("obligation", "置业顾问");
        worker.put("centreName", "南山大区");
        Map<String, Object> group = new HashMap<>();
        group.put("deptName", "南山一店");
        group.put("spawVoList", Arrays.asList(worker, worker));
        Map<String, Object> company = Collections.singletonMap("groupList", Collections.singletonList(group));
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50005", Collections.singletonMap("data",
                Collections.singletonMap("information", Collections.singletonList(company))));
        // the subscription accounts (OA 50039), which the page reads as it opens
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50039",
                Collections.singletonMap("data", Collections.singletonList(Collections.singletonMap("name", "News"))));
        Activity main = Robolectric.buildActivity(SearchUserOrShopMainActivity.class).setup().get();
        Host.settle();
        Host.tap(main, Host.shownWithText(main.getWindow().getDecorView(), "找对人"));
        Host.settle();
        Host.frames(main);
        ExpandableListView groups = onScreen(main.getWindow().getDecorView());
        assertTrue(Host.screen(main), groups != null);
        Host.tap(main, groups.getChildAt(0));
        Host.settle();

        View row = groups.getChildAt(1);
        View head = row.findViewById(R.id.head);
        View name = row.findViewById(R.id.workerName);
        View duty = row.findViewById(R.id.obligation);
        assertEquals("Li Ming", ((TextView) name).getText().toString());
        assertTrue("head left of the name", Host.place(head).right <= Host.place(name).left);
        assertTrue("name above the duty", Host.place(name).bottom <= Host.place(duty).top);
        assertTrue("duty beside the head", Host.place(duty).top < Host.place(head).bottom);
    }
}
