package com.belrario.videorecord.listener;

/**
 * The user's answer after a photo or video was taken.
 */
public interface TypeListener {

    void cancel();

    void confirm();
}
