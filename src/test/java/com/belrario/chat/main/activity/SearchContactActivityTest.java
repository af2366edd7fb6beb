package com.belrario.chat.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.demo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Searching the chat contacts (搜索): the colleagues the server finds for the typed name. */
@RunWith(RobolectricTestRunner.class)
public class SearchContactActivityTest {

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

    private static Map<String, Object> emp(String no, String name) {
        Map<String, Object> e = new HashMap<>();
        e.put("workerId", no);
        e.put("workerNo", no);
        e.put("workerName", name);
        e.put("deptName", "南山一店");
        return e;
    }

    private Activity search(List<Map<String, Object>> found, String name) {
        backEnd.putOa("40002", "50014", Collections.singletonMap("empList", found));
        backEnd.putOa("40002", "50039", Collections.singletonMap("data", Collections.emptyList()));
        backEnd.putOa("im_message", "50003", Collections.singletonMap("data", Collections.emptyList()));
        Activity screen = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_contact_search)).setText(name);
        Host.settle();
        return screen;
    }

    @Test
    public void typedNameListsTheColleaguesFound() {
        Activity screen = search(Collections.singletonList(emp("100300", "李明")), "李");
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("李明"));
        assertEquals("李", backEnd.requests().get(0).msgBody().get("name"));
    }

    @Test
    public void moreThanThreeFoundShowsThreeAndTheMoreLink() {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            found.add(emp("10030" + i, "李" + i));
        }
        Activity screen = search(found, "李");
        assertEquals(3, ((CustomListView) screen.findViewById(R.id.lv_contact_searchinfo)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_contact_more).getVisibility());
    }

    @Test
    public void aDocumentFoundReadsItsTitleOverItsOwnerWithForwardAtTheRight() {
        Map<String, Object> doc = new HashMap<>();
        doc.put("padId", "P1");
        doc.put("title", "李明的带看计划");
        doc.put("suffix", ".docx");
        doc.put("empName", "李明");
        doc.put("deptName", "南山一店");
        backEnd.put("/document-api/dc-document/search", Collections.singletonMap("list", Collections.singletonList(doc)));
        Activity screen = search(Collections.<Map<String, Object>>emptyList(), "李");
        View title = Host.shownWithText(screen.getWindow().getDecorView(), "李明的带看计划.docx");
        View owner = Host.shownWithText(screen.getWindow().getDecorView(), "所有者：李明-南山一店");
        assertTrue(Host.screen(screen), title != null && owner != null);
        View forward = ((View) title.getParent().getParent()).findViewById(R.id.img_forward);
        assertTrue("title above the owner", Host.place(title).bottom <= Host.place(owner).top);
        assertTrue("forward right of the title", Host.place(forward).left >= Host.place(title).right);
        assertTrue("forward beside the title", Host.place(forward).top < Host.place(owner).bottom
                && Host.place(forward).bottom > Host.place(title).top);
        assertTrue("forward on the screen", Host.place(forward).right <= screen.getWindow().getDecorView().getWidth());
    }
}
