package com.belrario.finance.ereceipt.entity;

import java.io.Serializable;

/**
 * One step of an invoice's progress: what happened and when.
 */
public class EinvoiceProcessEntity implements Serializable {

    private String action;
    private String time;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
