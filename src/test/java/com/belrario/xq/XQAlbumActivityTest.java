package com.belrario.xq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.belrario.config.HostManage;
import com.belrario.esf.R;
import com.belrario.okhttp.NetTestApplication;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.stub.server.BackEndStandIn;
import com.belrario.xq.activity.XQAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Estate albums: the album screen asks for the albums of its estate and lists them with their
 * photo counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class XQAlbumActivityTest {

    private static final String ALBUMS_PATH = "/jjrplus/community/queryCommunityAlbumList";
    private BackEndStandIn backEnd;
    private Context context;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        backEnd = new BackEndStandIn().start();
        context = RuntimeEnvironment.getApplication();
        AppUrlPrefs.get(context).putString(AppUrlPrefs.FLAVOR, "offlinetest");
        HostManage.flavor = "";
        HostManage.saveUrl(context, backEnd.url(), backEnd.url(), backEnd.url(), backEnd.url());
    }

    @After
    public void stop() {
        backEnd.stop();
        HostManage.saveUrl(context, "", "", "", "");
        HostManage.flavor = "";
    }

    @Test
    public void albumsOfTheEstateAreListed() throws Exception {
        Map<String, Object> livingRoom = new HashMap<>();
        livingRoom.put("name", "客厅");
        livingRoom.put("type", 1);
        Map<String, Object> outside = new HashMap<>();
        outside.put("name", "外景");
        outside.put("type", 2);
        backEnd.putFields(ALBUMS_PATH, Collections.singletonMap("datas", Arrays.asList(livingRoom, outside)));

        Intent intent = new Intent(context, XQAlbumActivity.class).putExtra("comId", "C1001");
        XQAlbumActivity activity = Robolectric.buildActivity(XQAlbumActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.photo_type_grid);

        long deadline = System.currentTimeMillis() + 10_000;
        while (grid.getAdapter().getCount() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, grid.getAdapter().getCount());
        TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.type_count);
        assertEquals("客厅(0)", first.getText().toString());
        assertEquals("C1001", backEnd.requests(ALBUMS_PATH).get(0).field("comId"));
    }
}
