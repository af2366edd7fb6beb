package com.belrario.mobile.shaky;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.belrario.feedback.API;
import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

/** Shake feedback: the screen a shake opens uploads its marked-up screenshot and sends the report with its key. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void feedbackWithItsScreenshotSendsAddDemProbV2() throws Exception {
        backEnd.put("/demprob/mobile/api/getToken", Collections.singletonMap("token", "T2"));
        Application app = RuntimeEnvironment.getApplication();
        // What Shaky hands the screen after a shake: the screenshot it took, as a file Uri.
        File shot = new File(app.getCacheDir(), "shaky_screenshot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, FeedbackActivity.newIntent(app,
                Uri.fromFile(shot), new Bundle(), SelectFeedbackDialog.SELECT_TYPE_PROBLEM, "IndexActivity")).setup().get();

        ((EditText) screen.findViewById(R.id.edt_feedback_reason)).setText("首页房源列表加载很慢，希望能优化一下");
        screen.findViewById(R.id.tv_feedback_submit).performClick();
        for (int i = 0; i < 5 && backEnd.requests(API.JJSOA_FEEDBACK_ADDDEMPROB).isEmpty(); i++) {
            Host.settle();
        }

        assertEquals("T2", backEnd.requests("/").get(0).field("token"));
        BackEndStandIn.Recorded sent = backEnd.requests(API.JJSOA_FEEDBACK_ADDDEMPROB).get(0);
        assertEquals("首页房源列表加载很慢，希望能优化一下", sent.field("content"));
        assertEquals("shake,3021", sent.field("subject"));
        String key = sent.field("fileUrl");
        assertTrue("the report names the uploaded screenshot", key != null && !key.isEmpty());
        try (InputStream kept = new URL(backEnd.url() + "/" + key).openStream()) {
            assertArrayEquals(Files.readAllBytes(shot.toPath()), readAll(kept));
        }
    }

    @Test
    public void feedbackWithoutAScreenshotIsSentWithoutAFile() {
        Application app = RuntimeEnvironment.getApplication();
        // What Shaky hands the screen when it could not take the screenshot: no Uri.
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, FeedbackActivity.newIntent(app,
                null, new Bundle(), SelectFeedbackDialog.SELECT_TYPE_PROBLEM, "IndexActivity")).setup().get();

        ((EditText) screen.findViewById(R.id.edt_feedback_reason)).setText("首页房源列表加载很慢，希望能优化一下");
        screen.findViewById(R.id.tv_feedback_submit).performClick();
        Host.settle();

        BackEndStandIn.Recorded sent = backEnd.requests(API.JJSOA_FEEDBACK_ADDDEMPROB).get(0);
        assertEquals("首页房源列表加载很慢，希望能优化一下", sent.field("content"));
        assertFalse(sent.fields().containsKey("fileUrl"));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
