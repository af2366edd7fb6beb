package com.belrario.finance.e_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrario.finance.R;
import com.belrario.finance.e_contract.ui.activity.ImportHtMainActivity;
import com.belrario.finance.e_contract.ui.activity.ImportHtSelectNameActivity;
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

import java.util.ArrayList;

/** Importing a paper contract for a contract already in signing (导入 from its schedule): the form starts for that contract. */
@RunWith(RobolectricTestRunner.class)
public class ImportHtMainTest {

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
    public void aLinkedImportGoesStraightToTheContractName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportHtMainActivity.class)
                .putExtra("htId", "H7").putExtra("ywlx", "1").putExtra("singer", new ArrayList<>());
        Activity form = Robolectric.buildActivity(ImportHtMainActivity.class, intent).setup().get();
        Host.settle();
        form.findViewById(R.id.ht_name).performClick();
        Intent names = shadowOf(form).getNextStartedActivity();
        assertEquals(ImportHtSelectNameActivity.class.getName(),
                names == null ? ShadowToast.getTextOfLatestToast() : names.getComponent().getClassName());
        assertTrue(names.getBooleanExtra("isguolv", false));
    }
}
