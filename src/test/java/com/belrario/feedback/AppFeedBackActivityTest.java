package com.belrario.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belrario.config.HostManage;
import com.belrario.host.Host;
import com.belrario.mobile.shaky.R;
import com.belrario.mobile.shaky.Shaky;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Feedback report: the text typed on the feedback screen is posted to the back end and the
 * screen closes; its switch turns shake feedback off.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFeedBackActivityTest {

    private BackEndStandIn backEnd;
    private Context context;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        backEnd = new BackEndStandIn().start();
        context = RuntimeEnvironment.getApplication();
        AppUrlPrefs.get(context).putString(AppUrlPrefs.FLAVOR, "offlinetest");
        HostManage.flavor = "";
        HostManage.saveUrl(context, backEnd.url(), backEnd.url(), backEnd.url(), backEnd.url());
    }

    @After
    public void stop() {
        backEnd.stop();
        HostManage.saveUrl(context, "", "", "", "");
        HostManage.flavor = "";
    }

    @Test
    public void feedbackTextIsPostedAndShakeCanBeSwitchedOff() {
        AppFeedBackActivity activity = Robolectric.buildActivity(AppFeedBackActivity.class).setup().get();

        activity.findViewById(R.id.tv_open).performClick();
        assertFalse(Shaky.isShake(context));
        assertEquals("开启", ((TextView) activity.findViewById(R.id.tv_open)).getText().toString());

        String text = "首页房源列表加载很慢，希望能优化一下";
        ((EditText) activity.findViewById(R.id.edit_content)).setText(text);
        activity.findViewById(R.id.tv_commit).performClick();

        long deadline = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("the screen closes after a successful post", activity.isFinishing());
        BackEndStandIn.Recorded request = backEnd.requests(API.JJSOA_FEEDBACK_ADDDEMPROB).get(0);
        assertEquals(text, request.field("content"));
        assertEquals("2", request.field("type"));
    }

    @Test
    public void aRefusedUploadTokenLetsThePhotoFeedbackBeSentAgain() throws Exception {
        backEnd.putError(API.JJSOA_FEEDBACK_GETTOKEN, "500", "服务繁忙");
        AppFeedBackActivity activity = Robolectric.buildActivity(AppFeedBackActivity.class).setup().get();
        GridView photos = activity.findViewById(R.id.myGridView);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_local).performClick();
        Host.pickTwoPhotos();
        ((EditText) activity.findViewById(R.id.edit_content)).setText("房源详情页的图片加载失败，请帮忙看看");
        activity.findViewById(R.id.tv_commit).performClick();
        Host.settle();

        assertEquals(2, backEnd.requests(API.JJSOA_FEEDBACK_GETTOKEN).size());
        assertTrue("the submit button is enabled again", activity.findViewById(R.id.tv_commit).isEnabled());
        assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
