package com.belrario.cus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrario.oa.user.SignedIn;
import com.belrario.cus.R;
import com.belrario.host.Host;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A clue's detail as the clues list opens it for a clue without an IM account. */
@RunWith(RobolectricTestRunner.class)
public class CluesDetailActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
        Map<String, Object> clue = new HashMap<>();
        clue.put("id", "77");
        clue.put("remarkName", "王先生");
        clue.put("havePhone", "1");
        clue.put("intentLpName", "海岸城");
        backEnd.put("/kyapi/latent/77", clue);
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CluesDetailActivity.class);
        intent.putExtra("sessionId", "");
        intent.putExtra("cluesId", "77");
        Activity screen = Robolectric.buildActivity(CluesDetailActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void detailShowsTheClueTheServerSent() {
        Activity screen = open();
        String shown = Host.screen(screen);
        assertTrue(shown.contains("王先生"));
        assertTrue(shown.contains("海岸城"));
    }

    @Test
    public void followUpNeedsTextAndSendsIt() {
        Activity screen = open();
        assertFalse(screen.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) screen.findViewById(R.id.inputContent)).setText("约了周六看房");
        assertTrue(screen.findViewById(R.id.tv_confirm).isEnabled());
        screen.findViewById(R.id.tv_confirm).performClick();
        Host.settle();
        Map<String, String> sent = backEnd.requests("/kyapi/latent/addFollow").get(0).fields();
        assertEquals("77", sent.get("id"));
        assertEquals("约了周六看房", sent.get("content"));
        assertEquals("录入跟进成功", ShadowToast.getTextOfLatestToast());
    }
}
