package com.belrario.finance.receipt.tools;

/**
 * A receipt printer link.
 */
public interface PrinterClass {

    /**
     * Opens the link to the printer at this address; the state arrives on the state handler.
     */
    void connect(String address);

    void disconnect();

    /**
     * Sends text to the printer; false when there is no link or the write failed.
     */
    boolean printText(String text);
}
