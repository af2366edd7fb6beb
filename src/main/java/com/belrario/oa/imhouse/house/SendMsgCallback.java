package com.belrario.oa.imhouse.house;

/**
 * Called by SendIMHouseFragment after its messages are sent and the dialog is dismissed.
 */
public interface SendMsgCallback {
    void success();
}
