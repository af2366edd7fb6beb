package com.belrario.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.belrario.common.R;
import com.belrario.config.HostManage;
import com.belrario.okhttp.NetTestApplication;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Developer tools, log upload: with a chat log on the device, the upload entry asks the back end
 * for an upload token and tells the user when none comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class DevMainActivityTest {

    private static final String TOKEN_PATH = "/jjslogin/qiniu/getQiNiuToken";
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
    public void logUploadAsksForATokenAndReportsWhenThereIsNone() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/nim/log/nim_sdk.log");
        assertTrue(log.getParentFile().mkdirs() || log.getParentFile().isDirectory());
        FileWriter writer = new FileWriter(log);
        writer.write("nim log line\n");
        writer.close();
        backEnd.put(TOKEN_PATH, Collections.singletonMap("qiniuDomain", "https://files.example"));

        DevMainActivity activity = Robolectric.buildActivity(DevMainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        long deadline = System.currentTimeMillis() + 10_000;
        while (!"Token获取失败".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Token获取失败", ShadowToast.getTextOfLatestToast());
        BackEndStandIn.Recorded request = backEnd.requests(TOKEN_PATH).get(0);
        assertEquals("GET", request.method());
        assertTrue(log.exists());
    }

    @Test
    public void aLogReportTheBackEndRejectsIsToldAsFailed() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/nim/log/nim_sdk.log");
        assertTrue(log.getParentFile().mkdirs() || log.getParentFile().isDirectory());
        FileWriter writer = new FileWriter(log);
        writer.write("nim log line\n");
        writer.close();
        AppUrlPrefs.get(context).putString("imageurl", backEnd.url());
        Map<String, Object> token = new HashMap<>();
        token.put("token", "T1");
        token.put("qiniuDomain", "https://files.example");
        backEnd.put(TOKEN_PATH, token);
        backEnd.putOaError("40002", "monitorLog", "500", "日志保存失败");

        DevMainActivity activity = Robolectric.buildActivity(DevMainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        long deadline = System.currentTimeMillis() + 10_000;
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, backEnd.oaRequests("monitorLog").size());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertTrue(log.exists());
    }
}
