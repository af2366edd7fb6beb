package com.belrario.deal.library.transactionReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.activity.MyDealActivity;
import com.belrario.host.Host;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * A new-home deal report (一手房售) sent whole: a new customer added with the default dialling code, the project
 * and the workers picked by tapping their rows in the search lists, the report sent with them; held at the shares
 * while no main party (主单方) is added.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseReportTest {

    private BackEndStandIn backEnd;
    private FragmentActivity report;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        // The report stays open after a test; its steps leave the event bus as they would on closing, so that no
        // later test's events reach them.
        if (report != null) {
            for (Fragment step : report.getSupportFragmentManager().getFragments()) {
                if (EventBus.getDefault().isRegistered(step)) {
                    EventBus.getDefault().unregister(step);
                }
            }
        }
        backEnd.stop();
    }

    /** 我的成交 → 一手房售, through its first three steps (customer, project and room, price and workers) to the shares. */
    private void reportAtTheShares() {
        Map<String, Object> project = new HashMap<>();
        project.put("projectId", "P1");
        project.put("comId", "C1");
        project.put("fhName", "星河丹堤");
        project.put("cityName", "深圳");
        backEnd.put("/jjscj/newHouse/queryYslLpInfo/", Collections.singletonList(project));
        Map<String, Object> detail = new HashMap<>(project);
        detail.put("fhCity", "000002");
        detail.put("fhCityName", "深圳");
        detail.put("fhArea", "A1");
        detail.put("fhAreaName", "南山");
        backEnd.put("/jjscj/newHouse/getDetailProject/", detail);
        backEnd.put("/jjscj/newHouse/queryDgInfoByComId/", Collections.singletonList(named("D1", "1栋")));
        backEnd.put("/jjscj/newHouse/queryFhInfoByDgId/", Collections.singletonList(named("H1", "1201")));
        Map<String, Object> room = new HashMap<>();
        room.put("jzmj", "89");
        room.put("hx", "3_2_1_1_1");
        backEnd.put("/jjscj/newHouse/queryProjectInfo/", Arrays.asList(room, Collections.singletonMap("deFullName", "星河地产")));
        Map<String, Object> worker = new HashMap<>();
        worker.put("workerId", "3021");
        worker.put("workerName", "李明");
        worker.put("deptId", "D9");
        worker.put("deptName", "福田三部");
        backEnd.put("/jjscj/newHouse/queryWorkerInfo/", Collections.singletonList(worker));
        backEnd.put("/jjscj/newHouse/getYslFyblAndLkf", Collections.emptyList());
        backEnd.put("/jjscj/newHouse/returnPercentage/", Collections.singletonMap("20", "主单方"));
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", Collections.emptyList()));
        Activity deals = Robolectric.buildActivity(MyDealActivity.class).setup().get();
        Host.settle();
        deals.findViewById(R.id.rightBtn).performClick();
        ListView shortcuts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        for (int i = 0; i < shortcuts.getAdapter().getCount(); i++) {
            View entry = shortcuts.getAdapter().getView(i, null, shortcuts);
            if ("一手房售".equals(((TextView) entry.findViewById(R.id.title)).getText().toString())) {
                entry.performClick();
            }
        }
        report = (FragmentActivity) Host.next();

        report.findViewById(R.id.btn_layout_add_new).performClick();
        FragmentActivity customer = (FragmentActivity) Host.next();
        pick(customer, R.id.tv_shenfen, 0);
        ((EditText) customer.findViewById(R.id.tv_name)).setText("王芳");
        ((EditText) customer.findViewById(R.id.tv_tel_no)).setText("13911112222");
        pick(customer, R.id.tv_zjlx, 1);
        ((EditText) customer.findViewById(R.id.tv_card_id)).setText("E12345678");
        customer.findViewById(R.id.btn_layout_add).performClick();
        Host.settle();
        String shown = Host.screen(report);
        assertTrue(shown, shown.contains("+86-13911112222"));
        report.findViewById(R.id.titleRight).performClick();
        Host.settle();

        pick(report, R.id.tv_cjlx, 0);
        report.findViewById(R.id.tv_lp_name).performClick();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) search.getContentView().findViewById(R.id.edt_searchinfo_lp)).setText("星河");
        Host.settle();
        RecyclerView found = search.getContentView().findViewById(R.id.listview_search_lp);
        View row = found.getChildAt(0).findViewById(R.id.layout_main);
        assertEquals("星河丹堤", ((TextView) row.findViewById(R.id.tv_lp_name)).getText().toString());
        row.performClick();
        Host.settle();
        report.findViewById(R.id.tv_dgfh).performClick();
        Activity buildings = Host.next();
        ListView dg = buildings.findViewById(R.id.listView);
        dg.performItemClick(dg.getAdapter().getView(0, null, dg), 0, 0);
        Activity rooms = Host.next();
        ListView fh = rooms.findViewById(R.id.listView);
        fh.performItemClick(fh.getAdapter().getView(0, null, fh), 0, 0);
        Host.settle();
        report.findViewById(R.id.titleRight).performClick();
        Host.settle();

        pick(report, R.id.tv_wyyt_select, 0);
        report.findViewById(R.id.tv_rgsj).performClick();
        report.getWindow().getDecorView().findViewWithTag("submit").performClick();
        Host.settle();
        ((EditText) report.findViewById(R.id.edit_cjj)).setText("2000000");
        pick(report, R.id.tv_fkfs_select, 0);
        pickWorker(report, R.id.tv_zdr);
        ((EditText) report.findViewById(R.id.edit_yjds)).setText("2");
        ((EditText) report.findViewById(R.id.edit_tjyj)).setText("5000");
        ((EditText) report.findViewById(R.id.edit_xjj_dianshu)).setText("0");
        ((EditText) report.findViewById(R.id.edit_tjxjj)).setText("0");
        ((EditText) report.findViewById(R.id.edit_ylje)).setText("1000");
        report.findViewById(R.id.titleRight).performClick();
        Host.settle();
    }

    @Test
    public void theReportSendsTheProjectAndWorkersPickedFromTheirRows() {
        reportAtTheShares();
        step(report).findViewById(R.id.btn_layout_add_new).performClick();
        FragmentActivity party = (FragmentActivity) Host.next();
        party.findViewById(R.id.tv_tcf_select).performClick();
        Host.settle();
        ListView parties = party.findViewById(R.id.list);
        parties.performItemClick(parties.getAdapter().getView(0, null, parties), 0, 0);
        pickWorker(party, R.id.tv_tcf_name);
        ((EditText) party.findViewById(R.id.edit_bl)).setText("90");
        party.findViewById(R.id.titleRight).performClick();
        Host.settle();
        report.findViewById(R.id.titleRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        Host.settle();

        JSONObject sent = JSON.parseObject(backEnd.requests("/jjscj/newHouse/addNewCj/").get(0).field("data"));
        assertEquals("P1", sent.getString("projectId"));
        assertEquals("3021", sent.getString("zdrId"));
        JSONArray shares = sent.getJSONArray("cjYjFyArray");
        JSONObject mainSide = shares.getJSONObject(1);
        assertEquals("20", mainSide.getString("tcflx"));
        assertEquals("3021", mainSide.getString("workerId"));
        assertEquals("90", mainSide.getString("fybl"));
    }

    /** Signed in from the launcher through the login screen (in place of the stand-in above), 下一步 at the shares. */
    @Test
    public void nextWithoutAMainPartyAsksForOne() throws Exception {
        backEnd.stop();
        backEnd = SignedIn.start();
        reportAtTheShares();
        report.findViewById(R.id.titleRight).performClick();
        Host.settle();

        assertEquals("请添加主单方", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests("/jjscj/newHouse/addNewCj/").isEmpty());
    }

    /** Back at the prices, a fixed cash reward typed last counts in the standard commission at once. */
    @Test
    public void aCashRewardTypedLastCountsInTheStandardCommission() {
        reportAtTheShares();
        report.findViewById(R.id.title_back).performClick();
        Host.settle();
        ((EditText) report.findViewById(R.id.edit_tjxjj)).setText("1000");

        assertEquals("46000", ((TextView) report.findViewById(R.id.tv_bzyj)).getText().toString());
    }

    /** A share added, then back a step and on again: the share is still sent with the report. */
    @Test
    public void anAddedShareStaysAfterSteppingBackAndOn() {
        reportAtTheShares();
        step(report).findViewById(R.id.btn_layout_add_new).performClick();
        FragmentActivity party = (FragmentActivity) Host.next();
        party.findViewById(R.id.tv_tcf_select).performClick();
        Host.settle();
        ListView parties = party.findViewById(R.id.list);
        parties.performItemClick(parties.getAdapter().getView(0, null, parties), 0, 0);
        pickWorker(party, R.id.tv_tcf_name);
        ((EditText) party.findViewById(R.id.edit_bl)).setText("90");
        party.findViewById(R.id.titleRight).performClick();
        Host.settle();
        report.findViewById(R.id.title_back).performClick();
        Host.settle();
        report.findViewById(R.id.titleRight).performClick();
        Host.settle();
        report.findViewById(R.id.titleRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        Host.settle();

        JSONArray shares = JSON.parseObject(backEnd.requests("/jjscj/newHouse/addNewCj/").get(0).field("data"))
                .getJSONArray("cjYjFyArray");
        assertEquals(2, shares.size());
        assertEquals("20", shares.getJSONObject(1).getString("tcflx"));
        assertEquals("90", shares.getJSONObject(1).getString("fybl"));
    }

    /** Back at the project, another room whose details fail to load: its area is asked for, not the last room's sent. */
    @Test
    public void anotherRoomWhoseDetailsFailAsksForItsArea() {
        reportAtTheShares();
        report.findViewById(R.id.title_back).performClick();
        report.findViewById(R.id.title_back).performClick();
        Host.settle();
        backEnd.putError("/jjscj/newHouse/queryProjectInfo/", "500", "房号信息查询失败");
        report.findViewById(R.id.tv_dgfh).performClick();
        Activity buildings = Host.next();
        ListView dg = buildings.findViewById(R.id.listView);
        dg.performItemClick(dg.getAdapter().getView(0, null, dg), 0, 0);
        Activity rooms = Host.next();
        ListView fh = rooms.findViewById(R.id.listView);
        fh.performItemClick(fh.getAdapter().getView(0, null, fh), 0, 0);
        Host.settle();
        report.findViewById(R.id.titleRight).performClick();
        Host.settle();

        assertEquals("请输入建筑面积", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the field, types into the worker search it opens and taps the first worker's row (which shows the name). */
    private static void pickWorker(Activity screen, int field) {
        screen.findViewById(field).performClick();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) search.getContentView().findViewById(R.id.edt_searchinfo)).setText("李");
        Host.settle();
        RecyclerView found = search.getContentView().findViewById(R.id.listview_search);
        View row = found.getChildAt(0).findViewById(R.id.layout_main);
        assertEquals("李明", ((TextView) row.findViewById(R.id.tv_worker_name)).getText().toString());
        row.performClick();
        Host.settle();
    }

    /** The report's step on show (each step keeps its views, hidden, once passed). */
    private static View step(FragmentActivity report) {
        for (Fragment fragment : report.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no step shown");
    }

    private static Map<String, Object> named(String id, String name) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("id", id);
        entry.put("name", name);
        return entry;
    }

    /** Opens the field's list and taps its item at this position. */
    private static void pick(FragmentActivity screen, int field, int position) {
        screen.findViewById(field).performClick();
        Host.settle();
        ListView items = screen.findViewById(R.id.list);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        Host.settle();
    }
}
