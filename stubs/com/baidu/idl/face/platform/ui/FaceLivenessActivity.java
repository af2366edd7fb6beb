// Stand-in for the Baidu face SDK (com.baidu.idl, not served on Maven Central):
// the liveness screen of the face UI module, a plain Activity with an empty view. There is no camera
// analysis, so onLivenessCompletion comes only when a run calls it; an OK status marks the check complete.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    public interface OnCameraExceptionListener {
        void OnCameraExceptionListener(Exception e);
    }

    protected boolean mIsCompletion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    public void setOnCameraExceptionListener(OnCameraExceptionListener listener) {
    }

    protected void startPreview() {
    }

    protected void stopPreview() {
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusEnum.OK) {
            mIsCompletion = true;
        }
    }
}
