package com.belrario.oa.xf.entity;

public class KfStatusEntity {

    public static class DataBean {

        private String customerId;
        private String seeRecordId;
        private FullStatusBean fullStatus;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getSeeRecordId() {
            return seeRecordId;
        }

        public void setSeeRecordId(String seeRecordId) {
            this.seeRecordId = seeRecordId;
        }

        public FullStatusBean getFullStatus() {
            return fullStatus;
        }

        public void setFullStatus(FullStatusBean fullStatus) {
            this.fullStatus = fullStatus;
        }

        public static class FullStatusBean {

            private int value;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
