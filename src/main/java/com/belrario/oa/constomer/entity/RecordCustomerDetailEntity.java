/*
 * Wraps one record's details in three layers: this outer holder with a single data field, DataBean
 * with the record's names, departments, shares and status, and RequireBean nested in DataBean with
 * requirement strings. All three are plain fields with getters and setters and no logic, so
 * reading a requirement means calling getData() then getRequire(), and either may return null if
 * never set. RecordCustomerDetailsEntity holds the same fields flat, without this wrapper.
 */
package com.belrario.oa.constomer.entity;

public class RecordCustomerDetailEntity {

    /**
     * Null until set; check it before reading DataBean fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an instance of the outer class.
     */
    public static class DataBean {

        /**
         * id here is an int, while cid and RequireBean's id are strings; the two kinds of
         * identifier are not interchangeable.
         */
        private int id;
        private String cid;
        /**
         * Int fields such as status, userSex, belongScale and shareScale default to 0, so an unset
         * value reads the same as 0.
         */
        private int status;
        private String belongName;
        private String shareName;
        private String belongDeptName;
        /**
         * belongScale and shareScale are separate ints; nothing here keeps them in step or checks
         * their range.
         */
        private int belongScale;
        private int shareScale;
        private String typeStr;
        private String userName;
        private int userSex;
        private String insertDate;
        private String remark;
        /**
         * Stays null until set, so getRequire() may return null.
         */
        private RequireBean require;
        private String shareDeptName;
        private String belongWorkerId;
        private String shareWorkerId;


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
         * Returns the stored object itself, not a copy, so setters called on it change this
         * record.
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
         * Its full name is RecordCustomerDetailEntity.DataBean.RequireBean, a different type from
         * RecordCustomerDetailsEntity.RequireBean even though the fields match, so values move
         * between the two only field by field.
         */
        public static class RequireBean {

            private String updateDate;
            private String insertWorkerId;
            private String id;
            private String cid;
            private String userNeedStr;
            /**
             * This typeStr is separate from DataBean's typeStr; nothing here copies one into the
             * other.
             */
            private String typeStr;
            private String rqAreaStr;
            private String rePriceStr;
            private String rqHxStr;
            private String rqCsName;
            private String cqpqName;
            /**
             * Typed Object, so it holds whatever value was stored, and callers must check its
             * runtime type before casting.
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

            /**
             * Returns the raw Object; casting it to the wrong type throws ClassCastException.
             */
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
}
