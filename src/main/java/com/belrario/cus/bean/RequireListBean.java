/*
 * Holds one broker's housing demand record as a serializable set of fields with no logic of its
 * own. Coded values (int codes, dictionary ids and numeric ranges) sit beside separate *Str fields
 * that hold display text, plus a list of house listings. Each setter stores its argument as given
 * and each getter returns the stored value, so nothing keeps a code and its Str counterpart in
 * step; whoever fills the bean must set both. Unset String, Double and List fields read back as
 * null, while unset int, long and double fields read back as 0.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * There are no custom serialization hooks, so default Java serialization writes every non-static
 * field; when houseInfoList is non-null, each of its elements must also be serializable, or
 * writing fails with NotSerializableException.
 */
public class RequireListBean implements Serializable {
    private String id;// 经纪人需求单id(uuid)
    private String workerId;// 经纪人id
    private String workerName;// 经纪人名称
    private String cid;// 需求信息单id（来源于influent）
    /**
     * Stored as a bare int, so a bean whose type was never set reads 0, which is neither code 1
     * nor code 2; the unit of priceStart and priceEnd depends on this value.
     */
    private int requireType;// 业务类型【1：租赁，2：买卖】
    private String provinceCode; // 省份id
    private String provinceName;// 省份名称
    private String purposeAreaCode;// 所在城市id
    private String purposeAreaName;// 所在城市名称
    /**
     * The unit follows requireType. For example, a stored 300 means 300 in the sale unit when
     * requireType is 2 and 300 in the rent unit when it is 1. The setters accept any pair, so
     * callers must keep priceStart no greater than priceEnd themselves.
     */
    private double priceStart; // 最小价格(单位：买房-万,租房-元)
    private double priceEnd; // 最大价格(单位：买房-万,租房-元)
    private String houseType; // 房屋类型
    /**
     * The area bounds are primitive doubles, so an unset bound reads 0.0 and cannot be told apart
     * from an explicit zero.
     */
    private double houseAreaStart; // 面积（起始）
    private double houseAreaEnd; // 面积（截至）
    /**
     * Floor bounds are Strings, unlike the numeric area bounds, so any range comparison needs the
     * caller to parse them first.
     */
    private String  houseFloorStart; // 楼层（起始）
    private String  houseFloorEnd; // 楼层（截至）
    private String rentDate; // 最晚入住时间
    /**
     * Reads 0 when unset. The field groups that follow are marked for particular purposes, but
     * nothing in this class clears or checks them against the chosen objective.
     */
    private int objective;// 购房目的【1：自住，2：教育，3：投资，4：改善】
    /**
     * A dictionary value held as text; its display form lives separately in houseDecorationStr and
     * has to be set on its own.
     */
    private String houseDecoration; // 装修类型【字典】
    //自住开始
    private String schoolType;// 学校类型【正在上学，已经上学】
    private String schoolDate; // 入学时间
    /**
     * This flag is an int separate from purposeSchoolId and purposeSchoolName, so the three can
     * disagree unless the filler sets them together.
     */
    private int purposeSchool;// 是否就近入学【0否1是】
    private String purposeSchoolName; // 意向学校
    private int useType;// 原房处理方式【1：卖后置买，2：租后置买，3：无需处理】
    private String houseAreaName; // 原房面积
    //end
    //投资
    private String investType; // 是否购房【0否1是】
    private int buyHouseStatus;// 投资利益【1：增值，2：收租】
    //end

