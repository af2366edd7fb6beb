/*
 * Declares one no-argument callback that implementers run when notified.
 */
package com.belrario.esf.utils;

public interface VrUrlDaikanLintenet {

    void vrDaikanListener();
}
