/*
 * A mutable holder for one customer demand record. Raw fields keep codes, numeric ranges and long
 * time values, the fields ending in Str keep text forms for display, and the bean also carries a
 * linked house list and the agent's id and name. Every member is a private field with a plain
 * getter and setter, and the class computes nothing. No Str field is ever derived from its raw
 * counterpart here, so whoever fills the bean must set both. Primitive fields start at 0 or 0.0,
 * so an unset value reads the same as a real zero.
 */
package com.belrario.cus.bean;

import java.util.List;

/**
 * No constructor is declared, so the default no-argument one leaves every reference field null and
 * every number zero until a setter runs.
 */
public class RecordsBean {

    private String cid;//需求客户id
    /**
     * The setter accepts any int without checking, and a bean whose setter was never called
     * reports 0, which is neither of the two listed values.
     */
    private int requireType;//需求类型：1出售 2出租
    private String provinceCode;//省的code
    private String provinceName;//省的名称
    private String purposeAreaCode;//意向原始code
    private String purposeAreaName;//意向名称
    /**
     * Nothing keeps priceStart at or below priceEnd; the two bounds are set separately, and an
     * unset bound reads 0.0 just like a real zero price.
     */
    private double priceStart;//售价起
    private double priceEnd;//售价止
    /**
     * The comma-separated values are stored as one String; a value such as "1,3" stays that single
     * string and is never split here.
     */
    private String houseType;//住宅类型 多个值用逗号分隔
    /**
     * Like the price pair, nothing orders houseAreaStart against houseAreaEnd, and both default to
     * 0.0.
     */
    private double houseAreaStart;//面积起
    private double houseAreaEnd;//面积止
    /**
     * Unlike the area bounds, the floor bounds are Strings, so no numeric comparison or ordering
     * between start and end takes place in this class.
     */
    private String houseFloorStart;//楼层起
    private String houseFloorEnd;//楼层止
    /**
     * A long that stays 0 when never set, so a missing date and a zero value cannot be told apart.
     */
    private long rentDate;//租期也就是入住时间
    private int objective;//入驻目的 字典
    private String houseDecoration;//房屋装修 字典 多个值用逗号分隔
    private String schoolType;//学校性质 字典
    private long schoolDate;//入学时间
    private int purposeSchool;
    private String purposeSchoolName;//购房目的校
    private int useType;//用途
    private String houseAreaName;//意向小区
    /**
     * Declared as Object, so the setter takes a value of any type, including null; readers must
     * check the runtime type before casting it.
     */
    private Object investType;//投资类型
    private int buyHouseStatus;//购房状态
    private int houseFurniture;//家电
    private int houseRentType;//租赁状态
    /**
     * A double with no range check; any value, negative or large, is stored as given.
     */
    private double perfectionDegree;//完善程度
    private String dislike;//排斥词
    private String likeTag;//喜欢的标签
    private String hateTag;//不喜欢的标签
    private String remark;//备注
    /**
     * Neither timestamp is stamped automatically; both stay 0 until the caller sets them, and
     * nothing ties updateTime to later setter calls.
     */
    private long insertTime;//插入时间
    private long updateTime;//更新时间

    /**
     * Each Str field below is stored independently of the raw field it describes, so changing a
     * raw value leaves the matching text unchanged until its own setter is called.
     */
    private String houseAreaNameStr;  //意向小区名称字符串
    private String houseDecorationStr;//房屋装修状态字符串（拼接）
    private String buyHouseStatusStr;//购房状态字符串
    private String houseRentTypeStr;//租赁状态字符串
    private String requireTypeStr;//需求类型：出售/出租
    private String purposeAreaNameStr;//1级|2级
    private String houseFurnitureStr;//家电字典字符串(逗号分隔)
    private String purposeSchoolStr;//意向校
    private String purposeCityNameStr;//意向城市
    private String houseFloorStr;//楼层 高-中 多个值用逗号分隔
    private String useTypeStr;//用途 多个值用逗号分隔
    private String houseTypeStr;//住宅类型 多个值用逗号分隔
    private String priceStr;    //售价
    private String investTypeStr; //投资类型
    private String schoolTypeStr; //学校性质 字典
    private String objectiveStr; //入住目的 字典
    private String houseAreaStr; //面积起 ～ 面积止
    private String hateTagStr; //不喜欢的标签

    /**
     * Null until setHouseInfoList runs; holds whatever list reference the caller supplied.
     */
    private List<HouseInfoListBean> houseInfoList;

    /**
     * The id and name are set separately, so nothing keeps workerName in step with workerId.
     */
    private String workerId;  //经纪人ID
    private String workerName; //经纪人姓名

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


    /**
     * Returns 0 for a bean whose requireType was never set.
     */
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

