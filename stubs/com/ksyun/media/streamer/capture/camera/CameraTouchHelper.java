// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// touch handling for tap-to-focus and pinch-to-zoom; with no camera open it takes no touches.
package com.ksyun.media.streamer.capture.camera;

import android.view.MotionEvent;
import android.view.View;

import com.ksyun.media.streamer.capture.CameraCapture;

public class CameraTouchHelper implements View.OnTouchListener {
    public void setCameraCapture(CameraCapture cameraCapture) {
    }

    public void setCameraHintView(ICameraHintView cameraHintView) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
