package com.belrario.oa.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belrario.entity.DictItems;
import com.belrario.host.Host;
import com.belrario.oa.refactoring.fragment.IndexHouseFragment;
import com.belrario.oa.user.SignedIn;
import com.belrario.oautils.NewMetroUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The house data the app loads after login: the dictionary file fills the house list's choice lists. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseSourceServiceTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void theServedDictionaryFillsTheHouseListsOrientations() {
        backEnd.putRaw("/fangyuan-dict-source.json", 200, "[{\"id\":1,\"code\":\"ORIENTATION\",\"name\":\"南\",\"value\":1},"
                + "{\"id\":2,\"code\":\"ORIENTATION\",\"name\":\"南北\",\"value\":2},{\"id\":3,\"code\":\"FITMENT\",\"name\":\"精装\",\"value\":3}]");
        backEnd.putRaw("/fangyuan-subway-source.json", 200,
                "[{\"id\":7,\"name\":\"1号线\",\"city\":\"SH\",\"station\":[{\"id\":70,\"name\":\"人民广场\",\"railId\":7}]}]");
        Application app = RuntimeEnvironment.getApplication();
        // The main screen listens for the screen going off to refresh the house data, as Android sends it.
        Robolectric.buildActivity(com.belrario.oa.refactoring.activity.IndexActivity.class).setup();
        Host.settle();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.settle();
        Host.startedService(NewHouseSourceService.class);
        Host.settle();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IndexHouseFragment.getInstance()).commitAllowingStateLoss();
        Host.settle();
        GridView orientations = filled(activity.getWindow().getDecorView(), com.belrario.esf.R.id.chaoxiang);
        assertEquals(1, backEnd.requests("/fangyuan-dict-source.json").size());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < orientations.getAdapter().getCount(); i++) {
            names.add(((DictItems) orientations.getAdapter().getItem(i)).getName());
        }
        assertEquals("[南, 南北]", names.toString());
        // The metro file that follows fills the lines and stations the house filters read.
        assertEquals("1号线", NewMetroUtils.getInstance().getMetroList(app, "SH").get(0).getName());
        assertEquals("人民广场", NewMetroUtils.getInstance().getStationList(app, 7).get(0).getName());
    }

    @Test
    public void anEmptyDictionaryStillLoadsTheMetroAndEnds() {
        backEnd.putRaw("/fangyuan-dict-source.json", 200, "[]");
        backEnd.putRaw("/fangyuan-subway-source.json", 200,
                "[{\"id\":8,\"name\":\"2号线\",\"city\":\"BJ\",\"station\":[{\"id\":80,\"name\":\"西直门\",\"railId\":8}]}]");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(com.belrario.oa.refactoring.activity.IndexActivity.class).setup();
        Host.settle();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.settle();
        NewHouseSourceService service = Host.startedService(NewHouseSourceService.class);
        Host.settle();

        assertEquals("2号线", NewMetroUtils.getInstance().getMetroList(app, "BJ").get(0).getName());
        assertTrue("the service stops", shadowOf(service).isStoppedBySelf());
    }

    /** The grid with this id that the screen gave a list (the generated layouts repeat ids). */
    private static GridView filled(View view, int id) {
        if (view.getId() == id && view instanceof GridView && ((GridView) view).getAdapter() != null) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = filled(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
