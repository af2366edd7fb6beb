package com.belrario.cus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.cus.activity.ContactImportActivity;
import com.belrario.cus.activity.NewCusListActivity;
import com.belrario.cus.activity.RapidGroupActivity;
import com.belrario.cus.activity.SearchCluesActivity;
import com.belrario.cus.data.CrowdHomeCountEvent;
import com.belrario.oa.user.SignedIn;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.fragment.IndexKeyuanFragment;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/** The main screen's customer tab (KY001) as IndexActivity adds it: customers, clues, cooperation. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTabTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private FragmentActivity openCustomerTab() {
        Map<String, Object> counts = new HashMap<>();
        counts.put("sum", 10);
        counts.put("saleNum", 4);
        counts.put("rentNum", 3);
        counts.put("notNum", 3);
        backEnd.put("/kyapi/clientCrowd/getClientCrowdCount", counts);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IndexKeyuanFragment.getInstance()).commitAllowingStateLoss();
        Host.settle();
        return activity;
    }

    @Test
    public void cluesPageListsWhatTheServerSent() {
        backEnd.setAesKey("KYAPI_AES_KEY_PLACEHOLDER");
        Map<String, Object> clue = new HashMap<>();
        clue.put("id", "77");
        clue.put("remarkName", "王先生");
        clue.put("showTime", "10:30");
        backEnd.put("/kyapi/latent/selectPage", Collections.singletonList(clue));
        FragmentActivity activity = openCustomerTab();
        assertEquals("3021", backEnd.requests("/kyapi/latent/selectPage").get(0).field("workerId"));
        assertTrue(Host.screen(activity).contains("王先生"));
    }

    @Test
    public void refusedCluesListShowsTheServersMessage() {
        backEnd.putError("/kyapi/latent/selectPage", "500", "线索服务维护中");
        assertTrue(Host.screen(openCustomerTab()).contains("线索服务维护中"));
    }

    @Test
    public void customersPageShowsTheGroupsCountsAndCustomers() {
        Map<String, Object> group = new HashMap<>();
        group.put("crowdName", "沉默客户");
        group.put("userCount", 4);
        group.put("crowdIds", Arrays.asList("11"));
        Map<String, Object> crowds = new HashMap<>();
        crowds.put("saleCrowd", Collections.singletonList(group));
        backEnd.put("/kyapi/clientCrowd/getCrowdHomeCount", crowds);
        Map<String, Object> customer = new HashMap<>();
        customer.put("remarkName", "赵女士");
        customer.put("newDynamicDateStr", "05-06");
        customer.put("newDynamicContent", "看了两套房");
        customer.put("listStatus", 1);
        backEnd.put("/kyapi/customerWorker/getList", Collections.singletonList(customer));
        FragmentActivity activity = openCustomerTab();
        String screen = Host.screen(activity);
        assertTrue(screen.contains("客户总数10人，买客已分组4人，租客已分组3人，待分组3人。"));
        assertTrue(screen.contains("沉默客户"));
        assertTrue(screen.contains("赵女士"));
        assertTrue(screen.contains("05-06 看了两套房"));
        // A customer to maintain (待维护) carries its tag mark, drawn.
        View row = Host.shownWithText(activity.getWindow().getDecorView(), "赵女士");
        while (row.findViewById(R.id.img_dwh_tag) == null) {
            row = (View) row.getParent();
        }
        assertNotNull(Host.shownWithText(row, "待维护"));
        ImageView tag = row.findViewById(R.id.img_dwh_tag);
        assertTrue(tag.isShown());
        assertNotNull(tag.getDrawable());
    }

    /** 快速分组 with no customer to group on opening: a search that finds one lists it. */
    @Test
    public void rapidGroupSearchAfterAnEmptyListShowsTheCustomerFound() {
        backEnd.put("/kyapi/clientCrowd/getClientCrowdCount", Collections.singletonMap("notNum", 0));
        backEnd.put("/kyapi/clientCrowd/queryNotCrowdUser", Collections.emptyList());
        Activity screen = Robolectric.buildActivity(RapidGroupActivity.class).setup().get();
        Host.settle();
        Map<String, Object> customer = new HashMap<>();
        customer.put("cid", "C8");
        customer.put("userName", "王先生");
        backEnd.put("/kyapi/clientCrowd/queryNotCrowdUser", Collections.singletonList(customer));
        ((TextView) screen.findViewById(R.id.keywordViewEdit)).setText("王");
        Host.settle();
        assertEquals("王", backEnd.requests("/kyapi/clientCrowd/queryNotCrowdUser").get(1).field("keyword"));
        assertTrue(Host.screen(screen), Host.screen(screen).contains("王先生"));
    }

    /** 搜索线索 twice: a found clue without a name or message shows neither of the first search's clue. */
    @Test
    public void aSecondClueSearchShowsNothingOfTheFirstsClue() {
        backEnd.setAesKey("KYAPI_AES_KEY_PLACEHOLDER");
        Map<String, Object> clue = new HashMap<>();
        clue.put("id", "77");
        clue.put("remarkName", "王先生");
        clue.put("messageContent", "想看三房");
        backEnd.put("/kyapi/latent/selectPage", Collections.singletonList(clue));
        Activity search = Robolectric.buildActivity(SearchCluesActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.keywordView)).setText("王");
        Host.settle();
        assertTrue(Host.screen(search), Host.screen(search).contains("想看三房"));
        backEnd.put("/kyapi/latent/selectPage", Collections.singletonList(Collections.singletonMap("id", "78")));
        ((TextView) search.findViewById(R.id.keywordView)).setText("138");
        Host.settle();
        String shown = Host.screen(search);
        assertFalse(shown, shown.contains("王先生") || shown.contains("想看三房"));
    }

    /** A customer group's list: a long press on a customer offers its menu and does not also open the customer. */
    @Test
    public void aLongPressOnACustomerDoesNotAlsoOpenIt() {
        Map<String, Object> customer = new HashMap<>();
        customer.put("cid", "C5");
        customer.put("remarkName", "赵女士");
        backEnd.put("/kyapi/customerWorker/getList", Collections.singletonList(customer));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCusListActivity.class).putExtra("crowdId", "11");
        Activity list = Robolectric.buildActivity(NewCusListActivity.class, intent).setup().get();
        Host.settle();
        View name = Host.shownWithText(list.getWindow().getDecorView(), "赵女士");
        int[] at = new int[2];
        name.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        list.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        list.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        Host.settle();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theWashsAgentsStandSideBySide() {
        Map<String, Object> wash = new HashMap<>();
        wash.put("branchName", "福田一店");
        wash.put("branchWorkerId", "3021,3022");
        wash.put("receiveBranchName", "南山二店");
        wash.put("receiveBranchWorkerId", "501,502");
        wash.put("receiveBranchWorkerName", "张三,李四");
        wash.put("washStartTime", 0L);
        wash.put("washEndTime", 4102444800000L);
        wash.put("washStartTimeStr", "05-06 09:00");
        wash.put("washEndTimeStr", "2100-01-01 00:00");
        backEnd.put("/kyapi/customerWash/selectClosestCustomerBranchWash", wash);
        FragmentActivity activity = openCustomerTab();

        Host.tap(activity, Host.shownWithText(activity.getWindow().getDecorView(), "去洗客"));
        Host.settle();
        Activity screen = Host.next();

        View names = screen.findViewById(R.id.recycler_names);
        View first = Host.shownWithText(names, "张三");
        View second = Host.shownWithText(names, "李四");
        Host.assertBeside(first, second, names);
    }

    /** The agent is in the receiving branch, and the washing branch has an agent whose id merely starts with the agent's. */
    @Test
    public void aWashFromAnotherBranchListsThatBranchsAgents() {
        Map<String, Object> wash = new HashMap<>();
        wash.put("branchName", "福田一店");
        wash.put("branchWorkerId", "30210,3022");
        wash.put("branchWorkerName", "王五,赵六");
        wash.put("receiveBranchName", "南山二店");
        wash.put("receiveBranchWorkerId", "3021,502");
        wash.put("receiveBranchWorkerName", "张三,李四");
        wash.put("washStartTime", 0L);
        wash.put("washEndTime", 4102444800000L);
        wash.put("washStartTimeStr", "05-06 09:00");
        wash.put("washEndTimeStr", "2100-01-01 00:00");
        backEnd.put("/kyapi/customerWash/selectClosestCustomerBranchWash", wash);
        FragmentActivity activity = openCustomerTab();

        Host.tap(activity, Host.shownWithText(activity.getWindow().getDecorView(), "去洗客"));
        Host.settle();
        Activity screen = Host.next();

        assertEquals("福田一店", ((TextView) screen.findViewById(R.id.topTitle)).getText().toString());
        assertNotNull(Host.shownWithText(screen.findViewById(R.id.recycler_names), "王五"));
    }

    /** 导入通讯录 (the tab's import entry): a Hong Kong number whose own digits repeat 852 is added whole. */
    @Test
    public void anImportedHongKongNumberIsSentWhole() {
        backEnd.setAesKey("AES_KEY_PLACEHOLDER");
        Map<String, Object> contact = new HashMap<>();
        contact.put("id", "C");
        contact.put("name", "陈先生");
        contact.put("phones", "[\"+852 1238 5212\"]");
        backEnd.put("/kyapi/customer/queryAddressBook", Collections.singletonList(contact));
        Map<String, Object> source = new HashMap<>();
        source.put("name", "朋友介绍");
        source.put("value", "3");
        backEnd.put("/kyapi/customer/getRegisterProp",
                Collections.singletonMap("signFrom", Collections.singletonList(source)));
        // Refused, so no screen left open by another test hears of a customer added.
        backEnd.putError("/kyapi/customer/saveFastCustomer", "1", "客户已存在");
        FragmentActivity imports = Robolectric.buildActivity(ContactImportActivity.class).setup().get();
        Host.settle();

        ListView contacts = imports.findViewById(R.id.list_members);
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.tv_add).performClick();
        Host.settle();
        View sheet = null;
        for (Fragment shown : imports.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DialogFragment) {
                sheet = shown.getView();
            }
        }
        sheet.findViewById(R.id.cb_man).performClick();
        GridView sources = sheet.findViewById(R.id.kehulaiyuans);
        sources.getAdapter().getView(0, null, sources).findViewById(R.id.title).performClick();
        sheet.findViewById(R.id.tv_subs).performClick();
        Host.settle();

        assertEquals("+852-12385212",
                backEnd.requests("/kyapi/customer/saveFastCustomer").get(0).field("phoneNumber"));
    }

    /** 全部 > 更多筛选: a look count range sent, then its lower bound cleared and sent again, goes without that bound. */
    @Test
    public void aClearedLookCountBoundIsNoLongerSent() {
        backEnd.setAesKey("AES_KEY_PLACEHOLDER");
        View all = find(openCustomerTab().getSupportFragmentManager(), NewAllCusFragment.class).getView();
        ((TextView) all.findViewById(R.id.edit_nin_number)).setText("2");
        ((TextView) all.findViewById(R.id.edit_max_number)).setText("5");
        all.findViewById(R.id.submit).performClick();
        Host.settle();
        ((TextView) all.findViewById(R.id.edit_nin_number)).setText("");
        all.findViewById(R.id.submit).performClick();
        Host.settle();
        List<BackEndStandIn.Recorded> sent = backEnd.requests("/kyapi/customerWorker/getList");
        assertEquals("", sent.get(sent.size() - 1).field("bandLookNumberStart"));
        assertEquals("5", sent.get(sent.size() - 1).field("bandLookNumberEnd"));
    }

    /** 其他: the second group picked, then the groups come again with only the first: its customers are asked for. */
    @Test
    public void aPickedGroupGoneFromTheGroupsFallsBackToTheFirst() {
        backEnd.setAesKey("KYAPI_AES_KEY_PLACEHOLDER");
        backEnd.put("/kyapi/clientCrowd/getCrowdHomeCount",
                Collections.singletonMap("customCrowd", Arrays.asList(group("家人", "21"), group("同事", "22"))));
        FragmentActivity activity = openCustomerTab();
        ViewGroup groups = find(activity.getSupportFragmentManager(), NewOtherGroupCusListFragment.class).getView().findViewById(R.id.crowdAliaLayout);
        groups.getChildAt(1).findViewById(R.id.title).performClick();
        Host.settle();
        int before = backEnd.requests("/kyapi/customerWorker/getList").size();
        backEnd.put("/kyapi/clientCrowd/getCrowdHomeCount",
                Collections.singletonMap("customCrowd", Collections.singletonList(group("家人", "21"))));
        EventBus.getDefault().post(new CrowdHomeCountEvent());
        Host.settle();
        List<BackEndStandIn.Recorded> lists = backEnd.requests("/kyapi/customerWorker/getList");
        List<String> asked = new ArrayList<>();
        for (BackEndStandIn.Recorded list : lists.subList(before, lists.size())) {
            asked.add(list.field("crowdId"));
        }
        assertTrue(asked.toString(), asked.contains("21") && !asked.contains("22"));
    }

    /** 线索: a clue given up with a reason, once the server takes it, leaves the list. */
    @Test
    public void anAbandonedClueLeavesTheList() {
        backEnd.setAesKey("KYAPI_AES_KEY_PLACEHOLDER");
        backEnd.put("/kyapi/latent/selectPage", Collections.singletonList(clue("77", "王先生")));
        FragmentActivity activity = openCustomerTab();
        View row = Host.shownWithText(activity.getWindow().getDecorView(), "王先生");
        while (row.findViewById(R.id.fangqibtn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.fangqibtn).performClick();
        Host.settle();
        View sheet = find(activity.getSupportFragmentManager(), "abandon").getView();
        Host.shownWithText(sheet, "同行").performClick();
        backEnd.put("/kyapi/latent/selectPage", Collections.singletonList(clue("78", "李女士")));
        sheet.findViewById(R.id.btn_ok).performClick();
        Host.settle();
        String screen = Host.screen(activity);
        assertTrue(screen, screen.contains("李女士"));
        assertFalse(screen, screen.contains("王先生"));
    }

    private static Map<String, Object> group(String name, String id) {
        Map<String, Object> group = new HashMap<>();
        group.put("crowdName", name);
        group.put("crowdIds", Collections.singletonList(id));
        return group;
    }

    private static Map<String, Object> clue(String id, String name) {
        Map<String, Object> clue = new HashMap<>();
        clue.put("id", id);
        clue.put("remarkName", name);
        return clue;
    }

    /** The fragment of this class, or with this tag, among the screen's fragments and theirs. */
    private static Fragment find(FragmentManager manager, Object classOrTag) {
        for (Fragment shown : manager.getFragments()) {
            if (classOrTag instanceof Class ? ((Class<?>) classOrTag).isInstance(shown) : classOrTag.equals(shown.getTag())) {
                return shown;
            }
            Fragment inner = find(shown.getChildFragmentManager(), classOrTag);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
