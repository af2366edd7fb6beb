/*
 * Holds one shop-expansion report as a mutable bean covering applicant and business-unit identity,
 * store location, lease terms, property checks, nearby-market figures and two nested lists. Every
 * scalar field is a String, amounts, areas, counts and dates included, and nothing here parses,
 * validates or converts them, so consumers must do that and cope with null. Accessors are plain
 * field reads and writes with no cross-field checks, so fields can be set in any order. Eight
 * fields start with non-null defaults and the rest start as null until a setter runs. The list
 * getters return the stored list itself, so changes made through them alter this report.
 */
package com.belrario.approval.entity;

import java.util.List;

/**
 * 扩展报告输入
 */
public class ExpandReportEntity {
    /** 事业部名称*/
    String compName;
    /** 事业部编号*/
    String compId;

    /** 门店名称*/
    String name;
    /** 门店编号*/
    String housenummer;

    /** 推荐人编号（推送消息用）*/
    String recommendId = "";
    /** 推荐人编号（用于判断转正式历史带客）*/
    String empNumber;

    /** 申请人编号*/
    String applicantNumber;
    /** 申请人姓名*/
    String applicantName;
    /** 门店大区编号*/
    String areaId;
    /** 门店大区名称*/
    String areaName;

    /** 门店归属部门编号*/
    String applicantDeptNumber;
    /** 申请部门名称*/
    String applicantDeptName;

    /** 申请类型（ 房屋(仓库0) 转铺(升级2)   扩展1）*/
    String type="1";

    /** 房产证状态（1有，0无）*/
    String propertyrightStatus;
    /** 券商评估面积*/
    String floorArea;
    /** 门面宽*/
    String shopWide;
    /** 消防状态（1有，0无）*/
    String fireState;
    /** 网络安装状态*/
    String networkState;
    /** 水电安装(1有 0 无)*/
    String hydropowerState;
    /** 提交时间 yyyymmdd*/
    String submitDate;
    /** 产权人*/
    String lessor;
    /** 产权人电话*/
    String lessorTel;
    /** 转租人*/
    String sublessor;
    /** 转租人电话*/
    String sublessorTel;
    /** 纳税情况（1 正常_无欠费， 2 过期_有欠费）*/
    String taxPaymentState;
    /** 附近商圈分析*/
    String shopAnalysis;
    /** 备注*/
    String remark;
    /**资源来源类型 （0APP第三方，1领带极速选房，2，领带扩展房，3（）lpn分析,4app自己填写）*/
    String souce="3";
    /** 需完整填写的列表字符串，以逗号分隔*/
    String mustWriteDistrictStr="";
    /** 社区（区县）*/
    String district="";
    /** 领导确认数量*/
    String leaderNums;
    /**是否全员确认1是0否*/
    String isAllLeader = "0";
    /** 原因*/
    String reson;
    /** 省市*/
    String province;
    /** 城市*/
    String city;
    /** 区县*/
    String area;
    /** 地址*/
    String addr;
    /**门店位置X*/
    String shopX;
    /**门店位置Y*/
    String shopY;

    /**最早起租时间yyyy-mm-dd*/
    String leastStartDateDate;
    /**最近起租时间yyyy-mm-dd*/
    String leastEndDateDate;

    /**租金支付周期1月租，2年租 默认1：月租*/
    String rentmoneyPayPeriod="1";
    /**月租金*/
    String rentmoney;
    /**是否有租金减免1是有，0是没有*/
    String isRentfree="1";
    /**免租开始日期yyyy-mm-dd*/
    String rentfreeStartDate;
    /**免租结束日期yyyy-mm-dd*/
    String rentfreeEndDate;
    /**押金*/
    String deposit;
    /**特殊费用说明*/
    String specialCost;
    /**租金递减1是递减，0是不递减*/
    String rentDecrease;
    /**房源图片链接*/
    String url;

