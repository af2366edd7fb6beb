package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The listings (放盘) that the workbench's 委托 tile opens. */
@RunWith(RobolectricTestRunner.class)
public class SellListActivityTest {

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
    public void aRecreatedScreenShowsOneList() {
        ActivityController<SellListActivity> controller = Robolectric.buildActivity(SellListActivity.class).setup();
        Host.settle();

        controller.recreate();
        Host.settle();

        int lists = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }
}
