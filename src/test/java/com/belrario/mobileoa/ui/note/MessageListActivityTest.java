package com.belrario.mobileoa.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Sent;
import com.belrario.mobileoa.activity.NoteActivity;
import com.belrario.mobileoa.ui.note.activity.MessageListActivity;
import com.belrario.mobileoa.ui.note.fragment.NoteHomeFragment;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The memo messages list, opened from the memo home's message entry. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        // The memo home is one instance until its screen is destroyed; each test's app starts with a new one.
        Field home = NoteHomeFragment.class.getDeclaredField("homeFragment");
        home.setAccessible(true);
        home.set(null, null);
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Activity open() {
        Activity note = Robolectric.buildActivity(NoteActivity.class).setup().get();
        Host.settle();
        note.findViewById(R.id.layoutMsg).performClick();
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof MessageListActivity);
        return screen;
    }

    private static List<Map<String, Object>> messages(int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("id", "m" + i);
            list.add(m);
        }
        return list;
    }

    @Test
    public void noMessagesShowTheEmptyView() {
        backEnd.putOa("40001", "50023", Collections.singletonMap("data", Collections.emptyList()));
        Activity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void aFailedFurtherPageIsAskedForAgain() {
        backEnd.putOa("40001", "50023", Collections.singletonMap("data", messages(15)));
        MessageListActivity screen = (MessageListActivity) open();
        backEnd.putOaError("40001", "50023", "500", "busy");
        screen.onLoadMore();
        Host.settle();
        backEnd.putOa("40001", "50023", Collections.singletonMap("data", messages(3)));
        screen.onLoadMore();
        Host.settle();
        List<Map<String, Object>> sent = Sent.oa(backEnd, "50023");
        assertEquals(String.valueOf(sent), 1, ((Number) sent.get(sent.size() - 1).get("page")).intValue());
    }
}