    public double getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(double priceEnd) {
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

    public long getRentDate() {
        return rentDate;
    }

    public void setRentDate(long rentDate) {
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

    public long getSchoolDate() {
        return schoolDate;
    }

    public void setSchoolDate(long schoolDate) {
        this.schoolDate = schoolDate;
    }

    public int getPurposeSchool() {
        return purposeSchool;
    }

    public void setPurposeSchool(int purposeSchool) {
        this.purposeSchool = purposeSchool;
    }

    public String getPurposeSchoolName() {
        return purposeSchoolName;
    }

    public void setPurposeSchoolName(String purposeSchoolName) {
        this.purposeSchoolName = purposeSchoolName;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public String getHouseAreaName() {
        return houseAreaName;
    }

    public void setHouseAreaName(String houseAreaName) {
        this.houseAreaName = houseAreaName;
    }

    /**
     * Returns the stored Object as is; the caller decides how to read it.
     */
    public Object getInvestType() {
        return investType;
    }

    /**
     * Stores the argument without any type or null check.
     */
    public void setInvestType(Object investType) {
        this.investType = investType;
    }

    public int getBuyHouseStatus() {
        return buyHouseStatus;
    }

    public void setBuyHouseStatus(int buyHouseStatus) {
        this.buyHouseStatus = buyHouseStatus;
    }

    public int getHouseFurniture() {
        return houseFurniture;
    }

    public void setHouseFurniture(int houseFurniture) {
        this.houseFurniture = houseFurniture;
    }

    public int getHouseRentType() {
        return houseRentType;
    }

    public void setHouseRentType(int houseRentType) {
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
     * Returns the stored list reference itself, so changes made through it change this bean's
     * list, and it is null if never set.
     */
    public List<HouseInfoListBean> getHouseInfoList() {
        return houseInfoList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes by the caller show
     * through getHouseInfoList.
     */
    public void setHouseInfoList(List<HouseInfoListBean> houseInfoList) {
        this.houseInfoList = houseInfoList;
    }

    public String getHouseAreaNameStr() {
        return houseAreaNameStr;
    }

    public void setHouseAreaNameStr(String houseAreaNameStr) {
        this.houseAreaNameStr = houseAreaNameStr;
    }

    public String getHouseDecorationStr() {
        return houseDecorationStr;
    }

    public void setHouseDecorationStr(String houseDecorationStr) {
        this.houseDecorationStr = houseDecorationStr;
    }

    public String getBuyHouseStatusStr() {
        return buyHouseStatusStr;
    }

    public void setBuyHouseStatusStr(String buyHouseStatusStr) {
        this.buyHouseStatusStr = buyHouseStatusStr;
    }

    public String getHouseRentTypeStr() {
        return houseRentTypeStr;
    }

    public void setHouseRentTypeStr(String houseRentTypeStr) {
        this.houseRentTypeStr = houseRentTypeStr;
    }

    /**
     * Returns only what setRequireTypeStr stored; it does not follow later calls to
     * setRequireType.
     */
    public String getRequireTypeStr() {
        return requireTypeStr;
    }

    public void setRequireTypeStr(String requireTypeStr) {
        this.requireTypeStr = requireTypeStr;
    }

    public String getPurposeAreaNameStr() {
        return purposeAreaNameStr;
    }

    public void setPurposeAreaNameStr(String purposeAreaNameStr) {
        this.purposeAreaNameStr = purposeAreaNameStr;
    }

    public String getHouseFurnitureStr() {
        return houseFurnitureStr;
    }

    public void setHouseFurnitureStr(String houseFurnitureStr) {
        this.houseFurnitureStr = houseFurnitureStr;
    }

    public String getPurposeSchoolStr() {
        return purposeSchoolStr;
    }

    public void setPurposeSchoolStr(String purposeSchoolStr) {
        this.purposeSchoolStr = purposeSchoolStr;
    }

    public String getPurposeCityNameStr() {
        return purposeCityNameStr;
    }

    public void setPurposeCityNameStr(String purposeCityNameStr) {
        this.purposeCityNameStr = purposeCityNameStr;
    }

    public String getHouseFloorStr() {
        return houseFloorStr;
    }

    public void setHouseFloorStr(String houseFloorStr) {
        this.houseFloorStr = houseFloorStr;
    }

    public String getUseTypeStr() {
        return useTypeStr;
    }

    public void setUseTypeStr(String useTypeStr) {
        this.useTypeStr = useTypeStr;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    public String getInvestTypeStr() {
        return investTypeStr;
    }

    public void setInvestTypeStr(String investTypeStr) {
        this.investTypeStr = investTypeStr;
    }

    public String getSchoolTypeStr() {
        return schoolTypeStr;
    }

    public void setSchoolTypeStr(String schoolTypeStr) {
        this.schoolTypeStr = schoolTypeStr;
    }

    /**
     * Returns the stored text only; changing houseAreaStart or houseAreaEnd afterwards does not
     * refresh it.
     */
    public String getHouseAreaStr() {
        return houseAreaStr;
    }

    public void setHouseAreaStr(String houseAreaStr) {
        this.houseAreaStr = houseAreaStr;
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

    /**
     * Returns the stored text only; it is not rebuilt from priceStart and priceEnd, so the two can
     * disagree if only one side was updated.
     */
    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

}
