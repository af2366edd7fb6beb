package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member web page screen that the user centre's 等级 entry opens. */
@RunWith(RobolectricTestRunner.class)
public class MemberWebViewActivityTest {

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
    public void onlyTheOwnPagesMayOpenAScreen() {
        String own = backEnd.url() + "/fang-api/agent-level/index?from_source=android";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberWebViewActivity.class);
        intent.putExtra("advers", own);
        MemberWebViewActivity screen = Robolectric.buildActivity(MemberWebViewActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://other.example/x", null);
        screen.toAppactivity(WebViewActivity.class.getName(), "{\"advers\":\"/a\"}", "0");
        assertNull(SignedIn.started());
        shadowOf(page).getWebViewClient().onPageStarted(page, own, null);
        screen.toAppactivity(WebViewActivity.class.getName(), "{\"advers\":\"/a\"}", "0");
        assertEquals("/a", SignedIn.started().getStringExtra("advers"));
    }
}
