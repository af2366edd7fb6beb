package com.belrario.oa.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.belrario.host.Host;
import com.belrario.oa.user.activity.LoginActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The launcher's permission request: the start goes on once the permissions it needs are granted. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static final String[] NEEDED = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE};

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
    public void refusingOnlyContactsReadingStillReachesTheLoginScreen() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(NEEDED);
        StartActivity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.settle();

        app.grantPermissions(NEEDED);
        int granted = PackageManager.PERMISSION_GRANTED;
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                new int[]{granted, granted, granted, PackageManager.PERMISSION_DENIED, granted});
        Host.settle();

        assertTrue(Host.next() instanceof LoginActivity);
    }
}
