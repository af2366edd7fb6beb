package com.belrario.oa.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VR viewing chat room: the viewing page with its bridge to the call. */
@RunWith(RobolectricTestRunner.class)
public class VrQiangDanChatRoomTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInTheRoom() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrQiangDanChatRoomActivity.class)
                .putExtra("url", backEnd.url() + "/vr/room?id=5").putExtra("userAccount", "100300");
        WebView page = Robolectric.buildActivity(VrQiangDanChatRoomActivity.class, intent).setup().get().findViewById(R.id.webView);

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/x");

        assertNotEquals("http://other.example/x", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/x", browser.getDataString());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, backEnd.url() + "/vr/room?id=6");
        assertEquals(backEnd.url() + "/vr/room?id=6", shadowOf(page).getLastLoadedUrl());
    }
}
