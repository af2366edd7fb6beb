package com.belrario.oa.refactoring.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.fragment.GZTFragment;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.refactoring.view.GZTLauncherView;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Editing the workbench's favourites ("我常用的") on the launcher editor. */
@RunWith(RobolectricTestRunner.class)
public class MyLauncherActivityTest {

    private BackEndStandIn backEnd;
    private GZTFragment workbench;
    private Activity editor;

    @Before
    public void openEditorFromTheWorkbench() throws Exception {
        backEnd = Host.startBackEnd();
        workbench = IndexGZTFragmentTest.openWorkbench();
        workbench.anchorList.get(0).findViewById(R.id.addAppLayout).performClick();
        editor = Host.next();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private GZTLauncherView section(int index) {
        return (GZTLauncherView) ((ViewGroup) editor.findViewById(R.id.contentLayout)).getChildAt(index);
    }

    private void tap(String app) {
        IndexGZTFragmentTest.tile(section(0), app).findViewById(R.id.reletive_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) editor.findViewById(R.id.topTitle)).getText().toString();
    }

    private List<String> favourites() {
        return IndexGZTFragmentTest.apps(workbench.anchorList.get(0));
    }

    @Test
    public void addedAppsAreSavedAndShownOnTheWorkbench() {
        assertTrue(editor instanceof MyLauncherActivity);
        assertEquals("添加常用(0/16)", title());
        tap("看房");
        tap("报备");
        assertEquals("添加常用(2/16)", title());
        editor.findViewById(R.id.rightTextView).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Arrays.asList("看房", "报备"), favourites());
    }

    @Test
    public void cancelKeepsTheFavouritesUnchanged() {
        tap("看房");
        editor.findViewById(R.id.leftTextView).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Collections.emptyList(), favourites());
    }

    @Test
    public void atMostSixteenAppsAndTappingAChosenAppRemovesIt() {
        List<String> tools = IndexGZTFragmentTest.apps(section(0));
        for (String app : tools.subList(0, 16)) {
            tap(app);
        }
        assertEquals("添加常用(16/16)", title());
        tap(tools.get(16));
        assertEquals("最多添加16个常用", ShadowToast.getTextOfLatestToast());
        assertEquals("添加常用(16/16)", title());
        tap(tools.get(0));
        assertEquals("添加常用(15/16)", title());
    }
}
