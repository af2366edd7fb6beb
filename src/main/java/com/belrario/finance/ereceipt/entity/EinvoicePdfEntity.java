package com.belrario.finance.ereceipt.entity;

import java.io.Serializable;

/**
 * One issued invoice file. ptFpzt 1 marks a valid (not red-lettered) invoice.
 */
public class EinvoicePdfEntity implements Serializable {

    private String pdfUrl;
    private int ptFpzt;

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public int getPtFpzt() {
        return ptFpzt;
    }

    public void setPtFpzt(int ptFpzt) {
        this.ptFpzt = ptFpzt;
    }
}
