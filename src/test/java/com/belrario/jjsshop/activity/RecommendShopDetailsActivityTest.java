package com.belrario.jjsshop.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.jjsshop.R;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 推荐开店 → a recommendation's detail: its back arrow. */
@RunWith(RobolectricTestRunner.class)
public class RecommendShopDetailsActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void theDetailsBackArrowByAFingerClosesIt() {
        Map<String, Object> shop = new HashMap<>();
        shop.put("id", "R1");
        shop.put("addr", "科技园路8号");
        shop.put("shopAnalysis", "临街铺面，人流量大");
        shop.put("acceptStatus", "0");
        Map<String, Object> counts = new HashMap<>();
        counts.put("recommendCT", 1);
        counts.put("reminderCT", 0);
        backEnd.putOa("40005", "50008", Collections.singletonMap("data", counts));
        backEnd.putOa("40005", "50003", Collections.singletonMap("data", Collections.singletonList(shop)));
        backEnd.putOa("40005", "50005", Collections.singletonMap("data", shop));
        IndexGZTFragmentTest.openTile("推荐开店");
        Activity shops = Host.next();
        Host.tap(shops, ((ListView) shops.findViewById(R.id.os_recommend_listview)).getChildAt(0));
        Host.settle();
        Activity details = Host.next();
        assertTrue(String.valueOf(details), details instanceof RecommendShopDetailsActivity);

        Host.tap(details, details.findViewById(R.id.leftBtn));
        Host.settle();
        assertTrue(details.isFinishing());
    }
}
