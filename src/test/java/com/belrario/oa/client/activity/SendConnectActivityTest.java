package com.belrario.oa.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrario.oa.user.SignedIn;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.stub.server.BackEndStandIn;
import com.ralravik.basicentity.cusbean.CusListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 发起合作 as a customer's detail screen opens it for that customer. */
@RunWith(RobolectricTestRunner.class)
public class SendConnectActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void formShowsTheCustomerAndRefusesASubmitWithoutARequirement() {
        CusListEntity client = new CusListEntity();
        client.setUserName("赵敏");
        client.setCid("501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendConnectActivity.class);
        intent.putExtra("client", client);
        intent.putExtra("pageType", 1);
        intent.putExtra("source", "customer");
        Activity screen = Robolectric.buildActivity(SendConnectActivity.class, intent).setup().get();
        Host.settle();
        assertTrue(Host.screen(screen).contains("赵敏"));

        screen.findViewById(R.id.rightTextView).performClick();
        assertEquals("请选择客户需求", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCustomerPickedFromTheListWithoutPhoneAuthorisationIsNotShared() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendConnectActivity.class);
        Activity screen = Robolectric.buildActivity(SendConnectActivity.class, intent).setup().get();
        Host.settle();
        screen.findViewById(R.id.layoutUser).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();

        CusListEntity client = new CusListEntity();
        client.setUserName("周芷若");
        client.setCid("502");
        client.setCsFrom(19);
        client.setAccessPhoneStatus(0);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("cusBean", client));
        Host.settle();

        assertTrue(Host.screen(screen).contains("周芷若"));
        assertEquals(View.GONE, screen.findViewById(R.id.ck_yes).getVisibility());
        assertTrue(((CheckBox) screen.findViewById(R.id.ck_no)).isChecked());
    }

    @Test
    public void aBrokerWithoutADepartmentShowsOnlyTheName() {
        CusListEntity client = new CusListEntity();
        client.setUserName("赵敏");
        client.setCid("501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendConnectActivity.class);
        intent.putExtra("client", client);
        intent.putExtra("source", "cooperation");
        intent.putExtra("cooperationId", "3055");
        intent.putExtra("cooperationName", "王芳");
        Activity screen = Robolectric.buildActivity(SendConnectActivity.class, intent).setup().get();
        Host.settle();

        assertEquals("王芳 ", ((TextView) screen.findViewById(R.id.tv_name_group)).getText().toString());
    }
}
