/*
 * Holds one demand record as a flat serializable bean: price, area and floor ranges, int-coded
 * choices, school, tag and remark strings, two timestamps, several Object-typed values, a checked
 * flag, and for most of these a String field ending in Str. Every method is a plain getter or
 * setter that reads or writes one field directly, with no validation, conversion or derivation.
 * Callers therefore decide which fields are filled and must keep raw values and their Str text
 * consistent. Fields nobody sets keep their defaults: false, 0, 0.0 or null.
 */
package com.belrario.oa.client.activity.entity;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including the checked flag and the Str
 * fields. No serialVersionUID is declared, so the runtime derives one from the class shape, and
 * adding, removing or retyping a field makes older serialized copies unreadable.
 */
public class NewClientDemandEntity implements Serializable {
    /**
     * False on each new instance until setChecked changes it. The accessors are named isChecked
     * and setChecked, so bean-style tools see a property named checked, while tools that go by
     * field name see isChecked.
     */
    private boolean isChecked=false;
    /**
     * Stored exactly as set; the class assigns no id itself, so a new instance has null here.
     */
    private String id;
    private String workerId;
    private String workerName;
    private String cid;
    /**
     * Plain int with no range check, like objective, purposeSchool and buyHouseStatus; one never
     * set reads 0, which cannot be told apart from a 0 set on purpose.
     */
    private int requireType;
    private String provinceCode;
    private String provinceName;
    private String purposeAreaCode;
    private String purposeAreaName;
    /**
     * Lower price bound as a double, while the upper bound priceEnd is an Object; nothing compares
     * them, so a start of 300.0 with an end of 100 is stored unchanged.
     */
    private double priceStart;
    /**
     * Declared Object, so it can hold a number, a String or null; code doing arithmetic on it must
     * test the runtime type first, because casting a Double to Integer, for example, throws
     * ClassCastException.
     */
    private Object priceEnd;
    private String houseType;
    /**
     * Area bounds default to 0.0, so with neither set the range reads 0.0 to 0.0 instead of being
     * absent; no check keeps houseAreaStart at or below houseAreaEnd.
     */
    private double houseAreaStart;
    private double houseAreaEnd;
    /**
     * Floor bounds are Strings, not numbers like the area bounds, so ordering them needs parsing
     * first: compared as text, "10" comes before "9".
     */
    private String houseFloorStart;
    private String houseFloorEnd;
    /**
     * Typed Object, like useType, houseFurniture, houseRentType and houseInfoList; serializing
     * this bean throws NotSerializableException if any of them holds an object whose class is not
     * Serializable.
     */
    private Object rentDate;
    private int objective;
    private String houseDecoration;
    private String schoolType;
    private String schoolDate;
    private int purposeSchool;
    private String purposeSchoolId;
    private String purposeSchoolName;
    private Object useType;
    /**
     * houseAreaName and houseAreaId are set separately, so nothing ensures the name belongs to the
     * id.
     */
    private String houseAreaName;
    private String houseAreaId;
    private String investType;
    private int buyHouseStatus;
    private Object houseFurniture;
    private Object houseRentType;
    /**
     * Stored as passed; this class neither computes it from the other fields nor limits its range.
     */
    private double perfectionDegree;
    private String dislike;
    private String likeTag;
    private String hateTag;
    private String remark;
    /**
     * Primitive long like updateTime, so an unset time reads 0 rather than null; the class fixes
     * no unit or epoch.
     */
    private long insertTime;
    private long updateTime;
    /**房源信息*/
    private Object houseInfoList;

    /**目的str*/
    private String objectiveStr;
    /**不喜欢的标签str*/
    private String hateTagStr;
    /**价格*/
    private String priceStr;
    /**户型*/
    private String houseTypeStr;
    /**求购求租类型*/
    private String requireTypeStr;
    /**建面*/
    private String houseAreaStr;
    /**楼层*/
    private String houseFloorStr;
    /**学位类型*/
    private String schoolTypeStr;
    /**投资类型*/
    private String investTypeStr;
    /**用途类型*/
    private String useTypeStr;
    /**目的区域*/
    private String purposeAreaNameStr;
    /**目的城市*/
    private String purposeCityNameStr;
    /**装修状态*/
    private String houseDecorationStr;
    /**房屋区域*/
    private String houseAreaNameStr;
    /**房屋家具*/
    private String houseFurnitureStr;
    /**房屋出租*/
    private String houseRentTypeStr;
    /**目的学位*/
    private String purposeSchoolStr;
    /**购房类型*/
    private String buyHouseStatusStr;
    /**
     * Set only through its setter, like every Str field above; nothing derives them from the raw
     * fields, so after setRequireType(2) requireTypeStr still holds whatever text was set before.
     */
    private String csCqPqNameStr;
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
     * Returns the stored reference itself, so a mutable object kept here is shared with the
     * caller.
     */
    public Object getPriceEnd() {
        return priceEnd;
    }

    /**
     * Accepts any object or null without a type check; a wrong type only shows up where a caller
     * later casts the value.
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

    /**
     * purposeSchool is an int while purposeSchoolId and purposeSchoolName are Strings; the three
     * are set separately and nothing links them.
     */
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

    /**
     * Overwrites the value with no comparison against updateTime, so an insert time later than the
     * update time is accepted.
     */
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

    /**
     * Keeps the reference passed in, so later changes the caller makes to that object show through
     * getHouseInfoList.
     */
    public void setHouseInfoList(Object houseInfoList) {
        this.houseInfoList = houseInfoList;
    }

    public String getObjectiveStr() {
        return objectiveStr;
    }

    /**
     * Leaves objective untouched; the int and its text are two separate fields.
     */
    public void setObjectiveStr(String objectiveStr) {
        this.objectiveStr = objectiveStr;
    }

    public String getHateTagStr() {
        return hateTagStr;
    }

    public void setHateTagStr(String hateTagStr) {
        this.hateTagStr = hateTagStr;
    }

    /**
     * Returns only what setPriceStr stored; the text is not built from priceStart and priceEnd.
     */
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

    /**
     * Returns the stored text as is, independent of houseFloorStart and houseFloorEnd.
     */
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

    /**
     * No raw city field sits beside it; the only raw place fields are the province and purpose
     * area codes and names.
     */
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
     * Null until setCsCqPqNameStr is called; no raw field in this class pairs with it.
     */
    public String getCsCqPqNameStr() {
        return csCqPqNameStr;
    }

    public void setCsCqPqNameStr(String csCqPqNameStr) {
        this.csCqPqNameStr = csCqPqNameStr;
    }
}
