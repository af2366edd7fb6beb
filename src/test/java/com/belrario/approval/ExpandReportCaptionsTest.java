package com.belrario.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.approval.entity.BaseInfoPhotoEntity;
import com.belrario.host.Host;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 工作台 → 拓展报告 → a new report: step 1's captions, top to bottom in the order 下一步 checks them, and its album video. */
@RunWith(RobolectricTestRunner.class)
public class ExpandReportCaptionsTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
        Map<String, Object> company = new HashMap<>();
        company.put("cmShortName", "南山分公司");
        company.put("oldCompanyId", "12");
        backEnd.putOa("40005", "50014", Collections.singletonMap("data", company));
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void stepOneShowsItsCaptionsInOrderAndNextWithNoNameAsksForIt() {
        backEnd.put("/kp/kpapp/expand/queryExpand", Collections.emptyList());
        IndexGZTFragmentTest.openTile("拓展报告");
        Activity reports = Host.next();
        assertEquals("新增", ((TextView) reports.findViewById(R.id.tv_confirm)).getText().toString());
        Host.tap(reports, reports.findViewById(R.id.tv_confirm));
        Host.settle();
        Activity form = Host.next();
        assertTrue(String.valueOf(form), form instanceof ExpandReportActivity);

        int above = Integer.MIN_VALUE;
        for (String caption : Arrays.asList("暂定名称", "所属公司", "地址", "所在片区", "门牌号", "描述", "建筑面积",
                "与我司现有最近网点距离", "周边楼盘情况", "楼盘总户数", "楼盘其他")) {
            View shown = Host.shownWithText(form.getWindow().getDecorView(), caption);
            assertNotNull(caption + " not shown\n" + Host.screen(form), shown);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(caption + " is not below the caption before it", at[1] > above);
            above = at[1];
        }

        Host.scrollToAndTap(form, form.findViewById(R.id.expand_base_info_txt_submit_next));
        assertEquals("请输入暂定名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportRowReadsItsShopBesideItsStatusOverItsAddress() {
        Map<String, Object> report = new HashMap<>();
        report.put("shopName", "南山旗舰店");
        report.put("status", "1");
        report.put("statusStr", "审批通过");
        report.put("addr", "科技园路1号");
        report.put("companyName", "南山分公司");
        report.put("applyTime", "2026-12-20 10:00");
        backEnd.put("/kp/kpapp/expand/queryExpand", Collections.singletonList(report));
        IndexGZTFragmentTest.openTile("拓展报告");
        Activity reports = Host.next();
        View shop = Host.shownWithText(reports.getWindow().getDecorView(), "南山旗舰店");
        assertNotNull(Host.screen(reports), shop);
        View row = shop;
        while (row.findViewById(R.id.tv_addr) == null) {
            row = (View) row.getParent();
        }
        View status = row.findViewById(R.id.tv_status);
        View address = row.findViewById(R.id.tv_addr);
        assertEquals("审批通过", ((TextView) status).getText().toString());
        assertTrue("status right of the shop", Host.place(status).left >= Host.place(shop).right);
        assertTrue("status on the shop's line", Host.place(status).top < Host.place(shop).bottom);
        assertTrue("status on the screen", Host.place(status).right <= reports.getWindow().getDecorView().getWidth());
        assertTrue("address below the shop", Host.place(address).top >= Host.place(shop).bottom);
    }

    @Test
    public void aTabWhoseListFailsToLoadShowsNoRowsOfTheTabBefore() {
        Map<String, Object> report = new HashMap<>();
        report.put("shopName", "南山旗舰店");
        report.put("status", "1");
        report.put("statusStr", "审批通过");
        backEnd.put("/kp/kpapp/expand/queryExpand", Collections.singletonList(report));
        IndexGZTFragmentTest.openTile("拓展报告");
        Activity reports = Host.next();
        assertNotNull(Host.screen(reports), Host.shownWithText(reports.getWindow().getDecorView(), "南山旗舰店"));

        backEnd.putRaw("/kp/kpapp/expand/queryExpand", 500, "");
        Host.shownWithText(reports.getWindow().getDecorView(), "审批中").performClick();
        Host.settle();
        assertEquals("0", backEnd.requests("/kp/kpapp/expand/queryExpand").get(1).field("status"));
        assertNull(Host.screen(reports), Host.shownWithText(reports.getWindow().getDecorView(), "南山旗舰店"));
    }

    @Test
    public void aVideoPickedFromTheAlbumStandsAmongTheVideos() throws Exception {
        backEnd.put("/kp/kpapp/expand/queryExpand", Collections.emptyList());
        File clip = Host.album("shop.mp4").get(0);
        IndexGZTFragmentTest.openTile("拓展报告");
        Activity reports = Host.next();
        Host.tap(reports, reports.findViewById(R.id.tv_confirm));
        Host.settle();
        FragmentActivity form = (FragmentActivity) Host.next();

        GridView videos = form.findViewById(R.id.expand_base_info_gridview_video);
        Host.scrollToAndTap(form, videos.getChildAt(0));
        DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
        Host.tap(sheet.getDialog().getWindow(), Host.shownWithText(sheet.getDialog().getWindow().getDecorView(), "从相册选择"));
        Host.settle();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity album = Host.next();
        // the album's title bar, then its grid
        GridView clips = (GridView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        Host.tap(album, clips.getChildAt(0));
        Host.settle();
        Host.tap(album, Host.shownWithText(album.getWindow().getDecorView(), "完成(1/5)"));
        Host.settle();
        shadowOf(form).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Host.settle();

        // each grid ends with its add cell
        assertEquals(2, videos.getAdapter().getCount());
        assertEquals(clip.getPath(), ((BaseInfoPhotoEntity) videos.getAdapter().getItem(0)).getUrl());
        assertEquals(1, ((GridView) form.findViewById(R.id.expand_base_info_gridview_photo)).getAdapter().getCount());
    }
}
