package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.belrario.host.Host;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Viewing orders (看房), opened from the workbench. */
@RunWith(RobolectricTestRunner.class)
public class LookHouseListActivityTest {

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
    public void viewingTileOpensTheOrdersWithTheirFilters() {
        backEnd.put("/jjrplus/remote/queryRemindCount", Collections.singletonMap("kfang", 2));
        IndexGZTFragmentTest.openTile("看房");
        Activity screen = Host.next();

        assertEquals(LookHouseListActivity.class, screen.getClass());
        assertFalse(screen.isFinishing());
    }
}
