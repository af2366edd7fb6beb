package com.belrario.oa.refactoring.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.NewSettingActivity;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.oa.user.activity.MyFavListActivity;
import com.belrario.oa.user.activity.UserMessageActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's "me" tab: the logged-in user and the entries it opens. */
@RunWith(RobolectricTestRunner.class)
public class IndexUserFragmentTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static String opened(View tab, int id) {
        tab.findViewById(id).performClick();
        return SignedIn.startedClass();
    }

    @Test
    public void meTabShowsTheLoggedInUserAndOpensItsEntries() {
        IndexActivity main = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Host.settle();
        ((LinearLayout) main.findViewById(R.id.ll_index_tab)).getChildAt(4).performClick();
        Host.settle();
        View tab = main.getCurrentFragment().getView();

        assertEquals("Li Ming", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("置业顾问", ((TextView) tab.findViewById(R.id.duty)).getText().toString());
        assertEquals(NewSettingActivity.class.getName(), opened(tab, R.id.iv_to_setting));
        assertEquals(UserMessageActivity.class.getName(), opened(tab, R.id.iv_userHead));
        assertEquals(MyFavListActivity.class.getName(), opened(tab, R.id.tv_property_collection));
    }
}
