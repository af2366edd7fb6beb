/*
 * Serializable result record carrying cid, requireId, a haveVIP int flag, a newAdd flag with its
 * remind message, and a nested CustomerStateVoBean with two parallel status sets. Accessors read
 * or write fields directly. The nested object is held by reference, so a caller that mutates it
 * after setting it also changes what this bean returns.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class LuKeSuccessBean implements Serializable{
    private String cid;
    private String requireId;
    /**
     * An int rather than a boolean, so it defaults to 0 and can carry more than two values.
     */
    private int haveVIP;
    /**
     * For Java serialization to write this bean, the nested object must also be Serializable,
     * which CustomerStateVoBean is.
     */
    private CustomerStateVoBean customerStateVo;


    /**
     * newAdd : true
     * remind : 系统检测到该手机号为新的报备客户
     */

    private boolean newAdd;
    /**
     * Primitive newAdd defaults to false while remind defaults to null, so a bean with no response
     * data reads as not new and without a message.
     */
    private String remind;

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public boolean isNewAdd() {
        return newAdd;
    }

    public void setNewAdd(boolean newAdd) {
        this.newAdd = newAdd;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public int getHaveVIP() {
        return haveVIP;
    }

    public void setHaveVIP(int haveVIP) {
        this.haveVIP = haveVIP;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public CustomerStateVoBean getCustomerStateVo() {
        return customerStateVo;
    }

    public void setCustomerStateVo(CustomerStateVoBean customerStateVo) {
        this.customerStateVo = customerStateVo;
    }

    /**
     * Static nested, so instances hold no hidden reference to an outer LuKeSuccessBean and can be
     * created and serialized on their own. It keeps two parallel groups, ts and red, each with
     * status, remark, date and a separate show-remark string, all plain text set independently.
     */
    public static class CustomerStateVoBean implements Serializable{
        private String tsStatus;
        private String redStatus;
        private String tsRemark;
        private String tsDate;
        private String redRemark;
        private String redDate;

        private String showRedRemark;
        private String showTsRemark;

        public String getShowTsRemark() {
            return showTsRemark;
        }

        public void setShowTsRemark(String showTsRemark) {
            this.showTsRemark = showTsRemark;
        }

        public String getRedDate() {
            return redDate;
        }

        public void setRedDate(String redDate) {
            this.redDate = redDate;
        }

        public String getTsStatus() {
            return tsStatus;
        }

        public void setTsStatus(String tsStatus) {
            this.tsStatus = tsStatus;
        }

        public String getRedStatus() {
            return redStatus;
        }

        public void setRedStatus(String redStatus) {
            this.redStatus = redStatus;
        }

        public String getTsRemark() {
            return tsRemark;
        }

        public void setTsRemark(String tsRemark) {
            this.tsRemark = tsRemark;
        }

        public String getTsDate() {
            return tsDate;
        }

        public void setTsDate(String tsDate) {
            this.tsDate = tsDate;
        }

        public String getShowRedRemark() {
            return showRedRemark;
        }

        public void setShowRedRemark(String showRedRemark) {
            this.showRedRemark = showRedRemark;
        }

        public String getRedRemark() {
            return redRemark;
        }

        public void setRedRemark(String redRemark) {
            this.redRemark = redRemark;
        }
    }
}
