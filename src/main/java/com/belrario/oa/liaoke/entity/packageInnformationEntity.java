/*
 * Holds two groups of values as a plain data object: an automatic renewal block with a deduction
 * date, a price and an expiry date, and a package block with counts, identifiers, status text,
 * worker and city fields, and time values. Each getter and setter only reads or writes its own
 * field, so nothing here checks ranges, formats or relations between values. The nested classes
 * are static, so each can be created and filled on its own without an outer instance.
 */
package com.belrario.oa.liaoke.entity;

/**
 * 调戏记录和包月状态的实体类
 */
public class packageInnformationEntity {

    /**
     * Both blocks start null and stay null until their setters run, so readers must check before
     * dereferencing them.
     */
    private AutomaticRenewalInfoBean automaticRenewalInfo;
    private TeasePackageInfoBean teasePackageInfo;

    public AutomaticRenewalInfoBean getAutomaticRenewalInfo() {
        return automaticRenewalInfo;
    }

    public void setAutomaticRenewalInfo(AutomaticRenewalInfoBean automaticRenewalInfo) {
        this.automaticRenewalInfo = automaticRenewalInfo;
    }

    public TeasePackageInfoBean getTeasePackageInfo() {
        return teasePackageInfo;
    }

    public void setTeasePackageInfo(TeasePackageInfoBean teasePackageInfo) {
        this.teasePackageInfo = teasePackageInfo;
    }

    /**
     * Renewal values: the two dates are long values and the price an int; all three default to 0
     * when never set.
     */
    public static class AutomaticRenewalInfoBean {

        private long deductionDate;
        private int price;
        private long expireDate;

        public long getDeductionDate() {
            return deductionDate;
        }

        public void setDeductionDate(long deductionDate) {
            this.deductionDate = deductionDate;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }
    }

    /**
     * Package values: numeric fields default to 0 and String fields to null until set.
     */
    public static class TeasePackageInfoBean {

        private int pullCount;
        /**
         * Holds an AttributesBean, a class with no fields, so only its presence or absence carries
         * information.
         */
        private AttributesBean attributes;
        private long expireDate;
        /**
         * createTime and updateTime change only through their setters; nothing here updates them
         * automatically.
         */
        private long createTime;
        private int id;
        /**
         * packageType and packageTypeValue are stored independently; setting one does not change
         * the other.
         */
        private String packageType;
        /**
         * status and statusValue are likewise independent fields with no link kept between them.
         */
        private String status;
        private long updateTime;
        private String statusValue;
        private int inLineCount;
        private int packageTypeValue;
        private String workerId;
        private String cityCode;
        /**
         * A plain int like the other counts; no method here derives it from pullCount or
         * inLineCount.
         */
        private int countAmount;
        private String workerName;

        public int getPullCount() {
            return pullCount;
        }

        public void setPullCount(int pullCount) {
            this.pullCount = pullCount;
        }

        public AttributesBean getAttributes() {
            return attributes;
        }

        public void setAttributes(AttributesBean attributes) {
            this.attributes = attributes;
        }

        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPackageType() {
            return packageType;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getStatusValue() {
            return statusValue;
        }

        public void setStatusValue(String statusValue) {
            this.statusValue = statusValue;
        }

        public int getInLineCount() {
            return inLineCount;
        }

        public void setInLineCount(int inLineCount) {
            this.inLineCount = inLineCount;
        }

        public int getPackageTypeValue() {
            return packageTypeValue;
        }

        public void setPackageTypeValue(int packageTypeValue) {
            this.packageTypeValue = packageTypeValue;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getCountAmount() {
            return countAmount;
        }

        public void setCountAmount(int countAmount) {
            this.countAmount = countAmount;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        /**
         * Has no fields or methods.
         */
        public static class AttributesBean {
        }
    }
}
