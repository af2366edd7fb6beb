package com.belrario.videoeffect.composer;

/**
 * Package-private, so only code in the composer package can use it.
 */
interface IAudioComposer {
    void setup();

    void release();

    /**
     * Return true if this audio encoder is finished.
     */
    boolean isFinished();

    /**
     * Return true if drain/feed was done, otherwise false.
     */
    boolean stepPipeline();

    long getWrittenPresentationTimeUs();
}
