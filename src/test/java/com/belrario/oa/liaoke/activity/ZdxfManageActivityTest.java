package com.belrario.oa.liaoke.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrario.oa.user.SignedIn;
import com.belrario.host.Host;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The 撩客 package screen that the chat tab's 撩客 entry opens for a worker with a package. */
@RunWith(RobolectricTestRunner.class)
public class ZdxfManageActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
        backEnd.put("/fang-api/tease-customer/get-base-info",
                offers(type("0", "单次包月", "100", ""), type("1", "连续包月", "80", "立省20")));
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> type(String type, String name, String price, String desc) {
        Map<String, Object> t = new HashMap<>();
        t.put("type", type);
        t.put("name", name);
        t.put("price", price);
        t.put("desc", desc);
        return t;
    }

    private static Map<String, Object> offers(Object... types) {
        Map<String, Object> info = new HashMap<>();
        info.put("znlkPackageTypes", Arrays.asList(types));
        return info;
    }

    private String open(String status) {
        Map<String, Object> info = new HashMap<>();
        info.put("workerName", "Li Ming");
        info.put("statusValue", status);
        info.put("expireDate", "1735732800000");
        Map<String, Object> packageInfo = new HashMap<>();
        packageInfo.put("teasePackageInfo", info);
        backEnd.put("/fang-api/tease-customer/get-tease-package-info", packageInfo);
        Activity screen = Robolectric.buildActivity(ZdxfManageActivity.class).setup().get();
        Host.settle();
        return Host.screen(screen);
    }

    @Test
    public void showsThePackageAndTheOffersTheServerSent() {
        String shown = open("1");
        assertTrue(shown.contains("Li Ming"));
        assertTrue(shown.contains("2025/01/01"));
        assertTrue(shown.contains("单次包月"));
        assertTrue(shown.contains("100乐币/月"));
        assertTrue(shown.contains("连续包月"));
        assertTrue(shown.contains("立省20"));
    }

    @Test
    public void aPackageNotOpenShowsItsDateAsExpired() {
        assertTrue(open("0").contains("已在2025/01/01过期"));
    }
}
