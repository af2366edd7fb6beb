package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * A printable receipt, known by its number.
 */
public class PrintReceipt implements Serializable {

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
