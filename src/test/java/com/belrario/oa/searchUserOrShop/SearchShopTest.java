package com.belrario.oa.searchUserOrShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.searchUserOrShop.activity.SearchShopActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The shop tab's search box: shops near the worker, by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchShopTest {

    private static final String SHOPS = "/kp-api/devshop/queryShop";

    private BackEndStandIn backEnd;
    private Activity screen;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopActivity.class);
        intent.putExtra("mLat", 22.5);
        intent.putExtra("mLon", 114.0);
        intent.putExtra("fromType", 1);
        screen = Robolectric.buildActivity(SearchShopActivity.class, intent).setup().get();
        Host.settle();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private void type(String text) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(text);
        Host.settle();
    }

    @Test
    public void typingFindsShops() {
        Map<String, Object> shop = new HashMap<>();
        shop.put("deptName", "Futian Store");
        shop.put("address", "Shennan Road 1");
        shop.put("dataType", 1);
        backEnd.put(SHOPS, Collections.singletonMap("dataList", Collections.singletonList(shop)));
        type("Futian");

        BackEndStandIn.Recorded sent = backEnd.requests(SHOPS).get(0);
        assertEquals("Futian", sent.field("keyWord"));
        assertEquals("22.5", sent.field("lat"));
        assertEquals("114.0", sent.field("lng"));
        assertTrue(Host.screen(screen).contains("Futian Store"));
    }

    @Test
    public void noShopFoundShowsTheEmptyView() {
        backEnd.put(SHOPS, Collections.singletonMap("dataList", Collections.emptyList()));
        type("Nowhere");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_search_data).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());
    }
}
