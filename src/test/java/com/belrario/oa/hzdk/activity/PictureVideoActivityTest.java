package com.belrario.oa.hzdk.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.hzdk.entity.PicOrVideoEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 我的照片/视频, opened from the agent's own profile with the photos already saved. */
@RunWith(RobolectricTestRunner.class)
public class PictureVideoActivityTest {

    private static final String SAVE = "/kyapi/cooperate/savePersonVideoAndPic";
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

    private static PicOrVideoEntity photo(String name) {
        PicOrVideoEntity photo = new PicOrVideoEntity();
        photo.setType("1");
        photo.setPath("http://img.example/" + name);
        photo.setNewPath(name);
        return photo;
    }

    @Test
    public void aSaveRetriedAfterAFailureSendsEachPhotoOnce() throws Exception {
        ArrayList<PicOrVideoEntity> saved = new ArrayList<>();
        saved.add(photo("a.jpg"));
        saved.add(photo("b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureVideoActivity.class)
                .putExtra("workerId", "3021").putExtra("picOrVideoOldEntityArrayList", saved);
        Activity screen = Robolectric.buildActivity(PictureVideoActivity.class, intent).setup().get();
        Host.settle();
        // Deleting the first photo enables save.
        ViewGroup photos = screen.findViewById(R.id.pic_grid_view);
        photos.getChildAt(0).findViewById(R.id.iv_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Host.shownWithText(confirm.getWindow().getDecorView(), "确定").performClick();
        Host.settle();

        backEnd.putError(SAVE, "500", "保存失败");
        Host.tap(screen, screen.findViewById(R.id.rightTextView));
        Host.settle();
        // Save ignores a second tap within a second.
        Thread.sleep(1100);
        Host.tap(screen, screen.findViewById(R.id.rightTextView));
        Host.settle();

        List<BackEndStandIn.Recorded> asked = backEnd.requests(SAVE);
        assertEquals(2, asked.size());
        assertEquals("b.jpg", asked.get(0).field("picUrl"));
        assertEquals("b.jpg", asked.get(1).field("picUrl"));
    }
}
