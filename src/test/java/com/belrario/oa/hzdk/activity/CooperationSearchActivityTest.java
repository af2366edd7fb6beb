package com.belrario.oa.hzdk.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cooperation search, opened with a keyword and a search type, as a name search. */
@RunWith(RobolectricTestRunner.class)
public class CooperationSearchActivityTest {

    private static final String SEARCH = "/jjrplus/cooperate/findCooperateWorker";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aNameSearchAnsweredWithoutAListShowsNoData() {
        // Nothing is put for the search: the back end answers success with no data list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CooperationSearchActivity.class)
                .putExtra("searchContent", "王芳").putExtra("typeSearch", CooperationSearchActivity.TYPE_NAME);
        Activity screen = Robolectric.buildActivity(CooperationSearchActivity.class, intent).setup().get();
        Host.settle();

        assertEquals("王芳", backEnd.requests(SEARCH).get(0).field("keyWords"));
        assertEquals("4", backEnd.requests(SEARCH).get(0).field("keyWordType"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
    }
}
