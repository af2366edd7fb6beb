/*
 * Wraps two nested beans: one describes a package record with counts, times, codes and worker
 * fields, and the other holds an expiry time, a price and a deduction time. Both nested types are
 * static, so each can be built and filled alone and then attached through the outer setters;
 * either may stay null. Accessors are bare, with no checks or conversions.
 */
package com.belrario.entity;

public class packageInnformationEntity {

    /**
     * Null until set; getTeasePackageInfo returns the stored instance, so changes made through it
     * alter this object's state.
     */
    private TeasePackageInfoBean teasePackageInfo;
    private AutomaticRenewalInfoBean automaticRenewalInfo;

    public TeasePackageInfoBean getTeasePackageInfo() {
        return teasePackageInfo;
    }

    public void setTeasePackageInfo(TeasePackageInfoBean teasePackageInfo) {
        this.teasePackageInfo = teasePackageInfo;
    }

    public AutomaticRenewalInfoBean getAutomaticRenewalInfo() {
        return automaticRenewalInfo;
    }

    public void setAutomaticRenewalInfo(AutomaticRenewalInfoBean automaticRenewalInfo) {
        this.automaticRenewalInfo = automaticRenewalInfo;
    }

    public static class TeasePackageInfoBean {

        /**
         * expireDate, updateTime and createTime are longs that default to 0, so an unset time
         * reads as 0 rather than null.
         */
        private long expireDate;
        /**
         * packageTypeValue (int) and packageType (String) are separate fields, as are statusValue
         * and status; setting one of a pair leaves the other unchanged.
         */
        private int packageTypeValue;
        private long updateTime;
        private int receiveOn;
        private String packageType;
        /**
         * pullCount, inLineCount and countAmount are plain ints with no bounds; their setters
         * accept any int, negatives included.
         */
        private int pullCount;
        /**
         * This AttributesBean is the empty type nested below, distinct from
         * VrEquipmentEntity.AttributesBean, and neither is assignable to the other.
         */
        private AttributesBean attributes;
        private String status;
        private String workerName;
        private int inLineCount;
        private String statusValue;
        private String workerId;
        private int id;
        private long createTime;
        private String cityCode;
        private int countAmount;

        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public int getPackageTypeValue() {
            return packageTypeValue;
        }

        public void setPackageTypeValue(int packageTypeValue) {
            this.packageTypeValue = packageTypeValue;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getReceiveOn() {
            return receiveOn;
        }

        public void setReceiveOn(int receiveOn) {
            this.receiveOn = receiveOn;
        }

        public String getPackageType() {
            return packageType;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public int getInLineCount() {
            return inLineCount;
        }

        public void setInLineCount(int inLineCount) {
            this.inLineCount = inLineCount;
        }

        public String getStatusValue() {
            return statusValue;
        }

        public void setStatusValue(String statusValue) {
            this.statusValue = statusValue;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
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

        /**
         * Empty static nested type with no members, so an instance holds no data.
         */
        public static class AttributesBean {
        }
    }

    /**
     * Unlike the nested types in VrEquipmentEntity and YzTxdzInfo, neither this bean nor its outer
     * class implements Serializable, so Java serialization cannot write these objects.
     */
    public static class AutomaticRenewalInfoBean {

        private long expireDate;
        /**
         * price is an int, not a double like the fees in VrEquipmentEntity; setPrice stores any
         * int unchanged.
         */
        private int price;
        /**
         * deductionDate and expireDate default to 0 when unset, like the times in
         * TeasePackageInfoBean.
         */
        private long deductionDate;

        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getDeductionDate() {
            return deductionDate;
        }

        public void setDeductionDate(long deductionDate) {
            this.deductionDate = deductionDate;
        }
    }
}
