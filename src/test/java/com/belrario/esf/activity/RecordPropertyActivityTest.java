package com.belrario.esf.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.host.Host;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Recording a listing (录房源): the dictionary pickers of its form. */
@RunWith(RobolectricTestRunner.class)
public class RecordPropertyActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> item(String name, long value) {
        Map<String, Object> item = new HashMap<>();
        item.put("name", name);
        item.put("value", value);
        return item;
    }

    @Test
    public void pickingAnOrientationFillsTheField() {
        backEnd.put("/jjrplus/dict/queryDictItems", Arrays.asList(item("南北", 3), item("朝南", 1)));
        Intent sale = new Intent(RuntimeEnvironment.getApplication(), RecordPropertyActivity.class).putExtra("type", 2);
        RecordPropertyActivity form = Robolectric.buildActivity(RecordPropertyActivity.class, sale).setup().get();
        Host.settle();

        form.findViewById(R.id.houseDirectionLayout).performClick();
        Host.settle();
        assertEquals("ORIENTATION", backEnd.requests("/jjrplus/dict/queryDictItems").get(0).field("code"));
        android.view.ViewGroup content = form.findViewById(android.R.id.content);
        ListView list = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.settle();

        assertEquals("南北", ((TextView) form.findViewById(R.id.house_direction)).getText().toString());
    }
}
