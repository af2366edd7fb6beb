/*
 * Callback that hands back a driver value and an ID card value together.
 */
package com.belrario.esf.mInterface;

public interface CertificateCallback {
    void onCallback(String driver, String idCard);
}