    /**
     * Has no doc note and no default, so it stays null until setMarketAnalysis runs or a class in
     * this package assigns it directly.
     */
    String marketAnalysis;
    /**附近同品牌门店距离（米）*/
    String shopDistance;
    /**
     * Fields from here on are private. The ones above carry no modifier, so any class in
     * com.belrario.approval.entity can read or write them without going through the accessors or
     * their defaults.
     */
    private List<ShopExpandNearRent> shopExpandNearRentList;
    /** 历史带客 */
    private List<ShopExpandThRecord> thRecordList;

    /*转租门店*/
    private String hotLpDealCount;
    /**
     * Together with hotLpDealCount above, the fields through hotLpNearMarket form one group of
     * unparsed strings. Their accessors below appear in a different order from these declarations,
     * so look them up by name.
     */
    private String hotLpTotalPrice;
    private String hotLpUnitPrice;
    private String houseCount ;
    private String hotLpLame ;
    private String hotLpLyjRate ;
    private String hotLpNearMarket ;


    /**
     * A second group of six strings, lpPeersrDesc to lpOtherDesc. They have no defaults, and
     * nothing ties them to the hotLp group.
     */
    private String lpPeersrDesc;
    private String lpTotal;
    private String lpMoveRate;
    private String lpSaleCount ;
    private String lpAvgPrice ;
    private String lpOtherDesc ;

    public String getHotLpLame() {
        return hotLpLame;
    }

    public void setHotLpLame(String hotLpLame) {
        this.hotLpLame = hotLpLame;
    }

    public String getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(String houseCount) {
        this.houseCount = houseCount;
    }

    public String getHotLpUnitPrice() {
        return hotLpUnitPrice;
    }

    public void setHotLpUnitPrice(String hotLpUnitPrice) {
        this.hotLpUnitPrice = hotLpUnitPrice;
    }

    public String getHotLpTotalPrice() {
        return hotLpTotalPrice;
    }

    public void setHotLpTotalPrice(String hotLpTotalPrice) {
        this.hotLpTotalPrice = hotLpTotalPrice;
    }

    public String getHotLpDealCount() {
        return hotLpDealCount;
    }

    public void setHotLpDealCount(String hotLpDealCount) {
        this.hotLpDealCount = hotLpDealCount;
    }

    public String getHotLpNearMarket() {
        return hotLpNearMarket;
    }

    public void setHotLpNearMarket(String hotLpNearMarket) {
        this.hotLpNearMarket = hotLpNearMarket;
    }

    public String getHotLpLyjRate() {
        return hotLpLyjRate;
    }

    public void setHotLpLyjRate(String hotLpLyjRate) {
        this.hotLpLyjRate = hotLpLyjRate;
    }

