package com.belrario.esf.entity;

import java.io.Serializable;

/**
 * What a scanned project code carries: its link, line, tags and the extension number.
 */
public class ScanCodeInfo implements Serializable {

    private String qrCodeLink;
    private String line;
    private String tags;
    private MobileExtNum mobileExtNum;

    public String getQrCodeLink() {
        return qrCodeLink;
    }

    public void setQrCodeLink(String qrCodeLink) {
        this.qrCodeLink = qrCodeLink;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public MobileExtNum getMobileExtNum() {
        return mobileExtNum;
    }

    public void setMobileExtNum(MobileExtNum mobileExtNum) {
        this.mobileExtNum = mobileExtNum;
    }

    public static class MobileExtNum implements Serializable {

        private String mainNum;
        private String extNum;
        private String mobile;

        public String getMainNum() {
            return mainNum;
        }

        public void setMainNum(String mainNum) {
            this.mainNum = mainNum;
        }

        public String getExtNum() {
            return extNum;
        }

        public void setExtNum(String extNum) {
            this.extNum = extNum;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
