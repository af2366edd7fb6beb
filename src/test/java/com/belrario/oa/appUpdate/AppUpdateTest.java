package com.belrario.oa.appUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.NewSettingActivity;
import com.belrario.oa.appUpdate.ui.AppUpdateDialogActivity;
import com.belrario.oa.appUpdate.utils.AppUpdateDownloadUtil;
import com.belrario.oa.appUpdate.utils.AppUpdateService;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Settings: checking for a new version of the app. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Intent check() {
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        Host.settle();
        settings.findViewById(R.id.new_setting_tv_versions).performClick();
        Host.settle();
        return SignedIn.started();
    }

    private void answer(int strategy) {
        Map<String, Object> update = new HashMap<>();
        update.put("versionName", "9.1.0");
        update.put("description", "修复已知问题");
        update.put("downloadUrl", backEnd.url() + "/app.apk");
        update.put("updateStrategy", strategy);
        backEnd.put(JJSUrl.GETHSLMBOLEVERSION, update);
    }

    @Test
    public void newVersionIsOfferedAndUpdatingDownloadsIt() {
        answer(1);
        Intent offer = check();
        assertEquals("3021", backEnd.requests(JJSUrl.GETHSLMBOLEVERSION).get(0).field("workerId"));
        AppUpdateDialogActivity dialog = Robolectric.buildActivity(AppUpdateDialogActivity.class, offer).setup().get();
        assertEquals("版本号:  V9.1.0", ((TextView) dialog.findViewById(R.id.tv_ver)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        while (shadowOf(dialog).getNextStartedService() != null) {
            continue;
        }
        dialog.findViewById(R.id.tv_update).performClick();
        Intent download = shadowOf(dialog).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals(backEnd.url() + "/app.apk", download.getStringExtra("downUrl"));
    }

    @Test
    public void forcedUpdateCannotBeCancelled() {
        answer(3);
        AppUpdateDialogActivity dialog = Robolectric.buildActivity(AppUpdateDialogActivity.class, check()).setup().get();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void noNewVersionSaysSo() {
        backEnd.put(JJSUrl.GETHSLMBOLEVERSION, null);
        check();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedVersionIsOfferedOnlyWhileTheDialogIsShown() {
        answer(1);
        Intent offer = check();
        AppUpdateDownloadUtil.get().setFileName("/sdcard/update/9.1.0.apk");
        try {
            ActivityController<AppUpdateDialogActivity> dialog = Robolectric.buildActivity(AppUpdateDialogActivity.class, offer).setup();
            Dialog shown = ShadowDialog.getLatestDialog();
            dialog.pause();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertSame(shown, ShadowDialog.getLatestDialog());

            dialog.resume();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertTrue(ShadowDialog.getLatestDialog() instanceof BasicMyDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppUpdateDownloadUtil.get().setFileName("");
        }
    }
}
