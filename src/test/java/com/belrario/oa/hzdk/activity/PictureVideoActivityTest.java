package com.belrario.oa.hzdk.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /** A finger drags up the middle of the screen from one height to another, pauses, and lets go. */
    private static void drag(Activity screen, int fromY, int toY) {
        View decor = screen.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 160, fromY + (toY - fromY) * i / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 160, toY, 0));
        Host.settle();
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

    /** 我的 profile: its deals after a load-more, then a photo deleted and saved, which refreshes the profile. */
    @Test
    public void savedPhotosRefreshTheProfileDealsToPageOneOnce() {
        Map<String, Object> me = new HashMap<>();
        me.put("workerId", "3021");
        me.put("pictureUrl", "http://img.example/a.jpg,http://img.example/b.jpg");
        me.put("originPictureUrl", "a.jpg,b.jpg");
        backEnd.put("/kyapi/cooperate/queryCooperateWorker", me);
        backEnd.put("/jjrplus/cooperate/queryHistoryCjList", Arrays.asList(Collections.singletonMap("id", "D1"), Collections.singletonMap("id", "D2")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCooperationPeopleDetailActivity.class).putExtra("workerId", "3021");
        Activity profile = Robolectric.buildActivity(NewCooperationPeopleDetailActivity.class, intent).setup().windowFocusChanged(true).get();
        Host.settle();
        // A finger drags the page up, past the header, to the deals' end: page 2 is loaded.
        RecyclerView deals = profile.findViewById(R.id.recycle_process);
        for (int i = 0; i < 3; i++) {
            drag(profile, 400, 80);
        }
        assertEquals(6, deals.getAdapter().getItemCount());

        profile.findViewById(R.id.relative_edit).performClick();
        Activity photos = Host.next();
        ((ViewGroup) photos.findViewById(R.id.pic_grid_view)).getChildAt(0).findViewById(R.id.iv_del).performClick();
        Host.shownWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Host.settle();
        Host.tap(photos, photos.findViewById(R.id.rightTextView));
        Host.settle();
        // The two deals of page 1 and the header and footer.
        assertEquals(4, deals.getAdapter().getItemCount());
    }
}
