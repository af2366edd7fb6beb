package com.belrario.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.esf.R;
import com.belrario.esf.entity.EsfESXEntity;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.host.Host;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** The e-quick-sale preview of a new sale, after login: its submit shows on the test screen and a tap sends the
 * sale to be saved. */
@RunWith(RobolectricTestRunner.class)
public class EFastSalesPreviewSubmitTest {

    private static final String SAVE = "/jjrplus/quicklyHt/saveQuicklyHtV2";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        backEnd.setAesKey("AES_KEY_PLACEHOLDER");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void submitOfANewSaleIsOnTheScreenAndSendsTheSave() {
        SignedIn.logIn(backEnd, new HashMap<String, Object>());
        assertTrue(Host.next() instanceof IndexActivity);

        // the sale as the form's second page hands it to the preview (EFastSaleIdCardTest goes through the pages)
        EsfESXEntity sale = new EsfESXEntity();
        sale.fhId = "F88";
        sale.isCqr = "1";
        EsfSXPersonInfo owner = new EsfSXPersonInfo();
        owner.setXm("陈大文");
        sale.cqrInfosList = new ArrayList<>();
        sale.cqrInfosList.add(owner);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EFastSalesPriviewActivity.class)
                .putExtra("bean", sale).putExtra("isEdit", false);
        Activity preview = Robolectric.buildActivity(EFastSalesPriviewActivity.class, open).setup().get();
        Host.settle();

        View submit = preview.findViewById(R.id.tv_next);
        Rect shown = new Rect();
        Rect screen = new Rect();
        preview.getWindow().getDecorView().getGlobalVisibleRect(screen);
        assertTrue(Host.screen(preview), submit.isShown() && submit.getGlobalVisibleRect(shown)
                && shown.width() > 0 && shown.height() > 0 && screen.contains(shown));
        assertTrue(Host.screen(preview), Host.screen(preview).contains("生成电子速销协议"));
        submit.performClick();
        Host.settle();

        assertEquals(1, backEnd.requests(SAVE).size());
        assertEquals("F88", JSON.parseObject(backEnd.requests(SAVE).get(0).field("quicklyHt")).getString("fhId"));
    }
}
