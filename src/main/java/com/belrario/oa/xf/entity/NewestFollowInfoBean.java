/*
 * Holds one follow-up record as six plain fields behind getters and setters, with no checks on the
 * values stored.
 */
package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class NewestFollowInfoBean implements Serializable {

        /**
         * lpId and workerId are both Strings, while customerBuyIntention is an int that reads 0
         * until set.
         */
        private String lpId;
        private String lpName;
        private int customerBuyIntention;
        private String kfFollowContent;
        private String workerId;
        /**
         * Stored as a raw long with no conversion; this class neither formats nor checks it, so
         * readers must interpret it themselves.
         */
        private long createTime;

        public String getLpId() {
            return lpId;
        }
        public void setLpId(String lpId) {
            this.lpId = lpId;
        }

        public String getLpName() {
            return lpName;
        }
        public void setLpName(String lpName) {
            this.lpName = lpName;
        }

        public int getCustomerBuyIntention() {
            return customerBuyIntention;
        }
        public void setCustomerBuyIntention(int customerBuyIntention) {
            this.customerBuyIntention = customerBuyIntention;
        }

        public String getKfFollowContent() {
            return kfFollowContent;
        }
        public void setKfFollowContent(String kfFollowContent) {
            this.kfFollowContent = kfFollowContent;
        }

        public String getWorkerId() {
            return workerId;
        }
        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public long getCreateTime() {
            return createTime;
        }
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
}
