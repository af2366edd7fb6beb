package com.belrario.utils;

/**
 * Guards against double taps: check() is true for a second tap within 1 s of the last one.
 */
public class AntiShake {

    private static final long INTERVAL = 1000;
    private long lastTime;

    public boolean check() {
        long now = System.currentTimeMillis();
        if (now - lastTime < INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
