package com.belrario.videorecord.listener;

/**
 * Camera failures of JCameraView.
 */
public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
