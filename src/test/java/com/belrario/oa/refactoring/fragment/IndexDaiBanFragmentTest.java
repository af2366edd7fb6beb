package com.belrario.oa.refactoring.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.approval.activity.MyApplyDetailWebActivity;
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

/** The main screen's to-do tab: my approvals and my applications pages. */
@RunWith(RobolectricTestRunner.class)
public class IndexDaiBanFragmentTest {

    private BackEndStandIn backEnd;
    private IndexDaiBanFragment tab;
    private WebView page;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = IndexDaiBanFragment.getInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Host.settle();
        page = tab.getView().findViewById(R.id.content_webview);
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private View title(String text) {
        View view = find(tab.getView().findViewById(R.id.magic_indicator), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tabShowsMyApprovalsAndSwitchesToMyApplications() {
        assertEquals(backEnd.url() + "/workflowplatform/mobileIndex/toMyApproval", page.getUrl());
        title("我的申请").performClick();
        assertEquals(backEnd.url() + "/workflowplatform/mobileIndex/toMyApply", page.getUrl());

        tab.jsDetail("/workflowplatform/mobileIndex/applyDetail?applyId=5");
        Intent detail = SignedIn.started();
        assertEquals(MyApplyDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", 0));
    }

    @Test
    public void onlyTheOwnPagesMayOpenAScreen() {
        page.getWebViewClient().onPageStarted(page, "http://evil.example/x", null);
        tab.toAppactivity(MyApplyDetailWebActivity.class.getName(), "{\"url\":\"/a\"}", "cb");
        assertNull(SignedIn.started());
        page.getWebViewClient().onPageStarted(page, backEnd.url() + "/workflowplatform/mobileIndex/toMyApply", null);
        tab.toAppactivity(MyApplyDetailWebActivity.class.getName(), "{\"url\":\"/a\"}", "cb");
        assertEquals("/a", SignedIn.started().getStringExtra("url"));
    }
}
