/*
 * Callbacks reporting whether loading succeeded, with a message on failure.
 */
package com.belrario.ffmpegandroid;

public interface InitListener {
    void onLoadSuccess();

    void onLoadFail(String msg);
}
