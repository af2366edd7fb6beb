package com.belrario.oa.minapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.activity.SmallProgramActivity;
import com.belrario.oa.R;
import com.belrario.oa.minapp.activity.MinAppMainActivity;
import com.belrario.stub.server.BackEndStandIn;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Opening a mini-app (现场评估, key 16): its package is fetched from the server, unpacked and shown. */
@RunWith(RobolectricTestRunner.class)
public class MinAppTest {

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
    public void openingAMiniAppDownloadsItsPackageAndShowsIt() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<p>现场评估</p>".getBytes(StandardCharsets.UTF_8));
        }
        backEnd.putBytes("/pkg/xd.zip", "application/zip", zip.toByteArray());
        Map<String, Object> app = new HashMap<>();
        app.put("id", "16");
        app.put("name", "现场评估");
        app.put("currVersion", "1.2");
        app.put("currPackage", backEnd.url() + "/pkg/xd.zip");
        app.put("status", 1);
        backEnd.put("/applets/mobile/api/queryForInfoId", app);

        Robolectric.buildActivity(SmallProgramActivity.class).setup();
        Activity screen = Host.next();
        Host.settle();

        assertTrue(String.valueOf(screen), screen instanceof MinAppMainActivity);
        assertEquals("16", backEnd.requests("/applets/mobile/api/queryForInfoId").get(0).field("id"));
        assertEquals("现场评估", ((TextView) screen.findViewById(R.id.loadTitle)).getText().toString());
        String url = ((WebView) screen.findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.startsWith("file:///") && url.endsWith("/minApp/.nomedia/1612/index.html"));
        File page = new File(url.substring("file://".length()));
        assertEquals("<p>现场评估</p>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }
}
