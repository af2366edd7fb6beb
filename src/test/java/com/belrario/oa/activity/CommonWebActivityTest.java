package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common web page screen, opened with a page of the app's own hosts or with another site's page. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private CommonWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    @Test
    public void onlyTheOwnPagesMayOpenAScreen() {
        CommonWebActivity screen = open(backEnd.url() + "/lyjEtherpad/p/7");
        WebView page = screen.findViewById(R.id.web_view);
        page.getWebViewClient().onPageStarted(page, "http://other.example/x", null);
        screen.toAppactivity(WebViewActivity.class.getName(), "{\"advers\":\"/a\"}", "");
        assertNull(SignedIn.started());
        page.getWebViewClient().onPageStarted(page, backEnd.url() + "/lyjEtherpad/p/7", null);
        screen.toAppactivity(WebViewActivity.class.getName(), "{\"advers\":\"/a\"}", "");
        assertEquals("/a", SignedIn.started().getStringExtra("advers"));
    }

    @Test
    public void anotherSitesPageShowsWithoutTheLoginAndItsLinksOpenInTheBrowser() {
        CommonWebActivity screen = open("http://other.example/x");
        WebView page = screen.findViewById(R.id.web_view);
        assertEquals("http://other.example/x", page.getUrl());
        assertFalse(shadowOf((android.webkit.WebView) page.getView()).getLastAdditionalHttpHeaders().containsKey("token"));

        page.getWebViewClient().onPageStarted(page, "http://other.example/x", null);
        screen.loadUserInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://other.example/x", page.getUrl());

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/y"));
        assertEquals("http://other.example/x", page.getUrl());
        Intent browser = SignedIn.started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/y", browser.getDataString());
        screen.webAppToNewWeb("http://other.example/z");
        assertNull(SignedIn.started());
    }
}
