/*
 * Callback that reports the bytes written so far against the total content length, plus a done
 * flag.
 */
package com.belrario.widget.commonUpload.progress;

public interface ProgressRequestListener{
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
