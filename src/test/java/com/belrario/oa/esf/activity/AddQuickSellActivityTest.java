package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.belrario.host.Host;
import com.belrario.oa.esf.entity.PhotoType;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** 新增售速销: the photos go up through UploadFileService, whose result broadcast saves the quick sale. */
@RunWith(RobolectricTestRunner.class)
public class AddQuickSellActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** Robolectric delivers every broadcast as the app's own, so this shows only that the app's own result still lands. */
    @Test
    public void theUploadServicesResultIsSavedWithTheQuickSale() {
        Application app = RuntimeEnvironment.getApplication();
        backEnd.put("/jjrplus/sale/saveQuicklySale", new HashMap<>());
        Robolectric.buildActivity(AddQuickSellActivity.class,
                new Intent(app, AddQuickSellActivity.class).putExtra("fhId", "F88").putExtra("rsType", 2)).setup();
        Host.settle();

        // as UploadFileService sends it once every photo has its key
        ArrayList<PhotoType> uploaded = new ArrayList<>(Collections.singletonList(new PhotoType("QS-agreement.jpg", null, 7)));
        app.sendBroadcast(new Intent("UPLOAD_IMG_SUCCESS").putExtra("KEY_FILES", uploaded));
        Host.settle();

        String sent = backEnd.requests("/jjrplus/sale/saveQuicklySale").get(0).field("albumListJson");
        assertTrue(sent, sent.contains("QS-agreement.jpg"));
    }
}
