// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// the streamer's camera. No camera is opened, so there are no parameters and no torch.
package com.ksyun.media.streamer.capture;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class CameraCapture {
    public Camera.Parameters getCameraParameters() {
        return null;
    }

    public boolean setCameraParameters(Camera.Parameters parameters) {
        return false;
    }

    public boolean isTorchSupported() {
        return false;
    }
}
