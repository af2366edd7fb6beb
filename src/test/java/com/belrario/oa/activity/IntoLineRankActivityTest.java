package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;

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

import java.util.List;

/** The incoming-lead ranking screen. */
@RunWith(RobolectricTestRunner.class)
public class IntoLineRankActivityTest {

    private static final String RANKING = "/kyapi/worker/selectWorkerList";

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** Tapping the retention-rate sort asks for the ranking again, sorted by retention. */
    @Test
    public void theRetentionSortReloadsTheRankingByRetention() {
        IntoLineRankActivity rank = Robolectric.buildActivity(IntoLineRankActivity.class).setup().get();
        Host.settle();

        rank.findViewById(R.id.ll_filter_lz).performClick();
        Host.settle();

        List<BackEndStandIn.Recorded> sent = backEnd.requests(RANKING);
        assertEquals(2, sent.size());
        assertEquals("true", sent.get(1).field("retentionDesc"));
        assertEquals("false", sent.get(1).field("responseDesc"));
        assertEquals("1", sent.get(1).field("pageNum"));
    }
}
