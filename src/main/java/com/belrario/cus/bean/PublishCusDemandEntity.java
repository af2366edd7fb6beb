/*
 * Models one customer demand as a mutable set of fields: coded values, range bounds as start/end
 * pairs, tags, area and school choices, timestamps, and parallel *Str fields holding display text.
 * Every method is a plain getter or setter, so nothing keeps a coded field in step with its *Str
 * partner, and whoever fills the object must set both. There is only the default constructor, so
 * unset numbers read as 0 or 0.0 and unset references read as null. Only isChecked has an
 * initializer.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing any
 * field changes it. Writing an instance with ObjectOutputStream also needs the runtime value of
 * each Object-typed field to be Serializable or null; otherwise a NotSerializableException is
 * thrown.
 */
public class PublishCusDemandEntity implements Serializable{

    private String id;
    private String workerId;
    private String workerName;
    /**
     * A primitive int, so a demand whose type was never set reads as 0 and looks the same as a
     * real code 0. requireTypeStr carries the matching text.
     */
    private int requireType;
    private String investType;
    /**
     * priceStart is a double but priceEnd is an Object, so the two bounds default differently:
     * after only setPriceStart(100), the getters return 100.0 and null. Comparing the bounds needs
     * a type check and a cast on priceEnd first.
     */
    private double priceStart;
    private Object priceEnd;
    private String houseType;
    /**
     * The area bounds are doubles that default to 0.0. Nothing here enforces houseAreaStart <=
     * houseAreaEnd, so a pair such as 120.0 and 90.0 is stored as given.
     */
    private double houseAreaStart;
    private double houseAreaEnd;
    /**
     * The floor bounds are Strings, unlike the numeric area bounds, so ordering them needs
     * parsing; as text, "10" sorts before "9".
     */
    private String houseFloorStart;
    private String houseFloorEnd;
    /**
     * rentDate, like useType, houseFurniture, houseRentType and houseInfoList, is typed Object, so
     * readers get no compile-time type and must check the runtime class before use.
     */
    private Object rentDate;
    private int objective;
    private String houseDecoration;
    private String schoolType;
    private String schoolDate;
    private int purposeSchool;
    private String purposeSchoolId;
    private String purposeSchoolName;
    /**
     * useTypeStr holds the text for this value and is set on its own, not derived from it.
     */
    private Object useType;
    private String houseAreaName;
    private String houseAreaId;
    /**
     * A primitive int that reads 0 when unset; buyHouseStatusStr holds the text and is set
     * separately.
     */
    private int buyHouseStatus;
    private Object houseFurniture;
    private Object houseRentType;
    /**
     * dislike, likeTag and hateTag are single Strings, so holding several tags means packing them
     * into one string, in a format this class does not define.
     */
    private String dislike;
    private String likeTag;
    private String hateTag;
    private String provinceName;
    private String provinceCode;
    private String purposeAreaName;
    private String purposeAreaCode;
    private String remark;
    /**
     * Timestamps are longs with no unit fixed here, and an unset one reads as 0.
     */
    private long insertTime;
    private long updateTime;
    private String cid;
    /**
     * Typed Object, so iterating it needs a check of its runtime class and a cast to a collection
     * type first.
     */
    private Object houseInfoList;
    /**
     * The *Str fields below are separate strings. Setting objective, hateTag, priceStart and the
     * rest leaves them untouched, so old text stays until it is replaced.
     */
    private String objectiveStr;
    private String hateTagStr;
    private String priceStr;
    private String houseTypeStr;
    private String requireTypeStr;
    private String houseAreaStr;
    private String houseFloorStr;
    private String csCqPqNameStr;
    private String schoolTypeStr;
    private String investTypeStr;
    private String useTypeStr;
    private String purposeAreaNameStr;
    private String purposeCityNameStr;
    private String houseDecorationStr;
    private String houseAreaNameStr;
    private String houseFurnitureStr;
    private String houseRentTypeStr;
    private String purposeSchoolStr;
    /**
     * setPerfectionDegree stores any double, including negatives and NaN, because no range is
     * enforced.
     */
    private double perfectionDegree;
    private String buyHouseStatusStr;
    /**
     * The initializer gives false, the same value a boolean field gets by default.
     */
    private boolean isChecked = false;

