package com.belrario.oa.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.belrario.host.Host;
import com.belrario.oa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The face check of the device verification: what a failed check offers. */
@RunWith(RobolectricTestRunner.class)
public class AiFaceDetectActivityTest {

    @Test
    public void aFailedCheckKeepsItsChoicesWhenTheScreenIsRecreated() {
        ActivityController<AiFaceDetectActivity> face = Robolectric.buildActivity(AiFaceDetectActivity.class,
                new Intent().putExtra("workNo", "100200")).setup();
        face.get().onLivenessCompletion(FaceStatusEnum.Error_Timeout, "", null);
        Host.settle();
        face.recreate();
        Host.settle();

        DialogFragment feedback = (DialogFragment) face.get().getFragmentManager().findFragmentByTag("SelectFacebackDialog");
        assertEquals("刷脸失败", ((TextView) feedback.getDialog().findViewById(R.id.title)).getText().toString());
        feedback.getDialog().findViewById(R.id.tv_face_again).performClick();
        Host.settle();
        assertNull(face.get().getFragmentManager().findFragmentByTag("SelectFacebackDialog"));
    }
}
