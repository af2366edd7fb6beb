package com.belrario.oa.constomer.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.belrario.host.Host;
import com.belrario.oa.constomer.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 客户详情's 匹配房源, the detail opened as the customer list opens it (customerId). */
@RunWith(RobolectricTestRunner.class)
public class MatchingHousesTest {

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

    @Test
    public void theSecondMatchedHouseStandsBesideTheFirst() {
        backEnd.put("/jjrplus/csremote/queryCustomerInfoByWorkerIdAndCid", Collections.singletonMap("userName", "赵女士"));
        backEnd.put("/jjrplus/csremote/queryHouses", map("showModel", true, "houseList",
                Arrays.asList(map("comName", "星河丹堤", "price", 350.0), map("comName", "海岸城", "price", 420.0))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivity.class).putExtra("customerId", "501");
        Activity detail = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        Host.settle();

        ViewGroup matched = detail.findViewById(R.id.pfy_recyclerView);
        assertTrue("two matched houses in view", matched.getChildCount() >= 2);
        Rect first = Host.place(matched.getChildAt(0));
        Rect picture = Host.place(matched.getChildAt(1).findViewById(R.id.houseImage));
        assertTrue("the second house's picture " + picture + " beside the first house " + first + " on the screen", first.right <= picture.left
                && picture.top < first.bottom && picture.right <= detail.getWindow().getDecorView().getWidth());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
