package com.belrario.bdlibrary.asr.recognization;

/**
 * Marks a screen that follows the speech recognition states. The states travel as the what of
 * the messages sent to its handler.
 */
public interface IStatus {
}
