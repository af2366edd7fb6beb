/*
 * Serializable bean for one row of invoice issuing history. It holds eight String fields, each
 * reached only through its own getter and setter. Nothing checks or converts the values, so any
 * null or format rules are left to the code that fills it.
 */
package com.belrario.finance.ereceipt.entity;

import java.io.Serializable;

/**
 * 发票开票历史
 */

public class EinvoiceTicketHistoryEntity implements Serializable {
    private String id;
    private String xmmc;
    /**
     * Kept as a raw string, so parsing or formatting the time is up to callers.
     */
    private String time;
    private String fplx;
    private String kpje;
    private String fptt;
    private String spzt;
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFplx() {
        return fplx;
    }

    public void setFplx(String fplx) {
        this.fplx = fplx;
    }

    public String getKpje() {
        return kpje;
    }

    public void setKpje(String kpje) {
        this.kpje = kpje;
    }

    public String getFptt() {
        return fptt;
    }

    public void setFptt(String fptt) {
        this.fptt = fptt;
    }

    public String getSpzt() {
        return spzt;
    }

    public void setSpzt(String spzt) {
        this.spzt = spzt;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
