package com.belrario.oa.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.belrario.widget.commonUpload.UploadCommonIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Interview sign-in: the candidate's photo is uploaded to the cloud store, then the sign-in names it. */
@RunWith(RobolectricTestRunner.class)
public class InterviewSignInTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
        backEnd.setAesKey("YOUR_AES_KEY");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void signInWithAPhotoSendsTheUploadedKey() throws Exception {
        Map<String, Object> invitation = new HashMap<>();
        invitation.put("id", 41);
        invitation.put("name", "Wang Fang");
        invitation.put("phone", "13800138000");
        invitation.put("interviewDutyName", "置业顾问");
        invitation.put("signStatus", 1);
        Map<String, Object> page = new HashMap<>();
        page.put("success", true);
        page.put("data", Collections.singletonMap("records", Collections.singletonList(invitation)));
        backEnd.put("/talent-pool-api/invitation/getMyInvitations", page);
        Map<String, Object> token = new HashMap<>();
        token.put("token", "T1");
        token.put("domain", backEnd.url() + "/");
        backEnd.put("/talent-pool-api/invitation/getQiNiuToken", token);

        Activity list = Robolectric.buildActivity(InterviewSignActivity.class).setup().get();
        Host.settle();
        withText(list.getWindow().getDecorView(), "我要签到").performClick();
        Activity signIn = Host.next();

        GridView photos = signIn.findViewById(R.id.pic_gridView);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Host.settle();
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) signIn).getSupportFragmentManager()
                .findFragmentByTag("BottomSheetFragment");
        sheet.getDialog().findViewById(R.id.item_phone).performClick();
        Host.settle();
        // A photo picked from the gallery.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "candidate.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(signIn).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
        shadowOf(signIn).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));

        signIn.findViewById(R.id.tv_state).performClick();
        Host.startedService(UploadCommonIntentService.class);
        for (int i = 0; i < 5 && backEnd.requests("/talent-pool-api/invitation/signInvitation").isEmpty(); i++) {
            Host.settle();
        }

        assertEquals(1, backEnd.requests("/talent-pool-api/invitation/getQiNiuToken").size());
        BackEndStandIn.Recorded upload = backEnd.requests("/").get(0);
        assertEquals("T1", upload.field("token"));
        BackEndStandIn.Recorded sent = backEnd.requests("/talent-pool-api/invitation/signInvitation").get(0);
        assertEquals("41", sent.field("id"));
        // The sign-in names the photo by the key the upload answered: the stand-in keeps its bytes there.
        String key = sent.field("signImageLink");
        assertTrue("the sign-in names the uploaded photo", key != null && !key.isEmpty());
        try (InputStream kept = new URL(backEnd.url() + "/" + key).openStream()) {
            assertArrayEquals(upload.files().get("file"), readAll(kept));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
