/*
 * Base for shake handling: enabled by default, with optional worker-thread data collection into a
 * Result before the abstract submit.
 */
package com.belrario.mobile.shaky;

import android.app.Activity;
import android.support.annotation.WorkerThread;

/**
 * Shaky抽象类
 */

public abstract class ShakeDelegate {

    public boolean isEnabled() { return true; }

    @WorkerThread
    public void collectData(Activity activity, Result result) {}

    public abstract void submit(Activity activity, Result result);

}
