package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** 新增议价 (a house's operations menu): a sale bargain is checked in 元 before it is saved. */
@RunWith(RobolectricTestRunner.class)
public class NewBargainingActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** The screen as the operations menu opens it for a sale at 1500 万, the new price and reason typed, save tapped. */
    private NewBargainingActivity saveSaleBargain(String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBargainingActivity.class);
        intent.putExtra("fhId", "F9");
        intent.putExtra("rsType", 2);
        intent.putExtra("price", "1500");
        NewBargainingActivity screen = Robolectric.buildActivity(NewBargainingActivity.class, intent).setup().get();
        Host.settle();
        ((EditText) screen.findViewById(R.id.edt_new_bargining_money)).setText(price);
        ((EditText) screen.findViewById(R.id.etDes)).setText("业主急售，同意按新价格出售");
        screen.findViewById(R.id.titleRight).performClick();
        Host.settle();
        return screen;
    }

    @Test
    public void aSalePriceOfAThousandWanOrMoreIsCheckedAsPlainYuan() {
        saveSaleBargain("1200");

        assertEquals("12000000", backEnd.requests("/jjrplus/detail/checkPrice").get(0).field("price"));
    }

    @Test
    public void aLoneDecimalPointAsPriceKeepsTheFormOpenWithAMessage() {
        NewBargainingActivity screen = saveSaleBargain(".");

        assertFalse(screen.isFinishing());
        assertEquals("新的议价输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests("/jjrplus/detail/checkPrice").isEmpty());
    }
}
