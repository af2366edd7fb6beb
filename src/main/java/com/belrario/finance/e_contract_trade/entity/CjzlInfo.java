package com.belrario.finance.e_contract_trade.entity;

/**
 * 成交资料：资料类型名称与其 PDF 地址
 */
public class CjzlInfo {

    private String id;       //资料id
    private String typeMc;   //资料类型名称
    private String pdfUrl;   //PDF地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeMc() {
        return typeMc;
    }

    public void setTypeMc(String typeMc) {
        this.typeMc = typeMc;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
