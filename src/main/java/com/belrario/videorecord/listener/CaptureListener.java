package com.belrario.videorecord.listener;

/**
 * Events of the capture button. Times are in milliseconds.
 */
public interface CaptureListener {

    void takePictures();

    void recordShort(long time, long shortTime);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
