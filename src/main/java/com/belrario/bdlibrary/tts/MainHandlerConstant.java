package com.belrario.bdlibrary.tts;

/**
 * Marks a screen whose handler receives the speech synthesis messages (what 101 to 108).
 */
public interface MainHandlerConstant {
}
