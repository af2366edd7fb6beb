package com.belrario.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrario.approval.activity.ExpandApproveReportActivity;
import com.belrario.approval.activity.MyApplyActivity;
import com.belrario.approval.activity.MyApplyDetailWebActivity;
import com.belrario.approval.activity.MyApplyWebActivity;
import com.belrario.approval.config.UrlSuffixConstant;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** My approvals: the to-do / my-applications lists, and the opening of one item. */
@RunWith(RobolectricTestRunner.class)
public class MyApprovalsTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        backEnd.put(UrlSuffixConstant.GET_STATUS, Collections.emptyList());
        backEnd.put(UrlSuffixConstant.GET_TYPE, Collections.emptyList());
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> item(int applyId, String title, String status) {
        Map<String, Object> item = map("applyId", applyId, "title", title, "statusDesc", status,
                "flowName", "拓展审批", "applyTime", "2026-12-01 09:30");
        return item;
    }

    @Test
    public void toDoListShowsWhatTheServerSentAndOpensAnItemToApprove() {
        backEnd.put(UrlSuffixConstant.MY_TODO, Arrays.asList(item(77, "拓展报告-南山店", "审批中"),
                item(78, "拓展报告-福田店", "已同意")));
        MyApplyActivity list = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        Host.settle();
        String screen = Host.screen(list);
        assertTrue(screen, screen.contains("拓展报告-南山店") && screen.contains("拓展报告-福田店"));
        BackEndStandIn.Recorded sent = backEnd.requests(UrlSuffixConstant.MY_TODO).get(0);
        assertEquals("3021", sent.field("workerId"));
        assertEquals("2", sent.field("approvalStatus"));

        ListView rows = list.findViewById(R.id.approve_apply_view_listview);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ExpandApproveReportActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(77, open.getIntExtra("applyId", -1));
        assertEquals(0, open.getIntExtra("type", -1));
    }

    @Test
    public void myApplicationsTabAsksForTheWorkersOwnApplications() {
        backEnd.put(UrlSuffixConstant.MY_TODO, Collections.emptyList());
        backEnd.put(UrlSuffixConstant.MY_APPLY, Arrays.asList(item(90, "拓展报告-罗湖店", "审批中")));
        MyApplyActivity list = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        Host.settle();
        list.findViewById(R.id.approve_my_txt_tag_apply).performClick();
        Host.settle();
        assertEquals("3021", backEnd.requests(UrlSuffixConstant.MY_APPLY).get(0).field("applyWorkerId"));
        assertTrue(Host.screen(list).contains("拓展报告-罗湖店"));
    }

    @Test
    public void aRowTappedRightAfterSwitchingTabsOpensTheRowShown() {
        backEnd.put(UrlSuffixConstant.MY_TODO, Arrays.asList(item(77, "拓展报告-南山店", "审批中")));
        backEnd.put(UrlSuffixConstant.MY_APPLY, Collections.emptyList());
        MyApplyActivity list = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        Host.settle();
        list.findViewById(R.id.approve_my_txt_tag_apply).performClick();
        // tapped before the reply for 我的申请 has come back
        ListView rows = list.findViewById(R.id.approve_apply_view_listview);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(77, open.getIntExtra("applyId", -1));
        Host.settle();
    }

    @Test
    public void serverErrorOnTheListIsShown() {
        backEnd.putError(UrlSuffixConstant.MY_TODO, "500", "查询待办失败");
        Robolectric.buildActivity(MyApplyActivity.class).setup();
        Host.settle();
        assertEquals("查询待办失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workbenchApprovalPageLoadsTheToDoPageAndOpensADetail() {
        MyApplyWebActivity web = Robolectric.buildActivity(MyApplyWebActivity.class).setup().get();
        Host.settle();
        com.tencent.smtt.sdk.WebView page = web.findViewById(R.id.content_webview);
        assertEquals(backEnd.url() + UrlSuffixConstant.MY_TODO_WEB, page.getUrl());
        web.findViewById(R.id.approve_my_txt_tag_apply).performClick();
        assertEquals(backEnd.url() + UrlSuffixConstant.MY_APPLY_WEB, page.getUrl());

        web.jsDetail("/workflowplatform/mobileIndex/toDetail?applyId=90");
        Activity detail = Host.next();
        assertTrue(detail instanceof MyApplyDetailWebActivity);
        assertEquals(backEnd.url() + "/workflowplatform/mobileIndex/toDetail?applyId=90",
                ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.content_webview)).getUrl());
    }

    @Test
    public void aDetailClosedOnMyApplicationsSwitchesTheWorkbenchPageAndItsNextDetail() {
        MyApplyWebActivity web = Robolectric.buildActivity(MyApplyWebActivity.class).setup().get();
        Host.settle();
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), MyApplyDetailWebActivity.class)
                .putExtra("url", "/workflowplatform/mobileIndex/toDetail?applyId=90").putExtra("type", 2);
        Robolectric.buildActivity(MyApplyDetailWebActivity.class, opened).setup().get().jsBack();
        Host.settle();
        com.tencent.smtt.sdk.WebView page = web.findViewById(R.id.content_webview);
        assertEquals(backEnd.url() + UrlSuffixConstant.MY_APPLY_WEB, page.getUrl());

        web.jsDetail("/workflowplatform/mobileIndex/toDetail?applyId=91");
        assertEquals(2, Host.next().getIntent().getIntExtra("type", -1));
    }

    @Test
    public void onlyTheWorkbenchsOwnPagesMayOpenAScreen() {
        MyApplyWebActivity web = Robolectric.buildActivity(MyApplyWebActivity.class).setup().get();
        Host.settle();
        com.tencent.smtt.sdk.WebView page = web.findViewById(R.id.content_webview);
        page.getWebViewClient().onPageStarted(page, "http://other.example/x", null);
        web.toAppactivity(MyApplyDetailWebActivity.class.getName(), "{\"url\":\"/a\"}", "cb");
        assertNull(org.robolectric.Shadows.shadowOf(web).getNextStartedActivity());
        page.getWebViewClient().onPageStarted(page, backEnd.url() + UrlSuffixConstant.MY_TODO_WEB, null);
        web.toAppactivity(MyApplyDetailWebActivity.class.getName(), "{\"url\":\"/a\"}", "cb");
        assertEquals("/a", org.robolectric.Shadows.shadowOf(web).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void onlyTheDetailsOwnPagesMayOpenAScreen() {
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), MyApplyDetailWebActivity.class)
                .putExtra("url", "/workflowplatform/mobileIndex/toDetail?applyId=90").putExtra("type", 1);
        MyApplyDetailWebActivity detail = Robolectric.buildActivity(MyApplyDetailWebActivity.class, opened).setup().get();
        com.tencent.smtt.sdk.WebView page = detail.findViewById(R.id.content_webview);
        page.getWebViewClient().onPageStarted(page, "http://other.example/x", null);
        detail.toAppactivity(MyApplyDetailWebActivity.class.getName(), "{\"url\":\"/a\"}", "cb");
        assertNull(org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
        page.getWebViewClient().onPageStarted(page, page.getUrl(), null);
        detail.toAppactivity(MyApplyDetailWebActivity.class.getName(), "{\"url\":\"/a\"}", "cb");
        assertEquals("/a", org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aDetailPageOnAnotherHostIsNotGivenTheUserInfo() {
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), MyApplyDetailWebActivity.class)
                .putExtra("url", "/workflowplatform/mobileIndex/toDetail?applyId=90").putExtra("type", 1);
        MyApplyDetailWebActivity detail = Robolectric.buildActivity(MyApplyDetailWebActivity.class, opened).setup().get();
        com.tencent.smtt.sdk.WebView page = detail.findViewById(R.id.content_webview);
        MyApplyDetailWebActivity other = Robolectric.buildActivity(MyApplyDetailWebActivity.class,
                new Intent(opened).putExtra("url", "http://other.example/x")).setup().get();
        other.loadUserInfo();
        Host.settle();
        assertEquals("http://other.example/x", ((com.tencent.smtt.sdk.WebView) other.findViewById(R.id.content_webview)).getUrl());
        detail.loadUserInfo();
        Host.settle();
        assertTrue(page.getUrl(), page.getUrl().startsWith("javascript:setUserInfo("));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
