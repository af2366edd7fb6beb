package com.belrario.cus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.host.Host;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Record a viewing (录带看): its customer comes from the customer list opened as a picker. */
@RunWith(RobolectricTestRunner.class)
public class AddDaikanActivityTest {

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
    public void aCustomerPickedInTheListComesBackToTheForm() {
        Map<String, Object> customer = new HashMap<>();
        customer.put("cid", "C7");
        customer.put("userName", "王先生");
        backEnd.put("/kyapi/customerWorker/getList", Collections.singletonList(customer));
        Activity form = Robolectric.buildActivity(AddDaikanActivity.class).setup().get();
        form.findViewById(R.id.tv_cus).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();

        Activity picker = Robolectric.buildActivity(CusListActivity.class, pick.intent).setup().get();
        Host.settle();
        ListView list = picker.findViewById(R.id.custom_list);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("王先生", ((TextView) form.findViewById(R.id.tv_cus)).getText().toString());
    }
}
