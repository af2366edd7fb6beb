/*
 * Groups one customer's display details with a list of demand criteria. The outer object holds
 * identity, source and name fields plus requireList, and each RequireListBean holds one demand's
 * bounds, codes and code lists. Every method is a plain accessor, so showRequireStr and the other
 * text fields are not derived from requireList or from their coded partners and must be set
 * alongside them. Setters store the caller's list and getters return that same list, so edits on
 * either side show on the other.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so any field change alters the computed value
 * and breaks reading of earlier serialized data. RequireListBean implements Serializable as well,
 * so the elements of requireList are written along with this object.
 */
public class RapidGroupEntity implements Serializable {

    private String cid;
    /**
     * csFrom is the coded source and csFromName is its text. They are set independently, so
     * changing one leaves the other out of date.
     */
    private int csFrom;
    /**
     * Primitive counters and codes in this class read 0 when never set.
     */
    private int signStarNumber;
    private String workerId;
    private String workerName;
    private String showName;
    private String csFromName;
    private String userName;
    private int sysFrom;
    private String remarkName;
    /**
     * Set separately from requireList, so adding or removing entries in the list does not change
     * this text.
     */
    private String showRequireStr;
    private String csBh;
    private int userSex;
    /**
     * Null until setRequireList is called, so callers iterating getRequireList must handle null as
     * well as an empty list.
     */
    private List<RequireListBean> requireList;

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getCsFromName() {
        return csFromName;
    }

    public void setCsFromName(String csFromName) {
        this.csFromName = csFromName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getSysFrom() {
        return sysFrom;
    }

    public void setSysFrom(int sysFrom) {
        this.sysFrom = sysFrom;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShowRequireStr() {
        return showRequireStr;
    }

    public void setShowRequireStr(String showRequireStr) {
        this.showRequireStr = showRequireStr;
    }

    public String getCsBh() {
        return csBh;
    }

    public void setCsBh(String csBh) {
        this.csBh = csBh;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getSignStarNumber() {
        return signStarNumber;
    }

    public void setSignStarNumber(int signStarNumber) {
        this.signStarNumber = signStarNumber;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCsFrom() {
        return csFrom;
    }

    public void setCsFrom(int csFrom) {
        this.csFrom = csFrom;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add to it change this object's
     * contents.
     */
    public List<RequireListBean> getRequireList() {
        return requireList;
    }

    /**
     * Keeps the caller's reference. At write time the list and each RequireListBean in it must be
     * Serializable, or ObjectOutputStream throws NotSerializableException.
     */
    public void setRequireList(List<RequireListBean> requireList) {
        this.requireList = requireList;
    }

    /**
     * This is a static nested class, so its instances need no enclosing RapidGroupEntity and hold
     * no reference to one. Like the outer class, it is Serializable.
     */
    public static class RequireListBean implements Serializable {

        private String investType;
        private String cityCode;
        private String provinceCode;
        private String houseType;
        /**
         * The area and price bounds are doubles that default to 0.0, and no check keeps start at
         * or below end. Unlike PublishCusDemandEntity, priceEnd here is a double, so a missing
         * upper bound reads as 0.0 rather than null.
         */
        private double houseAreaStart;
        private double houseAreaEnd;
        /**
         * The wildcard lets setPlaceCodes take a list of any element type, and reading yields
         * elements only as Object. areaCodes and houseTypeList, by contrast, are typed as String
         * lists.
         */
        private List<?> placeCodes;
        private String schoolType;
        private String schoolDate;
        private String purposeSchoolId;
        private String houseAreaId;
        private double priceStart;
        private double priceEnd;
        private String purposeAreaCode;
        /**
         * requireType, objective and loansType are int codes, and an unset one reads as 0.
         */
        private int requireType;
        private int objective;
        private int loansType;
        private List<String> areaCodes;
        /**
         * houseTypeList sits beside the single houseType String. Neither is derived from the
         * other, so a reader must know which one the writer filled.
         */
        private List<String> houseTypeList;
        private String hateTag;
        private String likeTag;
        /**
         * A long with no unit fixed here; it reads 0 when never set.
         */
        private long updateTime;

        public String getInvestType() {
            return investType;
        }

        public void setInvestType(String investType) {
            this.investType = investType;
        }

        public int getRequireType() {
            return requireType;
        }

        public void setRequireType(int requireType) {
            this.requireType = requireType;
        }

        public String getLikeTag() {
            return likeTag;
        }

        public void setLikeTag(String likeTag) {
            this.likeTag = likeTag;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public String getSchoolType() {
            return schoolType;
        }

        public void setSchoolType(String schoolType) {
            this.schoolType = schoolType;
        }

        public double getPriceEnd() {
            return priceEnd;
        }

        public void setPriceEnd(double priceEnd) {
            this.priceEnd = priceEnd;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getPurposeSchoolId() {
            return purposeSchoolId;
        }

        public void setPurposeSchoolId(String purposeSchoolId) {
            this.purposeSchoolId = purposeSchoolId;
        }

        public String getHouseAreaId() {
            return houseAreaId;
        }

        public void setHouseAreaId(String houseAreaId) {
            this.houseAreaId = houseAreaId;
        }

        public double getHouseAreaStart() {
            return houseAreaStart;
        }

        public void setHouseAreaStart(double houseAreaStart) {
            this.houseAreaStart = houseAreaStart;
        }

        public String getHateTag() {
            return hateTag;
        }

        public void setHateTag(String hateTag) {
            this.hateTag = hateTag;
        }

        public int getObjective() {
            return objective;
        }

        public void setObjective(int objective) {
            this.objective = objective;
        }

        public String getPurposeAreaCode() {
            return purposeAreaCode;
        }

        public void setPurposeAreaCode(String purposeAreaCode) {
            this.purposeAreaCode = purposeAreaCode;
        }

        public int getLoansType() {
            return loansType;
        }

        public void setLoansType(int loansType) {
            this.loansType = loansType;
        }

        public double getPriceStart() {
            return priceStart;
        }

        public void setPriceStart(double priceStart) {
            this.priceStart = priceStart;
        }

        public String getSchoolDate() {
            return schoolDate;
        }

        public void setSchoolDate(String schoolDate) {
            this.schoolDate = schoolDate;
        }

        public double getHouseAreaEnd() {
            return houseAreaEnd;
        }

        public void setHouseAreaEnd(double houseAreaEnd) {
            this.houseAreaEnd = houseAreaEnd;
        }

        public List<?> getPlaceCodes() {
            return placeCodes;
        }

        /**
         * Stores the given list reference, so later changes the caller makes to that list show
         * through getPlaceCodes.
         */
        public void setPlaceCodes(List<?> placeCodes) {
            this.placeCodes = placeCodes;
        }

        public List<String> getAreaCodes() {
            return areaCodes;
        }

        /**
         * Like setHouseTypeList, this keeps the caller's list rather than copying it.
         */
        public void setAreaCodes(List<String> areaCodes) {
            this.areaCodes = areaCodes;
        }

        public List<String> getHouseTypeList() {
            return houseTypeList;
        }

        public void setHouseTypeList(List<String> houseTypeList) {
            this.houseTypeList = houseTypeList;
        }

    }
}
