package com.belrario.oa.xf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.xf.activity.XfSearchActivity;
import com.belrario.oa.xf.activity.YsfMainActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new-home list (新房), opened from the workbench. */
@RunWith(RobolectricTestRunner.class)
public class YsfMainActivityTest {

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
    public void aFingerOnTheSearchBoxOpensTheSearch() {
        IndexGZTFragmentTest.openTile("新房");
        Activity list = Host.next();
        assertEquals(YsfMainActivity.class, list.getClass());

        Host.tap(list, list.findViewById(R.id.keywordView));
        Host.settle();
        assertEquals(XfSearchActivity.class, Host.next().getClass());
    }
}
