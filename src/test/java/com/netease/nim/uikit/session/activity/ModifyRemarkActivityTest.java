package com.netease.nim.uikit.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.R;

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

    /** A label as the server keeps it, with the uuid that the contact's label set is saved by. */
    private static Map<String, Object> kept(int id, String name, String members) {
        Map<String, Object> label = label(id, name, members);
        label.put("uuid", "u" + id);
        return label;
    }

    private static ModifyRemarkActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyRemarkActivity.class)
                .putExtra("fcwName", "fcwhx001").putExtra("titleName", "王先生");
        ModifyRemarkActivity screen = Robolectric.buildActivity(ModifyRemarkActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    private static void tick(ModifyRemarkActivity screen, String label) {
        Host.shownWithText(screen.findViewById(R.id.tagFilterLabel), label).performClick();
    }

    private static void done(ModifyRemarkActivity screen) {
        screen.findViewById(R.id.titleRight).performClick();
        Host.settle();
    }

    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String savedLabels(int call) {
        return String.valueOf(backEnd.oaRequests("updateStaffGroup").get(call).msgBody().get("uuid"));
    }

    /** A full label is refused, and the label ticked after it is still saved for the contact. */
    @Test
    public void aLabelTickedAfterAFullOneIsSaved() {
        StringBuilder thirty = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            thirty.append(i > 1 ? "," : "").append("fcwhx2").append(i);
        }
        backEnd.putOa("40002", "50018", Collections.singletonMap("data",
                Arrays.asList(kept(5, "意向强烈", thirty.toString()), kept(6, "已成交", "fcwhx003"))));
        ModifyRemarkActivity screen = open();
        tick(screen, "意向强烈");
        tick(screen, "已成交");
        done(screen);
        assertEquals("u6", savedLabels(0));
    }

    /** A label of another contact whose id begins with this one's, or a label with no members, is not this contact's. */
    @Test
    public void onlyLabelsListingTheContactStartTicked() {
        Map<String, Object> empty = kept(7, "待回访", null);
        backEnd.putOa("40002", "50018", Collections.singletonMap("data",
                Arrays.asList(kept(5, "意向强烈", "fcwhx0012,fcwhx003"), empty, kept(6, "已成交", "fcwhx003,fcwhx001"))));
        ModifyRemarkActivity screen = open();
        ((EditText) screen.findViewById(R.id.edt_modify_name)).setText("王总");
        done(screen);
        assertEquals("u6", savedLabels(0));
    }

    /** A typed label is created once; saving again after the labels failed to save does not create it again. */
    @Test
    public void aTypedLabelIsCreatedOnceWhenSavingIsRetried() {
        backEnd.putOa("40002", "50018", Collections.singletonMap("data",
                Collections.singletonList(kept(6, "已成交", "fcwhx003"))));
        backEnd.putOa("40002", "modifyGroupSettinList", Collections.singletonMap("data",
                Collections.singletonList(kept(9, "新客户", "fcwhx001"))));
        backEnd.putOaError("40002", "updateStaffGroup", "500", "保存失败");
        ModifyRemarkActivity screen = open();
        input(screen.findViewById(R.id.tagSelectLabel)).setText("新客户");
        done(screen);
        backEnd.putOa("40002", "updateStaffGroup", "");
        done(screen);
        assertEquals(1, backEnd.oaRequests("modifyGroupSettinList").size());
        assertEquals("u9", savedLabels(1));
    }
}
