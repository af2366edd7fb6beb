/*
 * Serializable data holder for one schedule record: a numeric status paired with its display text,
 * two URL strings and a list of nested signer records. Every member is a plain getter or setter
 * with no checks, so status and statusStr agree only if whoever fills them keeps them in step.
 * Being Serializable lets an instance travel through Java serialization, such as an Intent extra,
 * as long as every signer in the list can be serialized too.
 */
package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;
import java.util.List;

public class ShopHtSchedule implements Serializable {

    /**
     * An int, so it reads 0 when never set; what each value means is decided outside this class.
     */
    private int status;
    private String statusStr;
    private String pdfUrl;
    private String applyUrl;
    /**
     * Null until setSigners is called; the getter returns the stored list itself, so changes made
     * through it show up here.
     */
    private List<SignersBean> signers;

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SignersBean> getSigners() {
        return signers;
    }

    public void setSigners(List<SignersBean> signers) {
        this.signers = signers;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    /**
     * Static so it can be created without an enclosing schedule, and Serializable because each
     * element of signers is written out with the outer object.
     */
    public static class SignersBean implements Serializable {
        /**
         * The ids mix int and String types; the int ones read 0 when unset.
         */
        private int baseId;
        private String htId;
        private String htSignerId;
        private int id;
        private String signerName;
        private int signerStatus;
        private int signerType;
        private String statusStr;
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getBaseId() {
            return baseId;
        }

        public void setBaseId(int baseId) {
            this.baseId = baseId;
        }

        public String getHtId() {
            return htId;
        }

        public void setHtId(String htId) {
            this.htId = htId;
        }

        public String getHtSignerId() {
            return htSignerId;
        }

        public void setHtSignerId(String htSignerId) {
            this.htSignerId = htSignerId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSignerName() {
            return signerName;
        }

        public void setSignerName(String signerName) {
            this.signerName = signerName;
        }

        public int getSignerStatus() {
            return signerStatus;
        }

        public void setSignerStatus(int signerStatus) {
            this.signerStatus = signerStatus;
        }

        public int getSignerType() {
            return signerType;
        }

        public void setSignerType(int signerType) {
            this.signerType = signerType;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }
    }
}
