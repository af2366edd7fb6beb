package com.belrario.qRCode;

/**
 * RxBus event of the QR code screens; TAG says what was chosen, e.g. "SELECT_SAVE_QRCODE".
 */
public class QRCodeEvent {

    public String TAG;
}
