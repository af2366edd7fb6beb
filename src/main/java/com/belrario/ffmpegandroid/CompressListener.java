/*
 * Callbacks for success, failure and progress messages of a compress run.
 */
package com.belrario.ffmpegandroid;

public interface CompressListener {
    void onExecSuccess(String msg);
    void onExecFail(String msg);
    void onExecProgress(String msg);
}
