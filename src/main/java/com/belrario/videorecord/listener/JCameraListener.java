package com.belrario.videorecord.listener;

import android.graphics.Bitmap;

/**
 * Results of JCameraView: a photo, or the path of a recorded video with its first frame.
 */
public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
