package com.belrario.oa.minapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.activity.SmallProgramActivity;
import com.belrario.oa.R;
import com.belrario.oa.minapp.activity.BasicMinAppActivity;
import com.belrario.oa.minapp.activity.MinAppActivity;
import com.belrario.oa.minapp.activity.MinAppInfoActivity;
import com.belrario.oa.minapp.activity.MinAppMainActivity;
import com.belrario.oa.minapp.utils.MinAppInJavaScript;
import com.belrario.stub.server.BackEndStandIn;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    @Test
    public void aRefusedInfoQueryTakesTheLoadingAnimationDown() {
        backEnd.putError("/applets/mobile/api/queryForInfoId", "500", "小程序已下架");

        Robolectric.buildActivity(SmallProgramActivity.class).setup();
        Activity screen = Host.next();
        Host.settle();

        assertEquals(View.GONE, screen.findViewById(R.id.loadView).getVisibility());
    }

    @Test
    public void aFileInputForNeitherImagesNorVideosIsAnsweredEmpty() throws Exception {
        BasicMinAppActivity screen = openMiniApp();
        WebView page = screen.findViewById(R.id.webView);
        final List<Uri[]> answers = new ArrayList<>();

        page.getWebChromeClient().onShowFileChooser(page, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] uris) {
                answers.add(uris);
            }
        }, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"application/pdf"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void anAmrFileThatCannotBeConvertedClosesTheDialogAndAnswersThePage() throws Exception {
        BasicMinAppActivity screen = openMiniApp();
        File voice = new File(screen.getCacheDir(), "voice.amr");
        Files.write(voice.toPath(), "#!AMR\n".getBytes(StandardCharsets.US_ASCII));

        screen.uploadAttachments("3", "50", "1", "onFile");
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(voice)));
        Host.settle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("javascript:onFile({\"error\":\"转换失败，请选择非amr格式文件\"})",
                ((WebView) screen.findViewById(R.id.webView)).getUrl());
    }

    @Test
    public void onlyTheMiniAppsOwnPagesMayOpenAScreen() throws Exception {
        BasicMinAppActivity screen = openMiniApp();
        MinAppInJavaScript.getInstance().toAppactivity(MinAppInfoActivity.class.getName(), "{\"id\":\"16\"}", "cb");
        assertEquals("16", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));

        WebView page = screen.findViewById(R.id.webView);
        page.getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/x");
        Activity other = Host.next();
        assertTrue(String.valueOf(other), other instanceof MinAppActivity);
        MinAppInJavaScript.getInstance().toAppactivity(MinAppInfoActivity.class.getName(), "{\"id\":\"16\"}", "cb");
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    private BasicMinAppActivity openMiniApp() throws Exception {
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
        BasicMinAppActivity screen = (BasicMinAppActivity) Host.next();
        Host.settle();
        return screen;
    }
}
