/*
 * Carries a contract's image and PDF addresses for the view screen as two plain strings, with no
 * parsing or checks.
 */
package com.belrario.finance.e_contract.entity;

/**
 * 功能：合同签约
 * 描述：查看
 */
public class ImgsAndPdf {
    private String imgs;//图片地址，多个用逗号分开
    private String pdfUrl;//pdf地址
    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

}
