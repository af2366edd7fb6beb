package com.belrario.oa.searchUserOrShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belrario.basicui.dropdownmenu.BasicDropDownMenu;
import com.belrario.chat.main.activity.DZSeachMsgListActivity;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.AccountsDao;
import com.belrario.host.Host;
import com.belrario.mobileoa.ui.contacts.ContactsActivity;
import com.belrario.mobileoa.ui.contacts.activity.LabelManageActivity;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.searchUserOrShop.activity.SearchUserActivity;
import com.belrario.oa.searchUserOrShop.activity.SearchUserOrShopMainActivity;
import com.belrario.oa.user.SignedIn;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Find a colleague or a shop (workbench entry "txl001"): the search box of the colleagues tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    private static final String SEARCH = "/kyapi/cooperate/queryCooperateQueryVo";
    private static final String BRANCH_LINE_LIST = "/kyapi/branchRefer/selectBranchReferList";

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

    @Test
    public void colleaguesFoundShowWhenNoSubscriptionAccountExists() {
        // Neither the local table nor the server (OA 50039) holds a subscription account.
        AccountsDao.getInstance(RuntimeEnvironment.getApplication()).getAccountInformatEntityDao().deleteAll();
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50039", Collections.singletonMap("data", Collections.emptyList()));
        Map<String, Object> worker = new HashMap<>();
        worker.put("workerName", "Li Ming");
        worker.put("workerNo", "100300");
        worker.put("deptName", "Futian Branch");
        Map<String, Object> group = new HashMap<>();
        group.put("keyWordType", "4");
        group.put("data", Collections.singletonList(worker));
        backEnd.put(SEARCH, Collections.singletonList(group));
        Activity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        Host.settle();
        ((EditText) screen.findViewById(R.id.search_edit)).setText("Li");
        Host.settle();
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("Li Ming　Futian Branch"));
    }

    /**
     * 通讯录 → 找人合作 → 搜索经纪人或门店: 找同事, opened with no fromType, shows 标签 at the title's right,
     * whole on the screen, and a finger on it opens the label manager.
     */
    @Test
    public void addressBookPartnerSearchShowsTheLabelsEntry() {
        backEnd.putOa("40001", "50025", Collections.singletonMap("data", Collections.emptyList()));
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50039",
                Collections.singletonMap("data", Collections.singletonList(Collections.singletonMap("name", "News"))));
        Activity book = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        Host.settle();
        Host.scrollToAndTap(book, book.findViewById(R.id.layout_zrhz));
        Activity partners = Host.next();
        Host.tap(partners, Host.shownWithText(partners.getWindow().getDecorView(), "搜索经纪人或门店"));
        Host.settle();
        Activity main = Host.next();
        TextView labels = main.findViewById(R.id.titleRight);
        Rect at = Host.place(labels);
        assertTrue(Host.screen(main) + at, labels.isShown() && "标签".equals(labels.getText().toString()) && at.width() > 0
                && at.left >= 0 && at.right <= labels.getRootView().getWidth());
        Host.tap(main, labels);
        Host.settle();
        assertEquals(LabelManageActivity.class.getName(), SignedIn.startedClass());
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

    /**
     * Workbench 找人搜店 → 找群组 → 服务号订阅号 → 分线通知 → 进线列表: the lead tags stand side by side,
     * equally high, the second carrying its count as a badge at its top-right corner, beyond its words; a
     * tap on a lead opens its chats, as no branch or date panel lies over the list; the no-data words show on an empty answer only.
     */
    @Test
    public void branchLineLeadsOpenAndTheTagCountIsABadge() {
        Map<String, Object> branchLine = new HashMap<>();
        branchLine.put("aNumber", "servenumber000015");
        branchLine.put("name", "分线通知");
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50039", Collections.singletonMap("data", Collections.singletonList(branchLine)));
        Map<String, Object> shop = new HashMap<>();
        shop.put("branchId", "B7");
        shop.put("branchName", "南山一店");
        shop.put("empModels", Collections.emptyList());
        backEnd.put("/kyapi/branchRefer/getBranchWorker", Collections.singletonList(shop));
        Map<String, Object> counts = new HashMap<>();
        counts.put("activeRefer", 2);
        counts.put("havePhone", 0);
        counts.put("highScore", 0);
        counts.put("sendHouseNotPhone", 5);
        backEnd.put("/kyapi/branchRefer/selectBranchReferCount", counts);
        List<Map<String, Object>> leads = new ArrayList<>();
        for (String[] l : new String[][]{{"Chen", "yx801"}, {"Wang", "yx802"}}) {
            Map<String, Object> lead = new HashMap<>();
            lead.put("remarkName", l[0]);
            lead.put("yxId", l[1]);
            lead.put("workerName", "Li Ming");
            lead.put("workerNo", "100200");
            lead.put("workerId", "3021");
            leads.add(lead);
        }
        backEnd.put(BRANCH_LINE_LIST, leads);
        IndexGZTFragmentTest.openTile("找人搜店");
        Activity main = Host.next();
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
        assertEquals("the tags are equally high", tags.getChildAt(0).getHeight(), tags.getChildAt(1).getHeight());
        TextView badge = tags.getChildAt(1).findViewById(R.id.tv_red_spot);
        Rect tag = Host.place(tags.getChildAt(1).findViewById(R.id.tv_tag));
        Rect spot = Host.place(badge);
        assertTrue("badge " + spot + " at the top-right corner of " + tag + ", beyond its words", badge.isShown()
                && "5".equals(badge.getText().toString()) && tag.right <= spot.left && spot.top <= tag.top && tag.top < spot.bottom);

        assertNull(Host.screen(branch), Host.shownWithText(branch.getWindow().getDecorView(), "暂无数据"));
        Host.tap(branch, Host.shownWithText(branch.getWindow().getDecorView(), "Chen"));
        Host.settle();
        Intent opened = SignedIn.started();
        assertEquals(DZSeachMsgListActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        assertEquals("yx801", opened.getStringExtra("sessionId"));

        backEnd.put(BRANCH_LINE_LIST, Collections.emptyList());
        Host.tap(branch, Host.shownWithText(tags, "经纪人未回复"));
        Host.settle();
        assertNotNull(Host.screen(branch), Host.shownWithText(branch.getWindow().getDecorView(), "暂无数据"));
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

    /** The drop-down menu that stands on the screen. */
    private static BasicDropDownMenu menuOnScreen(View view) {
        if (view instanceof BasicDropDownMenu && view.isShown() && Host.place(view).left >= 0
                && Host.place(view).left < view.getRootView().getWidth()) {
            return (BasicDropDownMenu) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BasicDropDownMenu found = menuOnScreen(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 找同事: the 标签 tab opens on the tags the server gave (OA 50018) without a no-data word, and confirming the
     * 筛选 panel leaves the 排序 tab as it was.
     */
    @Test
    public void colleagueTagAndFilterTabsAnswerForThemselves() {
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50039",
                Collections.singletonMap("data", Collections.singletonList(Collections.singletonMap("name", "News"))));
        Map<String, Object> tag = new HashMap<>();
        tag.put("id", 7);
        tag.put("name", "沟通强");
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50018", Collections.singletonMap("data", Collections.singletonList(tag)));
        Activity main = Robolectric.buildActivity(SearchUserOrShopMainActivity.class).setup().get();
        Host.settle();
        Host.frames(main);
        View menu = menuOnScreen(main.getWindow().getDecorView());
        assertTrue(Host.screen(main), menu != null);
        Host.tap(main, Host.shownWithText(menu, "标签"));
        Host.settle();
        assertNotEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        Host.tap(main, Host.shownWithText(menu, "筛选"));
        Host.settle();
        Host.tap(main, Host.shownWithText(menu, "确定"));
        Host.settle();
        assertNotNull(Host.screen(main), Host.shownWithText(menu, "排序"));
        assertNotNull(Host.screen(main), Host.shownWithText(menu, "筛选"));
    }

    /** 找对人: a department whose member list is empty shows with the count 0. */
    @Test
    public void findTheRightPersonShowsADepartmentWithoutMembers() {
        Map<String, Object> group = new HashMap<>();
        group.put("deptName", "南山一店");
        group.put("spawVoList", Collections.emptyList());
        Map<String, Object> company = Collections.singletonMap("groupList", Collections.singletonList(group));
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50005", Collections.singletonMap("data",
                Collections.singletonMap("information", Collections.singletonList(company))));
        backEnd.putOa(ServiceCode.GROUP.getValue(), "50039",
                Collections.singletonMap("data", Collections.singletonList(Collections.singletonMap("name", "News"))));
        Activity main = Robolectric.buildActivity(SearchUserOrShopMainActivity.class).setup().get();
        Host.settle();
        Host.tap(main, Host.shownWithText(main.getWindow().getDecorView(), "找对人"));
        Host.settle();
        Host.frames(main);
        ExpandableListView groups = onScreen(main.getWindow().getDecorView());
        assertTrue(Host.screen(main), groups != null);
        assertNotNull(Host.screen(main), Host.shownWithText(groups, "0"));
    }
}