    private int houseFurniture; // 是否带家具【0否1是】
    /**
     * Reads 0 when unset, which matches neither payment code; houseRentTypeStr carries the text
     * form independently.
     */
    private int houseRentType;// 付款方式【1：押一付三，2：押一付一】
    /**
     * A boxed Double, unlike the other numeric fields, so it is null until set, and unboxing it
     * into a double while null throws NullPointerException.
     */
    private Double perfectionDegree; // 完美度
    private String dislike;// 标签（字典表）
    /**
     * Several tags share one String joined by |. String.split takes a regex, so splitting needs
     * the escaped pattern \\|; a bare | would break the text into single characters.
     */
    private String likeTag;// 喜欢标签（意向房源标签以|隔开）
    private String hateTag; // 讨厌标签（意向房源标签以|隔开）
    private String remark;// 描述
    /**
     * Both timestamps are longs that read 0 until set; the bean never updates updateTime on its
     * own when other setters run.
     */
    private long insertTime;// 录入时间
    private long updateTime;// 更新时间
    /**
     * Display text for houseRentType, filled independently of the int code like every other *Str
     * field here.
     */
    private String houseRentTypeStr;//租房类型字符串
    /**
     * Accessors here are declared before the fields they use. Java resolves members regardless of
     * declaration order, so reordering these declarations changes nothing.
     */
    public String getCsCqPqNameStr() {
        return csCqPqNameStr;
    }

    public void setCsCqPqNameStr(String csCqPqNameStr) {
        this.csCqPqNameStr = csCqPqNameStr;
    }

    private String csCqPqNameStr;   //购房城市区域string
    public String getPurposeSchoolId() {
        return purposeSchoolId;
    }

    public void setPurposeSchoolId(String purposeSchoolId) {
        this.purposeSchoolId = purposeSchoolId;
    }

    /**
     * Kept apart from the purposeSchool flag and purposeSchoolName, so a bean can carry an id
     * without a name, or the reverse.
     */
    private String purposeSchoolId;  //学校ID

    public String getHouseAreaId() {
        return houseAreaId;
    }

    public void setHouseAreaId(String houseAreaId) {
        this.houseAreaId = houseAreaId;
    }

    private String houseAreaId;    //意向区域ID
    /**
     * An int code that pairs with the text in loansTypeStr; loansStatus has no text counterpart in
     * this class.
     */
    private int loansType;  // 贷款方式
    private String loansTypeStr; //贷款方式string
    private int loansStatus; //贷款状态

    /**
     * The *Str fields from here on hold text for display; none is derived from a coded field
     * inside this class, so they stay null until set.
     */
    private String houseAreaStr;//意向区域
    private String houseTypeStr;//意向项目
    private String purposeAreaNameStr;// 所在区域
    private String purposeCityNameStr;// 所在城市
    private String priceStr;//价位区间
    private String objectiveStr;//购房目的
    private String schoolTypeStr;//就读情况
    private String hateTagStr;
    private String useTypeStr;
    private String houseFurnitureStr;    //是否带家具
    private String houseDecorationStr;//装修要求
    private String buyHouseStatusStr;//投资目的
    private String houseAreaNameStr;//购房区域
    private String purposeSchoolStr;//意向学校
    private String houseFloorStr;//楼层要求
    private String investTypeStr; //购房状态
    private String requireTypeStr; //业务类型


    public int getLoansType() {
        return loansType;
    }

    public void setLoansType(int loansType) {
        this.loansType = loansType;
    }

    public String getLoansTypeStr() {
        return loansTypeStr;
    }

    public void setLoansTypeStr(String loansTypeStr) {
        this.loansTypeStr = loansTypeStr;
    }

    public int getLoansStatus() {
        return loansStatus;
    }

    public void setLoansStatus(int loansStatus) {
        this.loansStatus = loansStatus;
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

    public String getRentDate() {
        return rentDate;
    }

    public void setRentDate(String rentDate) {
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

    public Double getPerfectionDegree() {
        return perfectionDegree;
    }

    public void setPerfectionDegree(Double perfectionDegree) {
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
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<HouseInfoListBean> getHouseInfoList() {
        return houseInfoList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * are visible through this bean, and passing null is accepted.
     */
    public void setHouseInfoList(List<HouseInfoListBean> houseInfoList) {
        this.houseInfoList = houseInfoList;
    }

    /**
     * Null until setHouseInfoList is called, so callers iterating it must check for null first.
     */
    private  List<HouseInfoListBean> houseInfoList;//房源信息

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

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }
}
