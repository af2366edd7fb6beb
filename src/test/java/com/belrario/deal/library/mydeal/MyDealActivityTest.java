package com.belrario.deal.library.mydeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.activity.WebViewActivity;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.utils.InJavaScript;
import com.belrario.deal.library.base.widget.BaseDialogFragment;
import com.belrario.deal.library.mydeal.activity.MyDealActivity;
import com.belrario.deal.library.mydeal.activity.SeachDealActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** My deals: the list (drafts first), a deal's detail page and its documents, and the deal search. */
@RunWith(RobolectricTestRunner.class)
public class MyDealActivityTest {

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

    private static Map<String, Object> deal(String id, String wymc, Integer jyzt) {
        Map<String, Object> deal = new HashMap<>();
        deal.put("id", id);
        deal.put("wymc", wymc);
        deal.put("gzdh", "GZ" + id);
        deal.put("cjlx", "4");
        deal.put("cjj", "1500000");
        deal.put("jyzt", jyzt);
        return deal;
    }

    private Activity myDeals() {
        Activity screen = Robolectric.buildActivity(MyDealActivity.class).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void myDealsShowDraftsFirstThenTheWorkersDeals() {
        backEnd.put("/jjscj/app/getDraftLists", Collections.singletonList(deal("5", "Draft Court 1-101", null)));
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", Collections.singletonList(deal("77", "Sunny Garden 3-201", 1))));
        String shown = Host.screen(myDeals());

        assertTrue(shown, shown.indexOf("Draft Court 1-101") < shown.indexOf("Sunny Garden 3-201"));
        assertTrue(shown, shown.contains("草稿") && shown.contains("进行中"));
        Map<?, ?> sent = JSON.parseObject(backEnd.requests(DealUrl.DEALLIST).get(0).field("data"));
        assertEquals("3021", sent.get("workerId"));
        assertEquals(1, sent.get("currPage"));
    }

    @Test
    public void tappingASignedSecondHandDealOpensItsDetailPage() {
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", Collections.singletonList(deal("77", "Sunny Garden 3-201", 6))));
        RecyclerView list = myDeals().findViewById(R.id.recyclerView_mydeal);
        list.getChildAt(0).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backEnd.url() + "/jjscj/redirect/info?cjId=77&workerId=3021", next.getStringExtra("url"));
    }

    @Test
    public void aLinkToAnotherSiteInADealsPageOpensInTheBrowser() {
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", Collections.singletonList(deal("77", "Sunny Garden 3-201", 6))));
        ((RecyclerView) myDeals().findViewById(R.id.recyclerView_mydeal)).getChildAt(0).performClick();
        com.tencent.smtt.sdk.WebView page = Host.next().findViewById(R.id.webView);

        page.getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/x");

        assertNotEquals("http://other.example/x", page.getUrl());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/x", browser.getDataString());
    }

    private static Map<String, Object> documents(String name, String file) {
        Map<String, Object> group = new HashMap<>();
        group.put("name", name);
        group.put("list", Collections.singletonList(Collections.singletonMap("fileName", file)));
        return group;
    }

    @Test
    public void eachDocumentGroupsHeadingStandsAboveItsFiles() {
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", Collections.singletonList(deal("77", "Sunny Garden 3-201", 6))));
        backEnd.put("/jjscj/appcjzl/getListBytype", Arrays.asList(documents("身份证明", "买方身份证.jpg"), documents("产权证明", "房产证.jpg")));
        ((RecyclerView) myDeals().findViewById(R.id.recyclerView_mydeal)).getChildAt(0).performClick();
        com.tencent.smtt.sdk.WebView page = Host.next().findViewById(R.id.webView);
        // the deal page's 电子档资料 button
        ((InJavaScript) shadowOf((WebView) page.getView()).getJavascriptInterface("injs")).runOnAndroidCjZl("77", "1");
        String shown = Host.screen(Host.next());

        int heading1 = shown.indexOf("身份证明"), file1 = shown.indexOf("买方身份证.jpg");
        int heading2 = shown.indexOf("产权证明"), file2 = shown.indexOf("房产证.jpg");
        assertTrue(shown, -1 < heading1 && heading1 < file1 && file1 < heading2 && heading2 < file2);
    }

