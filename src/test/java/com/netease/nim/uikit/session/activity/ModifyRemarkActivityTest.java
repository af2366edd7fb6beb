package com.netease.nim.uikit.session.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The remark and tags screen of a chat contact, as the clue detail opens it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyRemarkActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> label(int id, String name, String members) {
        Map<String, Object> label = new HashMap<>();
        label.put("id", id);
        label.put("name", name);
        label.put("value", members);
        label.put("type", 4);
        return label;
    }

    @Test
    public void theTagsShowTheLabelsNames() {
        backEnd.putOa("40002", "50018", Collections.singletonMap("data",
                Arrays.asList(label(5, "意向强烈", "fcwhx001,fcwhx002"), label(6, "已成交", "fcwhx003"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyRemarkActivity.class)
                .putExtra("fcwName", "fcwhx001").putExtra("titleName", "王先生");
        ModifyRemarkActivity screen = Robolectric.buildActivity(ModifyRemarkActivity.class, intent).setup().get();
        Host.settle();
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("意向强烈"));
        assertTrue(shown, shown.contains("已成交"));
    }
}