    /**
     * The getter and setter follow the JavaBeans boolean form, so introspection names the property
     * checked while the field is isChecked. A mapper that reads fields and one that reads
     * accessors will therefore use different names.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getRequireType() {
        return requireType;
    }

    public void setRequireType(int requireType) {
        this.requireType = requireType;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPurposeAreaCode() {
        return purposeAreaCode;
    }

    public void setPurposeAreaCode(String purposeAreaCode) {
        this.purposeAreaCode = purposeAreaCode;
    }

    public String getPurposeAreaName() {
        return purposeAreaName;
    }

    public void setPurposeAreaName(String purposeAreaName) {
        this.purposeAreaName = purposeAreaName;
    }

    public double getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(double priceStart) {
        this.priceStart = priceStart;
    }

    /**
     * Returns whatever Object was stored, which may be null or any type. Callers comparing it with
     * priceStart need an instanceof check.
     */
    public Object getPriceEnd() {
        return priceEnd;
    }

    /**
     * Accepts any Object without checking, so the runtime type of priceEnd depends entirely on the
     * caller.
     */
    public void setPriceEnd(Object priceEnd) {
        this.priceEnd = priceEnd;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public double getHouseAreaStart() {
        return houseAreaStart;
    }

    public void setHouseAreaStart(double houseAreaStart) {
        this.houseAreaStart = houseAreaStart;
    }

    public double getHouseAreaEnd() {
        return houseAreaEnd;
    }

    public void setHouseAreaEnd(double houseAreaEnd) {
        this.houseAreaEnd = houseAreaEnd;
    }

    public String getHouseFloorStart() {
        return houseFloorStart;
    }

    public void setHouseFloorStart(String houseFloorStart) {
        this.houseFloorStart = houseFloorStart;
    }

    public String getHouseFloorEnd() {
        return houseFloorEnd;
    }

    public void setHouseFloorEnd(String houseFloorEnd) {
        this.houseFloorEnd = houseFloorEnd;
    }

    public Object getRentDate() {
        return rentDate;
    }

    public void setRentDate(Object rentDate) {
        this.rentDate = rentDate;
    }

    public int getObjective() {
        return objective;
    }

    public void setObjective(int objective) {
        this.objective = objective;
    }

    public String getHouseDecoration() {
        return houseDecoration;
    }

    public void setHouseDecoration(String houseDecoration) {
        this.houseDecoration = houseDecoration;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getSchoolDate() {
        return schoolDate;
    }

    public void setSchoolDate(String schoolDate) {
        this.schoolDate = schoolDate;
    }

    public int getPurposeSchool() {
        return purposeSchool;
    }

    public void setPurposeSchool(int purposeSchool) {
        this.purposeSchool = purposeSchool;
    }

    public String getPurposeSchoolId() {
        return purposeSchoolId;
    }

    public void setPurposeSchoolId(String purposeSchoolId) {
        this.purposeSchoolId = purposeSchoolId;
    }

    public String getPurposeSchoolName() {
        return purposeSchoolName;
    }

    public void setPurposeSchoolName(String purposeSchoolName) {
        this.purposeSchoolName = purposeSchoolName;
    }

    public Object getUseType() {
        return useType;
    }

    public void setUseType(Object useType) {
        this.useType = useType;
    }

    public String getHouseAreaName() {
        return houseAreaName;
    }

    public void setHouseAreaName(String houseAreaName) {
        this.houseAreaName = houseAreaName;
    }

    public String getHouseAreaId() {
        return houseAreaId;
    }

    public void setHouseAreaId(String houseAreaId) {
        this.houseAreaId = houseAreaId;
    }

    public String getInvestType() {
        return investType;
    }

    public void setInvestType(String investType) {
        this.investType = investType;
    }

    public int getBuyHouseStatus() {
        return buyHouseStatus;
    }

    public void setBuyHouseStatus(int buyHouseStatus) {
        this.buyHouseStatus = buyHouseStatus;
    }

    public Object getHouseFurniture() {
        return houseFurniture;
    }

    public void setHouseFurniture(Object houseFurniture) {
        this.houseFurniture = houseFurniture;
    }

    public Object getHouseRentType() {
        return houseRentType;
    }

    public void setHouseRentType(Object houseRentType) {
        this.houseRentType = houseRentType;
    }

    public double getPerfectionDegree() {
        return perfectionDegree;
    }

    public void setPerfectionDegree(double perfectionDegree) {
        this.perfectionDegree = perfectionDegree;
    }

    public String getDislike() {
        return dislike;
    }

    public void setDislike(String dislike) {
        this.dislike = dislike;
    }

    public String getLikeTag() {
        return likeTag;
    }

    public void setLikeTag(String likeTag) {
        this.likeTag = likeTag;
    }

    public String getHateTag() {
        return hateTag;
    }

    public void setHateTag(String hateTag) {
        this.hateTag = hateTag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getHouseInfoList() {
        return houseInfoList;
    }

    public void setHouseInfoList(Object houseInfoList) {
        this.houseInfoList = houseInfoList;
    }

    public String getObjectiveStr() {
        return objectiveStr;
    }

    public void setObjectiveStr(String objectiveStr) {
        this.objectiveStr = objectiveStr;
    }

    public String getHateTagStr() {
        return hateTagStr;
    }

    public void setHateTagStr(String hateTagStr) {
        this.hateTagStr = hateTagStr;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    public String getRequireTypeStr() {
        return requireTypeStr;
    }

    public void setRequireTypeStr(String requireTypeStr) {
        this.requireTypeStr = requireTypeStr;
    }

    public String getHouseAreaStr() {
        return houseAreaStr;
    }

    public void setHouseAreaStr(String houseAreaStr) {
        this.houseAreaStr = houseAreaStr;
    }

    public String getHouseFloorStr() {
        return houseFloorStr;
    }

    public void setHouseFloorStr(String houseFloorStr) {
        this.houseFloorStr = houseFloorStr;
    }

    public String getSchoolTypeStr() {
        return schoolTypeStr;
    }

    public void setSchoolTypeStr(String schoolTypeStr) {
        this.schoolTypeStr = schoolTypeStr;
    }

    public String getInvestTypeStr() {
        return investTypeStr;
    }

    public void setInvestTypeStr(String investTypeStr) {
        this.investTypeStr = investTypeStr;
    }

    public String getUseTypeStr() {
        return useTypeStr;
    }

    public void setUseTypeStr(String useTypeStr) {
        this.useTypeStr = useTypeStr;
    }

    public String getPurposeAreaNameStr() {
        return purposeAreaNameStr;
    }

    public void setPurposeAreaNameStr(String purposeAreaNameStr) {
        this.purposeAreaNameStr = purposeAreaNameStr;
    }

    public String getPurposeCityNameStr() {
        return purposeCityNameStr;
    }

    public void setPurposeCityNameStr(String purposeCityNameStr) {
        this.purposeCityNameStr = purposeCityNameStr;
    }

    public String getHouseDecorationStr() {
        return houseDecorationStr;
    }

    public void setHouseDecorationStr(String houseDecorationStr) {
        this.houseDecorationStr = houseDecorationStr;
    }

    public String getHouseAreaNameStr() {
        return houseAreaNameStr;
    }

    public void setHouseAreaNameStr(String houseAreaNameStr) {
        this.houseAreaNameStr = houseAreaNameStr;
    }

    public String getHouseFurnitureStr() {
        return houseFurnitureStr;
    }

    public void setHouseFurnitureStr(String houseFurnitureStr) {
        this.houseFurnitureStr = houseFurnitureStr;
    }

    public String getHouseRentTypeStr() {
        return houseRentTypeStr;
    }

    public void setHouseRentTypeStr(String houseRentTypeStr) {
        this.houseRentTypeStr = houseRentTypeStr;
    }

    public String getPurposeSchoolStr() {
        return purposeSchoolStr;
    }

    public void setPurposeSchoolStr(String purposeSchoolStr) {
        this.purposeSchoolStr = purposeSchoolStr;
    }

    public String getBuyHouseStatusStr() {
        return buyHouseStatusStr;
    }

    public void setBuyHouseStatusStr(String buyHouseStatusStr) {
        this.buyHouseStatusStr = buyHouseStatusStr;
    }

    /**
     * Like every *Str getter here, returns the text exactly as set; it is never rebuilt from
     * provinceName, purposeAreaName or any other field.
     */
    public String getCsCqPqNameStr() {
        return csCqPqNameStr;
    }

    public void setCsCqPqNameStr(String csCqPqNameStr) {
        this.csCqPqNameStr = csCqPqNameStr;
    }

}