    @Test
    public void refusedListShowsTheServersMessage() {
        backEnd.putError(DealUrl.DEALLIST, "500", "成交查询失败");
        myDeals();
        assertEquals("成交查询失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchSendsTheKeywordAndListsTheMatches() {
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", Collections.singletonList(deal("77", "Sunny Garden 3-201", 1))));
        Activity screen = Robolectric.buildActivity(SeachDealActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.keywordView)).setText("Sunny");
        Host.settle();

        assertTrue(Host.screen(screen).contains("Sunny Garden 3-201"));
        assertEquals("Sunny", JSON.parseObject(backEnd.requests(DealUrl.DEALLIST).get(0).field("data")).get("keyWord"));
        ((EditText) screen.findViewById(R.id.keywordView)).setText("");
        Host.settle();
        assertEquals(1, backEnd.requests(DealUrl.DEALLIST).size());
        assertTrue(!Host.screen(screen).contains("Sunny Garden 3-201"));
    }

    @Test
    public void loadingMoreAfterReturningToTheListAsksForTheNextPage() {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            page.add(deal("" + i, "Sunny Garden 3-20" + i, 1));
        }
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", page));
        ActivityController<MyDealActivity> deals = Robolectric.buildActivity(MyDealActivity.class).setup();
        Host.settle();
        RecyclerView list = deals.get().findViewById(R.id.recyclerView_mydeal);
        list.scrollBy(0, 100000);
        Host.settle();
        // back from a deal's page
        deals.pause().resume();
        list.scrollBy(0, 100000);
        Host.settle();

        List<BackEndStandIn.Recorded> sent = backEnd.requests(DealUrl.DEALLIST);
        assertEquals(3, JSON.parseObject(sent.get(sent.size() - 1).field("data")).get("currPage"));
    }

    @Test
    public void refreshedDocumentsWithNoneLeftShowNoOldFiles() {
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", Collections.singletonList(deal("77", "Sunny Garden 3-201", 6))));
        backEnd.put("/jjscj/appcjzl/getListBytype", Collections.singletonList(documents("身份证明", "买方身份证.jpg")));
        ((RecyclerView) myDeals().findViewById(R.id.recyclerView_mydeal)).getChildAt(0).performClick();
        com.tencent.smtt.sdk.WebView page = Host.next().findViewById(R.id.webView);
        ((InJavaScript) shadowOf((WebView) page.getView()).getJavascriptInterface("injs")).runOnAndroidCjZl("77", "1");
        Activity documents = Host.next();
        backEnd.put("/jjscj/appcjzl/getListBytype", Collections.emptyList());
        // the user pulls the list down
        ((SwipeRefreshLayout.OnRefreshListener) documents).onRefresh();
        Host.settle();

        String shown = Host.screen(documents);
        assertTrue(shown, !shown.contains("买方身份证.jpg"));
        assertEquals(View.VISIBLE, documents.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void filterClosedAndOpenedAgainAtOnceStaysOnScreen() {
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", Collections.singletonList(deal("77", "Sunny Garden 3-201", 1))));
        FragmentActivity screen = (FragmentActivity) myDeals();
        screen.findViewById(R.id.layoutPrice).performClick();
        Host.settle();
        BaseDialogFragment filter = (BaseDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pDialog");
        View old = filter.mView;
        // a tap on the dimmed background, then at once on 筛选 again
        ((ViewGroup) filter.mView).getChildAt(0).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.findViewById(R.id.layoutPrice).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        Host.settle();

        assertTrue(filter.mView.isShown());
        assertEquals(null, old.getParent());
    }
}
