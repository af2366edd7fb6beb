package com.belrario.oa.constomer.entity;

import java.util.List;

/**
 * 录客请求列表；type 1 我发起的，2 我收到的
 */
public class RecordCustomerEntity {
    private int type;
    private List<DataBean> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private int status;
        private String insertDate;
        private String shareDeptName;
        private String shareName;
        private String belongDeptName;
        private String belongName;
        private String belongUserName;
        private String typeStr;
        private String rqCscqpqName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getInsertDate() {
            return insertDate;
        }

        public void setInsertDate(String insertDate) {
            this.insertDate = insertDate;
        }

        public String getShareDeptName() {
            return shareDeptName;
        }

        public void setShareDeptName(String shareDeptName) {
            this.shareDeptName = shareDeptName;
        }

        public String getShareName() {
            return shareName;
        }

        public void setShareName(String shareName) {
            this.shareName = shareName;
        }

        public String getBelongDeptName() {
            return belongDeptName;
        }

        public void setBelongDeptName(String belongDeptName) {
            this.belongDeptName = belongDeptName;
        }

        public String getBelongName() {
            return belongName;
        }

        public void setBelongName(String belongName) {
            this.belongName = belongName;
        }

        public String getBelongUserName() {
            return belongUserName;
        }

        public void setBelongUserName(String belongUserName) {
            this.belongUserName = belongUserName;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public void setTypeStr(String typeStr) {
            this.typeStr = typeStr;
        }

        public String getRqCscqpqName() {
            return rqCscqpqName;
        }

        public void setRqCscqpqName(String rqCscqpqName) {
            this.rqCscqpqName = rqCscqpqName;
        }
    }
}
