package com.belrario.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrario.esf.R;
import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.belrario.widget.commonUpload.UploadTxCommonIntentService;
import com.ralravik.basicentity.esfEntity.PhotoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 新增视频 (a house's operations menu): a clip from the album and a cover go up, and the video is added with the clip
 * as it was uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AddVideoActivityTest {

    private static final String ADD = "/jjrplus/video/addVideo";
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
    public void aVideoIsAddedWithTheClipAsUploaded() throws Exception {
        Map<String, Object> cos = new HashMap<>();
        cos.put("tmpSecretId", "S1");
        cos.put("tmpSecretKey", "K1");
        cos.put("sessionToken", "T1");
        cos.put("expiredTime", 4102444800L);
        cos.put("startTime", 1700000000L);
        cos.put("bucket", "video-1250000000");
        cos.put("regin", "ap-guangzhou");
        backEnd.put("/jjrplus/dict/getTenxunVideoToken", cos);
        Map<String, Object> qiniu = new HashMap<>();
        qiniu.put("token", "T2");
        qiniu.put("domain", backEnd.url() + "/");
        backEnd.put("/jjrplus/dict/getUpTokenStrategy", qiniu);
        submitClipWithCover();
        Host.startedService(UploadTxCommonIntentService.class);
        for (int i = 0; i < 10 && backEnd.requests(ADD).isEmpty(); i++) {
            Host.settle();
        }

        BackEndStandIn.Recorded added = backEnd.requests(ADD).get(0);
        assertEquals("F88", added.field("fhId"));
        String video = added.field("videoPath");
        assertTrue(video, video.startsWith("hsl-video/") && video.endsWith("_3021.mp4"));
        assertEquals(1, backEnd.requests("/").size()); // the cover, through the picture host
    }

    @Test
    public void aFailedUploadLetsGoOfTheUploadWorker() throws Exception {
        backEnd.putError("/jjrplus/dict/getTenxunVideoToken", "500", "busy");
        submitClipWithCover();
        UploadTxCommonIntentService service = Host.startedService(UploadTxCommonIntentService.class);
        Host.settle();

        assertNotNull(Host.shownWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传失败，请检查网络重试"));
        // the service's worker thread is left waiting for the next upload
        Thread worker = ReflectionHelpers.<Looper>getField(service, "mServiceLooper").getThread();
        for (int i = 0; i < 50 && worker.getState() == Thread.State.RUNNABLE; i++) {
            Thread.sleep(100);
        }
        assertNotEquals(Thread.State.RUNNABLE, worker.getState());
    }

    @Test
    public void aClipThatIsNotMp4IsNotKeptForSubmit() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "house.avi");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddVideoActivity.class)
                .putExtra("fhId", "F88").putExtra("room", "2");
        FragmentActivity screen = Robolectric.buildActivity(AddVideoActivity.class, open).setup().get();
        Host.settle();
        screen.findViewById(R.id.layout_video).performClick();
        fromAlbum(screen);
        Intent videos = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(videos, Activity.RESULT_OK, new Intent().putExtra("videopath", clip.getPath()));

        screen.findViewById(R.id.titleRight).performClick();

        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a one-minute landscape clip and a cover from the album on the add-video screen and submits them. */
    private static void submitClipWithCover() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "house.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddVideoActivity.class)
                .putExtra("fhId", "F88").putExtra("room", "2");
        FragmentActivity screen = Robolectric.buildActivity(AddVideoActivity.class, open).setup().get();
        Host.settle();

        screen.findViewById(R.id.layout_video).performClick();
        fromAlbum(screen);
        Intent videos = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(videos, Activity.RESULT_OK, new Intent().putExtra("videopath", clip.getPath()));
        screen.findViewById(R.id.layout_fm).performClick();
        fromAlbum(screen);
        Intent photos = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoInfo picked = new PhotoInfo();
        picked.setPath_absolute(cover.getPath());
        shadowOf(screen).receiveResult(photos, Activity.RESULT_OK,
                new Intent().putExtra("uploadImages", new ArrayList<>(Collections.singletonList(picked))));
        screen.findViewById(R.id.titleRight).performClick();
        Host.settle();
    }

    /** Takes 从相册选取 in the sheet the screen shows. */
    private static void fromAlbum(FragmentActivity screen) {
        Host.settle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
        ListView options = listIn(sheet.getDialog().getWindow().getDecorView());
        options.getAdapter().getView(1, null, options).performClick();
        Host.settle();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
