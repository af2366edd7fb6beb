package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.ralravik.basicentity.esfEntity.AlbumPhotos;
import com.ralravik.basicentity.esfEntity.HousePhotos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** A survey album's photo viewer, opened from a photo of the album (实勘上传) with edit rights. */
@RunWith(RobolectricTestRunner.class)
public class InvestigationPhotoOperateActivityTest {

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
    public void deletingTheAlbumsOnlyPhotoClosesTheViewerWithTheChange() {
        HousePhotos photo = new HousePhotos();
        photo.setId("P1");
        photo.setPhotoPath("/sk/p1.jpg");
        photo.setSrcType(0);
        AlbumPhotos album = new AlbumPhotos();
        album.setName("客厅");
        album.setAlbumList(new ArrayList<>(Collections.singletonList(photo)));
        // the album list the upload screen keeps for its viewer
        JJSOAAplication.getInstance().setAlbumPhotoList(new ArrayList<>(Collections.singletonList(album)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestigationPhotoOperateActivity.class)
                .putExtra("photoPosition", 0).putExtra("position", 0).putExtra("type", 101)
                .putExtra("investigationFhID", "F88").putExtra("haveRight", true).putExtra("houseType", true);
        Activity viewer = Robolectric.buildActivity(InvestigationPhotoOperateActivity.class, intent).setup().get();
        Host.settle();

        viewer.findViewById(R.id.tv_del).performClick();
        Host.settle();

        assertEquals("P1", backEnd.requests("/jjrplus/album/deleteAlbumById").get(0).field("id"));
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }
}
