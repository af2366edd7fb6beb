package com.belrario.oa.deal.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.oa.deal.guide.activity.SearchLpShuiFeiActivity;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The tax guide (workbench 算税费, 交易指引, 新增税费): the project picked is handed to the building and room picker. */
@RunWith(RobolectricTestRunner.class)
public class GuideRoomPickerTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void theProjectPickedInANewGuideOpensItsBuildings() {
        Map<String, Object> building = new HashMap<>();
        building.put("id", "D1");
        building.put("name", "一栋A座");
        backEnd.put("/jjstax/app/queryDgInfoByContext", Collections.singletonList(building));

        Activity guide = newGuideWithProjectPicked("L5");

        guide.findViewById(R.id.tv_fh).performClick();
        String shown = Host.screen(Host.next());
        assertTrue(shown, shown.contains("一栋A座"));
        assertEquals("L5", backEnd.requests("/jjstax/app/queryDgInfoByContext").get(0).field("comId"));
    }

    @Test
    public void aProjectWithNoBuildingsSaysSo() {
        Activity guide = newGuideWithProjectPicked("L6");

        // the server answers the building list with success and no list
        guide.findViewById(R.id.tv_fh).performClick();
        Host.next();
        assertEquals("无栋阁房号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProjectWithNoCityPickedInANewTaxCalculationIsShownByName() {
        Map<String, Object> project = new HashMap<>();
        project.put("id", "L7");
        project.put("name", "翠竹苑");
        backEnd.put("/jjstax/app/queryDicInfoByContext", Collections.singletonList(project));
        IndexGZTFragmentTest.openTile("算税费");
        Host.next().findViewById(R.id.sfjsqdkbLayout).performClick();
        WebView page = Host.next().findViewById(R.id.webView);
        // the tax list page's 新增 button
        ((WebViewActivity.InJavaScript) shadowOf(page).getJavascriptInterface("injs")).runOnAndroidAddSfjsq();
        Activity calculation = Host.next();

        calculation.findViewById(R.id.tv_lp_name).performClick();
        Intent pick = SignedIn.started();
        Activity search = Robolectric.buildActivity(SearchLpShuiFeiActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.edt_searchinfo_lp)).setText("翠竹");
        Host.settle();
        ((RecyclerView) search.findViewById(R.id.listview_search_lp)).getChildAt(0).findViewById(R.id.layout_main).performClick();
        shadowOf(calculation).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        assertEquals("翠竹苑", ((TextView) calculation.findViewById(R.id.tv_lp_name)).getText().toString());
    }

    @Test
    public void aLinkToAnotherSiteInTheGuideListOpensInTheBrowser() {
        IndexGZTFragmentTest.openTile("算税费");
        Host.next().findViewById(R.id.sfjsqjybLayout).performClick();
        WebView page = Host.next().findViewById(R.id.webView);

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/x");

        assertNotEquals("http://other.example/x", shadowOf(page).getLastLoadedUrl());
        Intent browser = SignedIn.started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/x", browser.getDataString());
    }

    /**
     * Puts the project 翠竹苑 (深圳) under this id, opens a new guide (workbench 算税费, 交易指引, the guide list page's 新增)
     * and picks the project by searching 翠竹; returns the guide with the project handed back to it.
     */
    private Activity newGuideWithProjectPicked(String projectId) {
        Map<String, Object> project = new HashMap<>();
        project.put("id", projectId);
        project.put("name", "翠竹苑");
        project.put("cityName", "深圳");
        backEnd.put("/jjstax/app/queryDicInfoByContext", Collections.singletonList(project));

        IndexGZTFragmentTest.openTile("算税费");
        Host.next().findViewById(R.id.sfjsqjybLayout).performClick();
        WebView page = Host.next().findViewById(R.id.webView);
        // the guide list page's 新增 button
        ((WebViewActivity.InJavaScript) shadowOf(page).getJavascriptInterface("injs")).runOnAndroidAddGuide();
        Activity guide = Host.next();

        guide.findViewById(R.id.tv_lp_name).performClick();
        Intent pick = SignedIn.started();
        Activity search = Robolectric.buildActivity(SearchLpShuiFeiActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.edt_searchinfo_lp)).setText("翠竹");
        Host.settle();
        RecyclerView found = search.findViewById(R.id.listview_search_lp);
        found.getChildAt(0).findViewById(R.id.layout_main).performClick();
        shadowOf(guide).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        return guide;
    }
}
