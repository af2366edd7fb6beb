/*
 * Holds one client's housing demand as a plain serializable record: the client and worker ids,
 * location codes with their names, price, area and floor ranges, school and investment wishes,
 * tags, timestamps and a parallel set of display strings. Every method reads or writes exactly one
 * field, with no validation, conversion or derived value, so a getter returns whatever the
 * matching setter last stored. Raw values and their *Str counterparts are stored side by side, and
 * nothing here links them. A caller that changes a raw value must also set its display string.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * Because the class implements Serializable, Java serialization writes every field, including the
 * selection flag. The Object-typed fields must hold serializable values when the object is
 * written, or writeObject fails with NotSerializableException.
 */
public class ClientDemandEntity implements Serializable {

    private String id;
    private String workerId;
    private String workerName;
    private String cid;
    /**
     * Stored as a bare int with no named constants in this class. An unset value reads as 0, the
     * same as an explicit 0, so absence cannot be told apart from that code.
     */
    private int requireType;
    private String provinceCode;
    private String provinceName;
    private String purposeAreaCode;
    private String purposeAreaName;
    /**
     * The lower bound is a primitive double that defaults to 0.0, while the upper bound is an
     * Object that starts as null, so the two ends of the range differ in kind. To compare them, a
     * reader must null-check priceEnd and cast it. For example, if priceEnd holds a Number,
     * priceStart 100.0 is compared with ((Number) priceEnd).doubleValue().
     */
    private double priceStart;
    private Object priceEnd;
    private String houseType;
    /**
     * Area range kept as two doubles. Nothing here checks that start is at most end, and both read
     * 0.0 until set, so a 0.0 to 0.0 range looks the same as no range given.
     */
    private double houseAreaStart;
    private double houseAreaEnd;
    /**
     * Floor bounds are kept as text, so any numeric comparison needs the caller to parse them.
     * Null means the bound was never set.
     */
    private String houseFloorStart;
    private String houseFloorEnd;
    /**
     * Typed as Object, so the getter hands back whatever reference was stored and the caller must
     * check its type before use.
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
     * Another Object-typed value, null until set. Its display text lives separately in useTypeStr.
     */
    private Object useType;
    private String houseAreaName;
    private String houseAreaId;
    private String investType;
    private int buyHouseStatus;
    /**
     * Furniture and rent type are both Object-typed like rentDate, so the same cast-before-use
     * rule applies to each.
     */
    private Object houseFurniture;
    private Object houseRentType;
    /**
     * Primitive double defaulting to 0.0. No range is enforced here, so any double, including
     * negative ones, is stored as given.
     */
    private double perfectionDegree;
    private String dislike;
    private String likeTag;
    private String hateTag;
    private String remark;
    /**
     * Both timestamps are raw longs that default to 0. No formatting or unit conversion happens in
     * this class.
     */
    private long insertTime;
    private long updateTime;
    /**
     * Declared as Object rather than a typed list, so callers must cast it to whatever collection
     * was stored. It is null until set.
     */
    private Object houseInfoList;
    /**
     * From here on, each *Str field is free display text. None is computed from its raw
     * counterpart; for example, setting objective to 2 leaves objectiveStr unchanged.
     */
    private String objectiveStr;
    private String hateTagStr;
    private String priceStr;
    private String houseTypeStr;
    private String requireTypeStr;
    private String houseAreaStr;
    private String houseFloorStr;
    private String schoolTypeStr;
    private String investTypeStr;
    private String useTypeStr;
    private String purposeAreaNameStr;
    private String purposeCityNameStr;

    /**
     * This accessor pair sits above its field's declaration. Java resolves fields regardless of
     * their position, so the getter simply returns null until the setter runs.
     */
    public String getCsCqPqNameStr() {
        return csCqPqNameStr;
    }

    public void setCsCqPqNameStr(String csCqPqNameStr) {
        this.csCqPqNameStr = csCqPqNameStr;
    }

    /**
     * Display string with no raw counterpart in this class, so nothing here constrains its
     * content.
     */
    private String csCqPqNameStr;

    public String getPurposeNameStr() {
        return purposeNameStr;
    }

    public void setPurposeNameStr(String purposeNameStr) {
        this.purposeNameStr = purposeNameStr;
    }

    /**
     * Declared after its accessors, like csCqPqNameStr. It starts as null.
     */
    private String purposeNameStr;
    private String houseDecorationStr;
    private String houseAreaNameStr;
    private String houseFurnitureStr;
    private String houseRentTypeStr;
    private String purposeSchoolStr;
    private String buyHouseStatusStr;



    /**
     * Selection state, explicitly initialised to false, which matches the Java default for
     * boolean. It is not marked transient, so it is serialized together with the demand data.
     */
    private boolean isChecked = false;


    /**
     * The isX/setX naming makes bean tools see a property called checked, even though the field is
     * named isChecked.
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
     * Returns the stored reference as is, without conversion, so callers decide how to interpret
     * it.
     */
    public Object getPriceEnd() {
        return priceEnd;
    }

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

    /**
     * Same pass-through as the other Object getters: null if setRentDate was never called.
     */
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

    /**
     * Plain int status. An unset value reads as 0, exactly like a status explicitly set to 0.
     */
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

    /**
     * Returns the same object that was stored. If it is a mutable collection, changes made through
     * it are visible to every holder of this entity.
     */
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


}
