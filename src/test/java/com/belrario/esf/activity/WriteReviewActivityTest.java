package com.belrario.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;

import com.belrario.esf.R;
import com.belrario.esf.service.UploadFileService;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

/** 写房评 for a sale viewing: the form's choices and its photos, uploaded and then saved with the review. */
@RunWith(RobolectricTestRunner.class)
public class WriteReviewActivityTest {

    private static final String SAVE = "/jjrplus/followLog/saveCsFollowCommentCsFollow";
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
    public void photosPickedBeforeAnotherTapOnTheAddTileAreUploadedWithTheReview() throws Exception {
        backEnd.put("/jjrplus/dict/getUpTokenStrategy", Collections.singletonMap("token", "up-token"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteReviewActivity.class)
                .putExtra("fhId", "F88").putExtra("commentType", 2);
        WriteReviewActivity form = Robolectric.buildActivity(WriteReviewActivity.class, intent).setup().get();
        GridView photos = form.findViewById(R.id.fk_ld_photo);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Host.pickTwoPhotos();
        Host.settle();
        // the add tile again, then back out of the picker without choosing
        photos.performItemClick(photos.getAdapter().getView(2, null, photos), 2, 2);
        Host.settle();
        int[] fields = {R.id.tv_hxtt, R.id.tv_fzcd, R.id.tv_hxsj, R.id.tv_hxsyl, R.id.tv_zyzk, R.id.tv_rfcg};
        String[] choices = {"是", "很方正", "很合理", "很高", "安静", "优"};
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(fields[i]).performClick();
            Host.settle();
            Window sheet = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getDialog().getWindow();
            Host.tap(sheet, Host.shownWithText(sheet.getDecorView(), choices[i]));
            Host.settle();
        }
        ((EditText) form.findViewById(R.id.edit_content)).setText("房源亮点：南北通透，采光很好");
        form.findViewById(R.id.titleRight).performClick();
        Host.startedService(UploadFileService.class);
        Host.settle();

        String[] sent = backEnd.requests(SAVE).get(0).field("imgUrl").split(",");
        assertEquals(2, sent.length);
        for (String url : sent) {
            assertFalse(url, url.startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath()));
        }
    }

    @Test
    public void closingTheFormReleasesItsUploadReceiver() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteReviewActivity.class)
                .putExtra("fhId", "F88").putExtra("commentType", 2);
        ActivityController<WriteReviewActivity> screen = Robolectric.buildActivity(WriteReviewActivity.class, intent).setup();
        screen.pause().stop().destroy();

        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver().toString(), w.getBroadcastReceiver().getClass().getEnclosingClass() == WriteReviewActivity.class);
        }
    }
}
