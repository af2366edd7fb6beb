package com.belrario.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Downloading the new version of the app, resumed from an earlier part. */
@RunWith(RobolectricTestRunner.class)
public class LYJDownloadUtilsTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = new BackEndStandIn().start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void wholeAnswerToAResumedDownloadIsWrittenFromTheStart() throws Exception {
        byte[] apk = new byte[3000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        backEnd.putBytes("/app.apk", "application/vnd.android.package-archive", apk);
        File part = new File(Environment.getExternalStorageDirectory(), "app.apk");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(Arrays.copyOf(apk, 1000));
        }

        final List<File> done = new ArrayList<>();
        LYJDownloadUtils.getInstance().downLoadFile(new LYJDownloadListener() {
            @Override
            public void onStartDown() {
            }

            @Override
            public void onRate(float rate, int surplus) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(File file) {
                done.add(file);
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onCancle() {
            }

            @Override
            public void onOutOfMemory() {
            }
        }, backEnd.url() + "/app.apk");

        assertEquals(1, done.size());
        assertArrayEquals(apk, Files.readAllBytes(part.toPath()));
    }
}