    /**
     * Returns the stored list reference, which is null when setThRecordList was never called, so
     * callers iterating it must check for null first. Adding to the returned list changes this
     * report.
     */
    public List<ShopExpandThRecord> getThRecordList() {
        return thRecordList;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show up here as well.
     */
    public void setThRecordList(List<ShopExpandThRecord> thRecordList) {
        this.thRecordList = thRecordList;
    }

    public String getLpPeersrDesc() {
        return lpPeersrDesc;
    }

    public void setLpPeersrDesc(String lpPeersrDesc) {
        this.lpPeersrDesc = lpPeersrDesc;
    }

    public String getLpTotal() {
        return lpTotal;
    }

    public void setLpTotal(String lpTotal) {
        this.lpTotal = lpTotal;
    }

    public String getLpMoveRate() {
        return lpMoveRate;
    }

    public void setLpMoveRate(String lpMoveRate) {
        this.lpMoveRate = lpMoveRate;
    }

    public String getLpSaleCount() {
        return lpSaleCount;
    }

    public void setLpSaleCount(String lpSaleCount) {
        this.lpSaleCount = lpSaleCount;
    }

    public String getLpAvgPrice() {
        return lpAvgPrice;
    }

    public void setLpAvgPrice(String lpAvgPrice) {
        this.lpAvgPrice = lpAvgPrice;
    }

    public String getLpOtherDesc() {
        return lpOtherDesc;
    }

    public void setLpOtherDesc(String lpOtherDesc) {
        this.lpOtherDesc = lpOtherDesc;
    }
/**
 * Same contract as getThRecordList: the stored reference is returned, and it is null until set.
 */
public List<ShopExpandNearRent> getShopExpandNearRentList() {
        return shopExpandNearRentList;
    }
    /**
     * Keeps the given reference, so the caller and this report share one list.
     */
    public void setShopExpandNearRentList(List<ShopExpandNearRent> shopExpandNearRentList) {
        this.shopExpandNearRentList = shopExpandNearRentList;
    }

    /**
     * The field note gives metres as the unit, but the value is kept as text with no check, so
     * "1200" and "1.2km" are both accepted unchanged.
     */
    public String getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(String shopDistance) {
        this.shopDistance = shopDistance;
    }

    public String getMarketAnalysis() {
        return marketAnalysis;
    }

    public void setMarketAnalysis(String marketAnalysis) {
        this.marketAnalysis = marketAnalysis;
    }

    public String getHousenummer() {
        return housenummer;
    }

    public void setHousenummer(String housenummer) {
        this.housenummer = housenummer;
    }

    /**
     * Nothing links this value to rentmoneyPayPeriod. Changing the period from "1" to "2" does not
     * rescale the amount, so readers must interpret the two together.
     */
    public String getRentmoney() {
        return rentmoney;
    }

    public void setRentmoney(String rentmoney) {
        this.rentmoney = rentmoney;
    }

    /**
     * Builds a brand-new RentEntity on every call. It is neither taken from nor added to rentList,
     * so two calls yield two distinct objects, and filling one in leaves this report unchanged.
     */
    public RentEntity getRentEntity(){
        return new RentEntity();
    }

    /**租金列表*/
    List<RentEntity> rentList;

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantDeptName() {
        return applicantDeptName;
    }

    public void setApplicantDeptName(String applicantDeptName) {
        this.applicantDeptName = applicantDeptName;
    }

    public String getApplicantDeptNumber() {
        return applicantDeptNumber;
    }

    public void setApplicantDeptNumber(String applicantDeptNumber) {
        this.applicantDeptNumber = applicantDeptNumber;
    }

    public String getApplicantNumber() {
        return applicantNumber;
    }

    public void setApplicantNumber(String applicantNumber) {
        this.applicantNumber = applicantNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Both this field and recommendId are described as the recommender number, but they are stored
     * separately. recommendId starts as an empty string while this one starts as null, so each
     * needs its own check.
     */
    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    /**
     * Defaults to an empty string rather than null. A report that never calls this setter
     * therefore does not yield null here, unlike most other fields.
     */
    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * A new instance returns "1" here. setType accepts any string, including values outside the
     * codes in the field note, and passing null replaces the default with null rather than
     * restoring it.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPropertyrightStatus() {
        return propertyrightStatus;
    }

    public void setPropertyrightStatus(String propertyrightStatus) {
        this.propertyrightStatus = propertyrightStatus;
    }

    public String getFloorArea() {
        return floorArea;
    }

    public void setFloorArea(String floorArea) {
        this.floorArea = floorArea;
    }

    public String getShopWide() {
        return shopWide;
    }

    public void setShopWide(String shopWide) {
        this.shopWide = shopWide;
    }

    public String getFireState() {
        return fireState;
    }

    public void setFireState(String fireState) {
        this.fireState = fireState;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public String getHydropowerState() {
        return hydropowerState;
    }

    public void setHydropowerState(String hydropowerState) {
        this.hydropowerState = hydropowerState;
    }

    /**
     * Uses a different pattern from leastStartDateDate and the rent-free dates, per their field
     * notes, so one date parser cannot serve both.
     */
    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getLessor() {
        return lessor;
    }

    public void setLessor(String lessor) {
        this.lessor = lessor;
    }

    public String getLessorTel() {
        return lessorTel;
    }

    public void setLessorTel(String lessorTel) {
        this.lessorTel = lessorTel;
    }

    public String getSublessor() {
        return sublessor;
    }

    public void setSublessor(String sublessor) {
        this.sublessor = sublessor;
    }

    public String getSublessorTel() {
        return sublessorTel;
    }

    public void setSublessorTel(String sublessorTel) {
        this.sublessorTel = sublessorTel;
    }

    public String getTaxPaymentState() {
        return taxPaymentState;
    }

    public void setTaxPaymentState(String taxPaymentState) {
        this.taxPaymentState = taxPaymentState;
    }

    public String getShopAnalysis() {
        return shopAnalysis;
    }

    public void setShopAnalysis(String shopAnalysis) {
        this.shopAnalysis = shopAnalysis;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Defaults to "3" on a new instance, and any string or null passed to setSouce overwrites it.
     */
    public String getSouce() {
        return souce;
    }

    public void setSouce(String souce) {
        this.souce = souce;
    }

    /**
     * Kept as one raw string. Nothing here splits or trims it, so a plain split on commas of "a,
     * b" leaves a leading space on the second element.
     */
    public String getMustWriteDistrictStr() {
        return mustWriteDistrictStr;
    }

    public void setMustWriteDistrictStr(String mustWriteDistrictStr) {
        this.mustWriteDistrictStr = mustWriteDistrictStr;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Held as text with no default. Nothing checks it against isAllLeader, so both can be set to
     * values that disagree.
     */
    public String getLeaderNums() {
        return leaderNums;
    }

    public void setLeaderNums(String leaderNums) {
        this.leaderNums = leaderNums;
    }

    /**
     * Defaults to "0" on a new instance.
     */
    public String getIsAllLeader() {
        return isAllLeader;
    }

    public void setIsAllLeader(String isAllLeader) {
        this.isAllLeader = isAllLeader;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * shopX and shopY are set independently, so a report can carry one coordinate without the
     * other, and nothing checks either value's format.
     */
    public String getShopX() {
        return shopX;
    }

    public void setShopX(String shopX) {
        this.shopX = shopX;
    }

    public String getShopY() {
        return shopY;
    }

    public void setShopY(String shopY) {
        this.shopY = shopY;
    }

    /**
     * There is no check that this date falls before leastEndDateDate. Both are returned exactly as
     * stored.
     */
    public String getLeastStartDateDate() {
        return leastStartDateDate;
    }

    public void setLeastStartDateDate(String leastStartDateDate) {
        this.leastStartDateDate = leastStartDateDate;
    }

    public String getLeastEndDateDate() {
        return leastEndDateDate;
    }

    public void setLeastEndDateDate(String leastEndDateDate) {
        this.leastEndDateDate = leastEndDateDate;
    }

    /**
     * Defaults to "1" while the rent-free start and end dates start as null, so a fresh report has
     * this flag set but no dates. Readers of the dates must handle null even when the flag is set.
     */
    public String getIsRentfree() {
        return isRentfree;
    }

    public void setIsRentfree(String isRentfree) {
        this.isRentfree = isRentfree;
    }

    /**
     * Not checked against rentfreeEndDate or isRentfree. Clearing the flag does not clear these
     * dates.
     */
    public String getRentfreeStartDate() {
        return rentfreeStartDate;
    }

    public void setRentfreeStartDate(String rentfreeStartDate) {
        this.rentfreeStartDate = rentfreeStartDate;
    }

    public String getRentfreeEndDate() {
        return rentfreeEndDate;
    }

    public void setRentfreeEndDate(String rentfreeEndDate) {
        this.rentfreeEndDate = rentfreeEndDate;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getSpecialCost() {
        return specialCost;
    }

    public void setSpecialCost(String specialCost) {
        this.specialCost = specialCost;
    }

    public String getRentDecrease() {
        return rentDecrease;
    }

    public void setRentDecrease(String rentDecrease) {
        this.rentDecrease = rentDecrease;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * rentList is package-private and declared in the middle of the class. This getter returns
     * that reference, which is null until setRentList runs.
     */
    public List<RentEntity> getRentList() {
        return rentList;
    }

    public void setRentList(List<RentEntity> rentList) {
        this.rentList = rentList;
    }

    /**
     * Defaults to "1" on a new instance, and the setter accepts any string without checking it.
     */
    public String getRentmoneyPayPeriod() {
        return rentmoneyPayPeriod;
    }

    public void setRentmoneyPayPeriod(String rentmoneyPayPeriod) {
        this.rentmoneyPayPeriod = rentmoneyPayPeriod;
    }
}
