package com.belrario.cockroach;

/**
 * Callbacks of Cockroach.
 */
public abstract class ExceptionHandler {

    /**
     * An exception reached the top of a thread; the app keeps running.
     */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /**
     * An exception on the main thread after safe mode began; it may follow from the first one.
     */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /**
     * An exception while a screen was being drawn or started, which may leave a black screen.
     */
    protected abstract void onMayBeBlackScreen(Throwable e);

    /**
     * The main thread has crashed once and now keeps its message loop running.
     */
    protected abstract void onEnterSafeMode();
}
