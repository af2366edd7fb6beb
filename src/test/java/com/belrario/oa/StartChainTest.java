package com.belrario.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.oa.activity.StartActivity;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.activity.LoginActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;


import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The start as the app joins it: launcher, login screen, login request, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity loginScreen() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Host.settle();
        return Host.next();
    }

    private void login(Activity screen, String worker, String password) {
        ((EditText) screen.findViewById(R.id.et_login_worker_no)).setText(worker);
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        Host.settle();
    }

    @Test
    public void launcherWithNoStoredUserReachesTheLoginScreen() {
        assertTrue(loginScreen() instanceof LoginActivity);
    }

    @Test
    public void refusingOnlyContactsReadingStillReachesTheLoginScreen() {
        String[] needed = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(needed);
        StartActivity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.settle();

        app.grantPermissions(needed);
        int granted = PackageManager.PERMISSION_GRANTED;
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                new int[]{granted, granted, granted, PackageManager.PERMISSION_DENIED, granted});
        Host.settle();

        assertTrue(Host.next() instanceof LoginActivity);
    }

    @Test
    public void answeredLoginStoresTheUserAndReachesTheMainScreen() {
        Map<String, Object> user = new HashMap<>();
        user.put("workerId", "3021");
        user.put("workerNo", "100200");
        user.put("name", "Li Ming");
        backEnd.put(JJSUrl.LOGIN, user);
        Activity screen = loginScreen();
        login(screen, "100200", "secret");

        assertEquals("100200", backEnd.requests(JJSUrl.LOGIN).get(0).field("workNo"));
        assertEquals("100200", UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getWorkerNo());
        assertTrue(Host.next() instanceof IndexActivity);
    }

    @Test
    public void eachBottomTabOfTheStoredLayoutOpensItsFragment() {
        Map<String, Object> user = new HashMap<>();
        user.put("workerId", "3021");
        user.put("workerNo", "100200");
        backEnd.put(JJSUrl.LOGIN, user);
        String[][] tabs = {{"FY001", "IndexHouseFragment"}, {"KY001", "IndexKeyuanFragment"},
                {"GZT001", "IndexGZTFragment"}, {"LL001", "IMMainFragment"}, {"MY001", "IndexUserFragment"},
                {"DB001", "IndexDaiBanFragment"}, {"ZRZD001", "IndexSearchUserOrShopFragment"}};
        List<Map<String, Object>> items = new java.util.ArrayList<>();
        for (String[] tab : tabs) {
            Map<String, Object> item = new HashMap<>();
            item.put("code", tab[0]);
            item.put("text", tab[1]);
            items.add(item);
        }
        Map<String, Object> bottom = new HashMap<>();
        bottom.put("type", 2);
        bottom.put("itemList", items);
        backEnd.put("/lbgBackstage_api/navigate/info", Arrays.asList(bottom));
        login(loginScreen(), "100200", "secret");
        IndexActivity main = (IndexActivity) Host.next();

        LinearLayout tabBar = main.findViewById(R.id.ll_index_tab);
        assertEquals(tabs.length, tabBar.getChildCount());
        for (int i = tabs.length - 1; i >= 0; i--) {
            tabBar.getChildAt(i).performClick();
            Host.settle();
            Fragment shown = main.getCurrentFragment();
            assertEquals(tabs[i][1], shown.getClass().getSimpleName());
            assertNotNull(tabs[i][0], shown.getView());
        }
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        backEnd.putError(JJSUrl.LOGIN, "1001", "密码错误");
        login(loginScreen(), "100200", "wrong");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        Activity screen = loginScreen();
        login(screen, "", "secret");
        assertEquals("编号不能为空", ShadowToast.getTextOfLatestToast());
        login(screen, "100200", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(JJSUrl.LOGIN).isEmpty());
    }
}
