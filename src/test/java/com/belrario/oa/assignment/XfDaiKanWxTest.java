package com.belrario.oa.assignment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.entity.LookHousePerson;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.common.ui.library.widget.TagGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;

/** The invalid-viewing follow-up of a new-house viewing, opened from its viewing page with the viewing's people. */
@RunWith(RobolectricTestRunner.class)
public class XfDaiKanWxTest {

    private static final String SAVE = "/jjrplus/xfremote/saveYslKfFollowInfo";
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
    public void theChosenBuyingIntentionIsSent() {
        LookHousePerson person = new LookHousePerson();
        person.setWorkerId("3088");
        person.setWorkerName("李明");
        person.setWorkerSf("带看人");
        ArrayList<LookHousePerson> people = new ArrayList<>();
        people.add(person);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XfDaiKanWxActivity.class)
                .putExtra("lookHousePerson", (Serializable) people).putExtra("orderId", "Y-501")
                .putExtra("lpId", "L-9").putExtra("lpName", "海岸城").putExtra("projectId", "P-3");
        Activity screen = Robolectric.buildActivity(XfDaiKanWxActivity.class, intent).setup().get();
        Host.settle();
        ((ListView) screen.findViewById(R.id.peikanrenList)).getChildAt(0).performClick();
        ((TagGroup) screen.findViewById(R.id.tagGroup)).getTagAt(0).performClick();
        screen.findViewById(R.id.yixiangSwitch).performClick();
        screen.findViewById(R.id.submint).performClick();
        Host.settle();
        BackEndStandIn.Recorded sent = backEnd.requests(SAVE).get(0);
        assertEquals("3088", sent.field("actualSeeIds"));
        assertEquals("1", sent.field("customerBuyIntention"));
        assertEquals("1", sent.field("haveIntent"));
    }
}
