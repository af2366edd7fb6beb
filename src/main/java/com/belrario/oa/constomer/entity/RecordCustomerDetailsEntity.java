/*
 * Holds one record with the same names, departments, shares, status and requirement fields as
 * RecordCustomerDetailEntity.DataBean, but flat at the top level with no data wrapper, plus kcwId
 * and belongUserName. Every member is a private field behind a getter and setter with no logic.
 * Requirement strings sit in the nested RequireBean, reached through getRequire(), which returns
 * null until setRequire is called.
 */
package com.belrario.oa.constomer.entity;

public class RecordCustomerDetailsEntity {

    /**
     * cid is a string and id an int; RequireBean keeps its own cid and id, both strings, and
     * nothing links the two sets.
     */
    private String cid;
    private int id;
    /**
     * Int fields default to 0 when never set, so a status of 0 cannot be told apart from a missing
     * one.
     */
    private int status;
    private String belongName;
    private String shareName;
    private String belongDeptName;
    /**
     * belongScale and shareScale are independent; no code here checks their sum or range.
     */
    private int belongScale;
    private int shareScale;
    private String typeStr;
    private String userName;
    private int userSex;
    private String insertDate;
    private String remark;
    /**
     * Null until setRequire is called; check getRequire() before reading requirement fields.
     */
    private RequireBean require;
    private String shareDeptName;
    private String belongWorkerId;
    private String shareWorkerId;
    /**
     * kcwId and belongUserName exist here but not in RecordCustomerDetailEntity.DataBean, so
     * filling this object from that type leaves both null.
     */
    private String kcwId;

    private String belongUserName;

    public String getBelongUserName() {
        return belongUserName;
    }

    public void setBelongUserName(String belongUserName) {
        this.belongUserName = belongUserName;
    }

    public String getKcwId() {
        return kcwId;
    }

    public void setKcwId(String kcwId) {
        this.kcwId = kcwId;
    }

    public String getShareWorkerId() {
        return shareWorkerId;
    }

    public void setShareWorkerId(String shareWorkerId) {
        this.shareWorkerId = shareWorkerId;
    }

    public String getShareDeptName() {
        return shareDeptName;
    }

    public void setShareDeptName(String shareDeptName) {
        this.shareDeptName = shareDeptName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this record.
     */
    public RequireBean getRequire() {
        return require;
    }

    public void setRequire(RequireBean require) {
        this.require = require;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getBelongScale() {
        return belongScale;
    }

    public void setBelongScale(int belongScale) {
        this.belongScale = belongScale;
    }

    public int getShareScale() {
        return shareScale;
    }

    public void setShareScale(int shareScale) {
        this.shareScale = shareScale;
    }

    public String getBelongDeptName() {
        return belongDeptName;
    }

    public void setBelongDeptName(String belongDeptName) {
        this.belongDeptName = belongDeptName;
    }

    public String getBelongWorkerId() {
        return belongWorkerId;
    }

    public void setBelongWorkerId(String belongWorkerId) {
        this.belongWorkerId = belongWorkerId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getBelongName() {
        return belongName;
    }

    public void setBelongName(String belongName) {
        this.belongName = belongName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same fields as RecordCustomerDetailEntity.DataBean.RequireBean but a separate type; neither
     * can be assigned to the other, so converting means copying each field.
     */
    public static class RequireBean {

        private String updateDate;
        private String insertWorkerId;
        private String id;
        private String cid;
        private String userNeedStr;
        /**
         * This typeStr is separate from the outer typeStr; setting one does not change the other.
         */
        private String typeStr;
        private String rqAreaStr;
        private String rePriceStr;
        private String rqHxStr;
        private String rqCsName;
        private String cqpqName;
        /**
         * Typed Object: it holds any value stored, and readers must test its runtime type before
         * casting or get ClassCastException.
         */
        private Object zjStatus;

        public String getTypeStr() {
            return typeStr;
        }

        public void setTypeStr(String typeStr) {
            this.typeStr = typeStr;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public Object getZjStatus() {
            return zjStatus;
        }

        public void setZjStatus(Object zjStatus) {
            this.zjStatus = zjStatus;
        }

        public String getUserNeedStr() {
            return userNeedStr;
        }

        public void setUserNeedStr(String userNeedStr) {
            this.userNeedStr = userNeedStr;
        }


        public String getInsertWorkerId() {
            return insertWorkerId;
        }

        public void setInsertWorkerId(String insertWorkerId) {
            this.insertWorkerId = insertWorkerId;
        }

        public String getCqpqName() {
            return cqpqName;
        }

        public void setCqpqName(String cqpqName) {
            this.cqpqName = cqpqName;
        }

        public String getRqHxStr() {
            return rqHxStr;
        }

        public void setRqHxStr(String rqHxStr) {
            this.rqHxStr = rqHxStr;
        }

        /**
         * Returns a String id, unlike the outer class's int id.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRePriceStr() {
            return rePriceStr;
        }

        public void setRePriceStr(String rePriceStr) {
            this.rePriceStr = rePriceStr;
        }

        public String getRqAreaStr() {
            return rqAreaStr;
        }

        public void setRqAreaStr(String rqAreaStr) {
            this.rqAreaStr = rqAreaStr;
        }

        public String getRqCsName() {
            return rqCsName;
        }

        public void setRqCsName(String rqCsName) {
            this.rqCsName = rqCsName;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}
