package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The community search that the entrust form opens from its 楼盘名称 row. */
@RunWith(RobolectricTestRunner.class)
public class SearchBuildingActivityTest {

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
    public void typingTwoCharactersQuicklyShowsOnlyTheLastMatches() {
        backEnd.put("/jjrplus/community/queryDicInfoByContext", Arrays.asList(
                Collections.singletonMap("name", "海景花园"), Collections.singletonMap("name", "海景名苑")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBuildingActivity.class)
                .putExtra("cityCode", "000002");
        Activity screen = Robolectric.buildActivity(SearchBuildingActivity.class, intent).setup().get();
        Host.settle();

        EditText keyword = screen.findViewById(R.id.keywordView);
        keyword.setText("海");
        keyword.setText("海景");
        Host.settle();

        ListView results = screen.findViewById(R.id.customListView);
        assertEquals(2, ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter().getCount());
    }
}
