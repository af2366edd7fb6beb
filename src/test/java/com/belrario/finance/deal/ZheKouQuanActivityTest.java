package com.belrario.finance.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.finance.deal.activity.ZheKouQuanLpActivity;

import com.belrario.finance.deal.activity.ZheKouQuanActivity;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.utils.HomeToolsUtil;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 折扣券 (home tool): an empty name is asked for; a property picked in its search is sent with the application. */
@RunWith(RobolectricTestRunner.class)
public class ZheKouQuanActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void confirmingWithAnEmptyNameAsksForIt() {
        HomeToolsUtil.goToActivity(RuntimeEnvironment.getApplication(), HomeToolsUtil.ZHEKOUQUAN, null);
        Activity coupon = Host.next();
        assertTrue(String.valueOf(coupon), coupon instanceof ZheKouQuanActivity);

        coupon.findViewById(R.id.rightTextView).performClick();

        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePropertyPickedIsSentWithTheApplication() {
        backEnd.put("/jjscj/app/queryDicInfoByContext", Collections.singletonList(row("L5", "翠竹苑")));
        backEnd.put("/jjscj/app/queryDgInfoByContext", Collections.singletonList(row("D1", "一栋")));
        backEnd.put("/jjscj/app/queryFhInfoByContext", Collections.singletonList(row("F1", "101")));
        HomeToolsUtil.goToActivity(RuntimeEnvironment.getApplication(), HomeToolsUtil.ZHEKOUQUAN, null);
        FragmentActivity coupon = (FragmentActivity) Host.next();
        ((EditText) coupon.findViewById(R.id.kh_name)).setText("王芳");
        ((EditText) coupon.findViewById(R.id.kh_phone)).setText("13911112222");
        coupon.findViewById(R.id.cjlx).performClick();
        Host.settle();
        withText(((android.support.v4.app.DialogFragment) coupon.getSupportFragmentManager()
                .findFragmentByTag("BottomSheetFragment")).getDialog().getWindow().getDecorView(), "二手租赁").performClick();

        coupon.findViewById(R.id.wymc).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(ZheKouQuanLpActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.edt_searchinfo_lp)).setText("翠竹");
        Host.settle();
        RecyclerView found = search.findViewById(R.id.listview_search_lp);
        found.getChildAt(0).findViewById(R.id.layout_main).performClick();
        shadowOf(coupon).receiveResult(pick, 1, shadowOf(search).getResultIntent());
        assertEquals("翠竹苑", ((TextView) coupon.findViewById(R.id.wymc)).getText().toString());

        coupon.findViewById(R.id.dgfh).performClick();
        ListView buildings = Host.next().findViewById(R.id.listView);
        buildings.performItemClick(buildings.getChildAt(0), 0, 0);
        ListView rooms = Host.next().findViewById(R.id.listView);
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        Host.settle();
        ((EditText) coupon.findViewById(R.id.cjjg)).setText("3000");
        ((EditText) coupon.findViewById(R.id.khzkzj)).setText("500");
        ((EditText) coupon.findViewById(R.id.sqyy)).setText("客户长期合作，申请折扣一次");
        coupon.findViewById(R.id.rightTextView).performClick();
        Host.settle();

        JSONObject sent = JSON.parseObject(backEnd.requests("/jjscj/app/applyZkq").get(0).field("data"));
        assertEquals("L5", sent.getString("lpid"));
        assertEquals("翠竹苑", sent.getString("lpmc"));
        assertEquals("101", sent.getString("fhmc"));
    }

    private static Map<String, Object> row(String id, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("name", name);
        return row;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
