/*
 * Declares the calls a camera screen answers: showing tips, preview callbacks, focusing at a
 * point, playing a recorded video or showing a picture, and resetting or confirming state.
 */
package com.belrario.videorecord.view;

import android.graphics.Bitmap;

public interface CameraView {

    void setTip(String str);

    void startPreviewCallback();

    boolean handlerFoucs(float x, float y);

    void playVideo(Bitmap firstBitmap, String url);

    void showPicture(Bitmap bitmap, boolean isVertical);

    void stopVideo();

    void resetState(int typeState);

    void confirmState(int type);
}
