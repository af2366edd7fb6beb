package com.belrario.finance.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.belrario.finance.receipt.activity.EsfReceiptActivity;
import com.belrario.finance.receipt.activity.ReceiptMainActivity;
import com.belrario.host.Host;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The collection entry: each row is shown with its word and opens its form once the permission check allows it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptMainTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** The shown view with this text that a finger can hit, tapped. */
    private static void tap(View view, String text) {
        View hit = Host.shownWithText(view, text);
        assertNotNull(text + " is not on the screen", hit);
        assertTrue(text + " has no size", hit.getWidth() > 0 && hit.getHeight() > 0);
        hit.performClick();
        Host.settle();
    }

    @Test
    public void secondHandRowOpensTheCollectionAndFirstHandIsRefusedWithoutPermission() {
        backEnd.putOaError("40012", "70017", "1001", "无权限");
        Activity main = Robolectric.buildActivity(ReceiptMainActivity.class).setup().get();
        Host.settle();
        View root = main.getWindow().getDecorView();

        tap(root, "一手房收款");
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());

        tap(root, "二手房收款");
        assertEquals(EsfReceiptActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
