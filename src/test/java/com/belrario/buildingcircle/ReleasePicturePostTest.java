package com.belrario.buildingcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrario.buildingcircle.service.BcUploadPhotosService;
import com.belrario.buildingcircle.ui.BuildingCircleActivity;
import com.belrario.buildingcircle.ui.ReleaseBuildingCircleActivity;
import com.belrario.buildingcircle.ui.ReleaseImagePreviewActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** 项目互动圈 → 图片: a post with two photos uploads both and is released with both. */
@RunWith(RobolectricTestRunner.class)
public class ReleasePicturePostTest {

    private static final String RELEASE = "/jjrplus/xfremote/postInfo";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() throws Exception {
        backEnd.stop();
    }

    /** Opens the picture post from the building circle and picks two album photos for it. */
    private Activity releaseScreenWithTwoPhotos() throws Exception {
        Activity circle = Robolectric.buildActivity(BuildingCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuildingCircleActivity.class)).setup().get();
        Host.settle();
        circle.findViewById(R.id.ll_picture_dynamic).performClick();
        Activity release = Host.next();
        assertTrue(String.valueOf(release), release instanceof ReleaseBuildingCircleActivity);
        GridView grid = release.findViewById(R.id.gl_image);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Host.pickTwoPhotos();
        return release;
    }

    @Test
    public void aTwoPhotoPostIsReleasedWithBothPhotos() throws Exception {
        backEnd.put("/jjrplus/dict/getUpTokenStrategy", Collections.singletonMap("token", "T9"));
        backEnd.put(RELEASE, 77);
        Activity release = releaseScreenWithTwoPhotos();
        ((EditText) release.findViewById(R.id.et_content)).setText("两张样板间照片");
        release.findViewById(R.id.tv_confirm).performClick();

        Host.startedService(BcUploadPhotosService.class);
        for (int i = 0; i < 10 && backEnd.requests(RELEASE).isEmpty(); i++) {
            Host.settle();
        }
        assertEquals(1, backEnd.requests(RELEASE).size());
        BackEndStandIn.Recorded sent = backEnd.requests(RELEASE).get(0);
        assertEquals("两张样板间照片", sent.field("content"));
        JSONArray images = JSON.parseArray(sent.field("imagesJson"));
        assertEquals(2, images.size());
        String first = images.getJSONObject(0).getString("url");
        assertTrue(sent.field("imagesJson"), first.startsWith("http") && !first.equals(images.getJSONObject(1).getString("url")));
    }

    @Test
    public void aPhotoDeletedInThePreviewIsLeftOutOfThePost() throws Exception {
        backEnd.put("/jjrplus/dict/getUpTokenStrategy", Collections.singletonMap("token", "T9"));
        backEnd.put(RELEASE, 78);
        Activity release = releaseScreenWithTwoPhotos();
        GridView grid = release.findViewById(R.id.gl_image);
        // The first photo opens in the preview, is deleted there, and the user leaves with the back key.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(release).getNextStartedActivityForResult();
        Activity preview = Robolectric.buildActivity(ReleaseImagePreviewActivity.class, open.intent).setup().get();
        Host.settle();
        preview.findViewById(R.id.tv_confirm).performClick();
        preview.onBackPressed();
        shadowOf(release).receiveResult(open.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        ((EditText) release.findViewById(R.id.et_content)).setText("一张样板间照片");
        release.findViewById(R.id.tv_confirm).performClick();

        Host.startedService(BcUploadPhotosService.class);
        for (int i = 0; i < 10 && backEnd.requests(RELEASE).isEmpty(); i++) {
            Host.settle();
        }
        JSONArray images = JSON.parseArray(backEnd.requests(RELEASE).get(0).field("imagesJson"));
        assertEquals(1, images.size());
    }

    @Test
    public void aTokenReplyWithNoDataIsReportedAndNothingIsReleased() throws Exception {
        // Nothing is put for the token path, so the stand-in answers plain success with no data.
        backEnd.put(RELEASE, 79);
        Activity release = releaseScreenWithTwoPhotos();
        ((EditText) release.findViewById(R.id.et_content)).setText("两张样板间照片");
        release.findViewById(R.id.tv_confirm).performClick();

        Host.startedService(BcUploadPhotosService.class);
        for (int i = 0; i < 10 && !"图片上传失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Host.settle();
        }
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(RELEASE).isEmpty());
    }
}
