package com.belrario.cus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.cus.R;
import com.belrario.host.Host;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 工作台 → 客户答疑 → 写跟进 (新增跟进): its attachments picked from the album. */
@RunWith(RobolectricTestRunner.class)
public class FollowNewActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aClipIsRefusedBesideAPictureAndAloneComesBackAsAVideo() throws Exception {
        Host.album("room.png", "room.mp4");
        Map<String, Object> question = new HashMap<>();
        question.put("id", 5);
        question.put("status", 2);
        backEnd.put("/kyapi/kfrefer/selectReferOrderPage", Collections.singletonList(question));
        IndexGZTFragmentTest.openTile("客户答疑");
        Activity questions = Host.next();
        Host.scrollToAndTap(questions, Host.shownWithText(questions.getWindow().getDecorView(), "写跟进"));
        FragmentActivity form = (FragmentActivity) Host.next();
        GridView files = form.findViewById(R.id.pic_grid_view);
        Host.scrollToAndTap(form, files.getChildAt(0));
        Window sheet = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getDialog().getWindow();
        Host.tap(sheet, Host.shownWithText(sheet.getDecorView(), "图片和视频"));
        Host.settle();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity album = Host.next();
        // the album's title bar, then its grid: the picture, then the clip
        GridView media = (GridView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);

        Host.tap(album, media.getChildAt(0));
        Host.tap(album, media.getChildAt(1));
        Host.settle();
        assertEquals("图片和视频不能同时选择", ShadowToast.getTextOfLatestToast());
        assertNotNull(Host.shownWithText(album.getWindow().getDecorView(), "完成(1/9)"));

        Host.tap(album, media.getChildAt(0));
        Host.tap(album, media.getChildAt(1));
        Host.settle();
        Host.tap(album, Host.shownWithText(album.getWindow().getDecorView(), "完成(1/9)"));
        Host.settle();
        shadowOf(form).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Host.settle();
        ImageView mark = files.getChildAt(0).findViewById(R.id.iv_video_icon);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertNotNull(mark.getDrawable());
    }

    @Test
    public void aClipThatWontPlayIsTriedOnceMoreAndThenLeft() throws Exception {
        Host.album("room.mp4");
        Map<String, Object> question = new HashMap<>();
        question.put("id", 5);
        question.put("status", 2);
        backEnd.put("/kyapi/kfrefer/selectReferOrderPage", Collections.singletonList(question));
        IndexGZTFragmentTest.openTile("客户答疑");
        Activity questions = Host.next();
        Host.scrollToAndTap(questions, Host.shownWithText(questions.getWindow().getDecorView(), "写跟进"));
        FragmentActivity form = (FragmentActivity) Host.next();
        GridView files = form.findViewById(R.id.pic_grid_view);
        Host.scrollToAndTap(form, files.getChildAt(0));
        Window sheet = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getDialog().getWindow();
        Host.tap(sheet, Host.shownWithText(sheet.getDecorView(), "图片和视频"));
        Host.settle();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity album = Host.next();
        GridView media = (GridView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        Host.tap(album, media.getChildAt(0));
        Host.settle();
        Host.tap(album, Host.shownWithText(album.getWindow().getDecorView(), "完成(1/9)"));
        Host.settle();
        shadowOf(form).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Host.settle();

        // the clip, which the host's player can't open
        Host.scrollToAndTap(form, files.getChildAt(0));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BasicVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        Robolectric.buildActivity(BasicVideoPlayerActivity.class, play).create().start().resume();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        assertTrue("the player is still retrying the clip", main.isIdle());
    }
}
