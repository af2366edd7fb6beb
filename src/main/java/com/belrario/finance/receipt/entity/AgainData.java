package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * The part of a resubmitted receipt body that the e-receipt form reads again.
 */
public class AgainData implements Serializable {

    private int payMode;

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }
}
