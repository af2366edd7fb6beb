/*
 * Holds the detail record of one property listing as a mutable data holder. It covers ids and
 * names, floor and area figures, room counts, sale and rent prices, key custody, entrustment and
 * certificate data, and many coded attributes held as ValueType objects. Each field has a plain
 * getter and setter that only reads or assigns it, so fields are independent, can be filled in any
 * order, and no value is derived from another. Nested sections use four non-static inner classes,
 * FczInfo, SaleQuicklySale, Titles and HouseKey, and each is created through an enclosing entity
 * instance. Three int constants give the codes expected in rsType.
 */
package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no transient fields, so Java serialization writes all instance fields, nested
 * objects and lists included. Any inner-class instance held here also carries a reference to its
 * own enclosing entity, which gets written too.
 */
public class HouseDetailEntity implements Serializable {

    // 租售类型，对应 rsType
    public static final int reType_s = 2;
    /**
     * reType_z is 1, reType_s is 2 and reType_zs is 3, matching the three codes noted on rsType.
     * setRsType does no check, so any other int, e.g. 0 or 4, is stored as given.
     */
    public static final int reType_z = 1;
    public static final int reType_zs = 3;

    /**
     * Primitive boolean fields read false until set, so callers can't tell an unset flag from an
     * explicit false.
     */
    private boolean checkSeePlace;
    private String code;
    private FczInfo fczInfo;
    /**
     * List fields stay null until set and keep the very list passed in. Getters return that same
     * list, so a caller adding to it changes this entity, and callers must null-check before
     * iterating.
     */
    private List<LastComments> lastComments;
    private String cityCode;//城市code
    private String cityName;//城市名

    private String houseId;//房源ID
    private List<VfListBean> vfList;
    /**
     * An int, not a boolean, so callers compare it to a number; it reads 0 before any value is
     * set.
     */
    private int isFavorite;//是否收藏
    private String rentStatus;//出租信息状态
    private String saleStatus;//出售状态

    /**
     * These four flags are independent fields; setting one never changes another, and each reads
     * false until set.
     */
    private boolean canAddWmHt;
    private boolean canAddWmHtTh;
    private boolean canTransferKey;
    private boolean canReturnKey;
    /**
     * Kept as a String here, while HouseKey keeps its own fhId as an int; the two are not linked.
     */
    private String fhId;//房号
    private String fhName;//房号名称
    /**
     * Primitive int reading 0 until set; nothing in this class limits its range.
     */
    private int yjType;
    private String dgId;
    private String dgName;
    private String lpId;//楼盘ID
    private String lpName;//楼盘名称
    private String syPhotoPath;//首照地址
    /**
     * Boxed Integer and Double fields stay null until set, so unboxing an unset one, e.g. int f =
     * getCurrentFloor(), throws NullPointerException. Check for null first.
     */
    private Integer currentFloor;//当前楼层
    private Integer totalFloor;//楼层总数
    private Double buildArea;//建筑面积
    private Double indoorArea;//套内面积
    private Double giveArea;//赠送面积
    private Integer isVr;//是否vr标识
    private int isHpHouse;
    private int oweFeeMoney;//是否有欠付金额标识

    /**
     * Room counts are Strings, so arithmetic needs parsing, e.g. Integer.parseInt("3") gives 3. A
     * null or non-numeric value makes parseInt throw NumberFormatException.
     */
    private String room;//房间数
    /**
     * pools and hsBelongs both hold HsBelong lists but are separate fields; filling one leaves the
     * other null.
     */
    private List<HsBelong> pools;
    private String hall;//厅
    private String bathroom;//卫
    private String kitchen;//厨房
    private String balcony;//阳台
    private String parkingCount;//车位

    /**
     * Boxed and null until set, while avgSalePrice just below is a primitive double reading 0.0.
     * Neither is computed from the other or from buildArea.
     */
    private Double salePrice;//价格
    /**
     * Primitive double with two setters, one taking double and one taking int; whichever runs, the
     * stored value is a double.
     */
    private double avgSalePrice;//均价
    private Double rentPrice;//出租价格
    private Double avgRentPrice;//出租均价
    /**
     * Explicit false matches the default a boolean field gets anyway.
     */
    private boolean selectLookFh = false;
    /**
     * Sale and rent lists share the AdjustPrice element type but are kept apart; setting one
     * leaves the other untouched.
     */
    private List<AdjustPrice> saleBargains;
    private List<AdjustPrice> rentBargains;

    private String tags;//标签
    /**
     * Numeric Double, kept apart from the String csFollowComment declared further down; setting
     * one leaves the other as it was.
     */
    private Double csFollow;//CS点评价格
    private Double cjPrice;//成交价格
    /**
     * saleQuicklySale and titles hold instances of the inner classes below, which can only be
     * created through an enclosing entity, e.g. entity.new Titles().
     */
    private SaleQuicklySale saleQuicklySale;
    private Titles titles;
    private Double firstPay;//首付额
    private Double monthPay;//月供
    private Double useRate;//使用率

    /**
     * Coded attributes are held as ValueType objects, null until set; this class reads nothing
     * from inside them.
     */
    private ValueType orientation;//朝向
    private ValueType rightYear;//产权年限
    private ValueType fitment;//装修
    private String manageFee;//物业费


    /**
     * Key data is kept here as flat fields and again inside the HouseKey object. The two copies
     * are separate storage, so setting keyNumber here doesn't change houseKey's keyNumber.
     */
    private String keyId;//钥匙ID
    private String keyNumber;//钥匙号码
    private String custodialId;//钥匙的保管人id
    private String custodialName;
    private String branchId;//保管人组织ID
    private String branchName;//钥匙的保管人组织名字
    private Operate operate;//操作对象
    /**
     * Dates are plain longs reading 0 until set; this class applies no unit, time zone or range
     * check to them.
     */
    private long entrustSaleDate;//出售委托时间
    private long entrustRentDate;//出租委托时间
    private String saleCode;//出售编号
    private long quicklySaleEndDate;//快售截至日期
    private long quicklyRentEndDate;//快租截至日期
    private long certificateDate;
    private String roomTypeName;//户型
    /**
     * Separate from the int type inside HouseKey; setting one doesn't update the other.
     */
    private int keyType;//钥匙类型
    private ValueType houseType;//房源性质
    private ValueType propertyType;//物业类型
    private ValueType residentialType;//住宅类型
    private ValueType rightType;//权益类型
    private String certificateNo;//权证号
    private long purchaseDate;//购房时间
    private ValueType isOnly;//是否唯一
    private ValueType isSeal;
    private ValueType purchaseYear;  //购房年限
    private Double regPrice;//登记价
    private String furniture;//配套家具
    private String basicPackage;//基础装修
    private String entrustSource;  //委托来源
    /**
     * fhInfo and lpInfo sit alongside the flat fhId, fhName, lpId and lpName fields. Setting an
     * object leaves the flat fields as they were, and the reverse.
     */
    private FhInfo fhInfo;
    private LpInfo lpInfo;
    private ValueType mortgagedBank;//抵押银行
    private Double arrearsAmount;//欠款金额
    private ValueType propertyRight;//物业权属
    private ValueType presentStatus;//现状
    private ValueType seeMode;//看房方式
    private String layerId;
    /**
     * Holds a Housekeeper object under the name otherProperty; getOtherProperty and
     * setOtherProperty read and write it.
     */
    private Housekeeper otherProperty;
    private Entrust entrust;
    /**
     * saleWsd and rentWsd are separate Double fields, each null until set; neither is compared
     * with salePrice or rentPrice here.
     */
    private Double saleWsd;//出售委托底价
    private ValueType certificateStatus;//证件状态

    private List<SchoolList> schoolList;
    private List<HsBelong> hsBelongs;
    private String rentCode;
    private ValueType payMethod;//付款方式
    private ValueType paymentWay;//支付方式
    /**
     * Kept apart from houseId; this class never derives one from the other.
     */
    private String rentHouseId;
    private Integer shortLease;
    private Double rentWsd;//出租委托底价
    /**
     * Compare against the constants at the top, e.g. a listing offered for both rent and sale
     * holds 3, equal to reType_zs.
     */
    private int rsType;//1，租2，售3，租售
    /**
     * Primitive int distinct from the ValueType propertyRight above. The names differ only by the
     * trailing s, so pick the accessor with care.
     */
    private int propertyRights;//物业权
    private long completionDate;
    /**
     * Primitive double, so getTransferGuideAmount returns 0.0 when it was never set, not null.
     */
    private double transferGuideAmount;
    /**
     * A ValueType, while the similar-looking isXw and isXwLock below are ints; the names do not
     * share storage.
     */
    private ValueType isXg;  //是否限购

    private String hxcp;
    private String cfs;
    private HouseLibraryInfo houseLibraryInfo;  //入库信息
    /**
     * Holds a HouseKey inner-class instance, made through an enclosing entity, e.g. entity.new
     * HouseKey(). getHouseKey returns that same object, so edits to it show here.
     */
    private HouseKey houseKey;  //房源钥匙信息
    /**
     * isXw, isXwLock and xwRentCount are ints reading 0 until set, kept apart from the xw object.
     */
    private int isXw;
    private XW xw;
    private int xwRentCount;
    private String primarySchool;  //小学学区
    private String middleSchool;  //中学学区
    private String siteCheckFlag;//现场核验标记
    private int isXwLock;
    private String specialTagStr;//特殊标签
    private String sharePicUrl;//分享图片地址
    private String otherQualityProblemStr;//其他质量问题
    private EntrustSjWmModel entrustSjWmModel;


    /**
     * Accessors from here on return or assign their field directly, with no null check or copy, so
     * passing null to a setter clears the value. The only conversion is the int setAvgSalePrice
     * overload, which widens its argument.
     */
    public EntrustSjWmModel getEntrustSjWmModel() {
        return entrustSjWmModel;
    }

    public void setEntrustSjWmModel(EntrustSjWmModel entrustSjWmModel) {
        this.entrustSjWmModel = entrustSjWmModel;
    }

    public String getSiteCheckFlag() {
        return siteCheckFlag;
    }

    public void setSiteCheckFlag(String siteCheckFlag) {
        this.siteCheckFlag = siteCheckFlag;
    }

    public String getOtherQualityProblemStr() {
        return otherQualityProblemStr;
    }

    public void setOtherQualityProblemStr(String otherQualityProblemStr) {
        this.otherQualityProblemStr = otherQualityProblemStr;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public boolean isSelectLookFh() {
        return selectLookFh;
    }

    public void setSelectLookFh(boolean selectLookFh) {
        this.selectLookFh = selectLookFh;
    }
    public String getSpecialTagStr() {
        return specialTagStr;
    }

    public void setSpecialTagStr(String specialTagStr) {
        this.specialTagStr = specialTagStr;
    }


    public int getIsXwLock() {
        return isXwLock;
    }

    public void setIsXwLock(int isXwLock) {
        this.isXwLock = isXwLock;
    }


    public SaleQuicklySale getSaleQuicklySale() {
        return saleQuicklySale;
    }

    /**
     * Stores the whole SaleQuicklySale object passed in, not a price; null clears it.
     */
    public void setSaleQuicklySale(SaleQuicklySale quicklySalePrice) {
        this.saleQuicklySale = quicklySalePrice;
    }

    public String getHxcp() {
        return hxcp;
    }

    public void setHxcp(String hxcp) {
        this.hxcp = hxcp;
    }

    public String getCfs() {
        return cfs;
    }

    public void setCfs(String cfs) {
        this.cfs = cfs;
    }

    /**
     * draftId is declared below these accessors. Java lets methods use a field declared later in
     * the class body, so the placement changes nothing.
     */
    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }



    private String draftId;


    /**
     * A String, unlike rsType and the int type field inside HouseKey; the three are unrelated
     * storage.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<VfListBean> getVfList() {
        return vfList;
    }

    public void setVfList(List<VfListBean> vfList) {
        this.vfList = vfList;
    }

    public long getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(long certificateDate) {
        this.certificateDate = certificateDate;
    }

    public String getCsFollowComment() {
        return csFollowComment;
    }

    public void setCsFollowComment(String csFollowComment) {
        this.csFollowComment = csFollowComment;
    }

    private String csFollowComment;

    public int getIsXw() {
        return isXw;
    }

    public void setIsXw(int isXw) {
        this.isXw = isXw;
    }

    public XW getXw() {
        return xw;
    }

    public void setXw(XW xw) {
        this.xw = xw;
    }

    public boolean isCheckSeePlace() {
        return checkSeePlace;
    }

    public void setCheckSeePlace(boolean checkSeePlace) {
        this.checkSeePlace = checkSeePlace;
    }

    public List<LastComments> getLastComments() {
        return lastComments;
    }

    public void setLastComments(List<LastComments> lastComments) {
        this.lastComments = lastComments;
    }

    public FczInfo getFczInfo() {
        return fczInfo;
    }

    public void setFczInfo(FczInfo fczInfo) {
        this.fczInfo = fczInfo;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FhInfo getFhInfo() {
        return fhInfo;
    }

    public void setFhInfo(FhInfo fhInfo) {
        this.fhInfo = fhInfo;
    }

    /**
     * Returns the dgInfo object, separate from the flat dgId and dgName fields; setDgInfo leaves
     * those two as they were.
     */
    public DgInfo getDgInfo() {
        return dgInfo;
    }

    public void setDgInfo(DgInfo dgInfo) {
        this.dgInfo = dgInfo;
    }

    private DgInfo dgInfo;

    public List<SchoolList> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolList> schoolList) {
        this.schoolList = schoolList;
    }

    /**
     * A long date kept apart from the purchaseYear ValueType; neither is computed from the other.
     */
    public long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public LpInfo getLpInfo() {
        return lpInfo;
    }

    public void setLpInfo(LpInfo lpInfo) {
        this.lpInfo = lpInfo;
    }



    public double getTransferGuideAmount() {
        return transferGuideAmount;
    }

    public void setTransferGuideAmount(double transferGuideAmount) {
        this.transferGuideAmount = transferGuideAmount;
    }


    public ValueType getIsXg() {
        return isXg;
    }

    public void setIsXg(ValueType isXg) {
        this.isXg = isXg;
    }

    public HouseLibraryInfo getHouseLibraryInfo() {
        return houseLibraryInfo;
    }

    public void setHouseLibraryInfo(HouseLibraryInfo houseLibraryInfo) {
        this.houseLibraryInfo = houseLibraryInfo;
    }

    public boolean isCanAddWmHt() {
        return canAddWmHt;
    }

    public void setCanAddWmHt(boolean canAddWmHt) {
        this.canAddWmHt = canAddWmHt;
    }

    public boolean isCanAddWmHtTh() {
        return canAddWmHtTh;
    }

    public void setCanAddWmHtTh(boolean canAddWmHtTh) {
        this.canAddWmHtTh = canAddWmHtTh;
    }

    public int getYjType() {
        return yjType;
    }

    public void setYjType(int yjType) {
        this.yjType = yjType;
    }

    public HouseKey getHouseKey() {
        return houseKey;
    }

    public void setHouseKey(HouseKey houseKey) {
        this.houseKey = houseKey;
    }

    public boolean isCanTransferKey() {
        return canTransferKey;
    }

    public void setCanTransferKey(boolean canTransferKey) {
        this.canTransferKey = canTransferKey;
    }

    public boolean isCanReturnKey() {
        return canReturnKey;
    }

    public void setCanReturnKey(boolean canReturnKey) {
        this.canReturnKey = canReturnKey;
    }

    public int getXwRentCount() {
        return xwRentCount;
    }

    public void setXwRentCount(int xwRentCount) {
        this.xwRentCount = xwRentCount;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * One of two setAvgSalePrice overloads; a double argument such as 8500.5 selects this one and
     * is stored unchanged.
     */
    public void setAvgSalePrice(double avgSalePrice) {
        this.avgSalePrice = avgSalePrice;
    }

    public Titles getTitles() {
        return titles;
    }

    public void setTitles(Titles titles) {
        this.titles = titles;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(String rentStatus) {
        this.rentStatus = rentStatus;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getFhName() {
        return fhName;
    }

    public void setFhName(String fhName) {
        this.fhName = fhName;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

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

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public String getSyPhotoPath() {
        return syPhotoPath;
    }

    public void setSyPhotoPath(String syPhotoPath) {
        this.syPhotoPath = syPhotoPath;
    }



    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public Integer getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(Integer currentFloor) {
        this.currentFloor = currentFloor;
    }

    public Integer getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(Integer totalFloor) {
        this.totalFloor = totalFloor;
    }

    public Double getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(Double buildArea) {
        this.buildArea = buildArea;
    }

    public Double getIndoorArea() {
        return indoorArea;
    }

    public void setIndoorArea(Double indoorArea) {
        this.indoorArea = indoorArea;
    }

    public Double getGiveArea() {
        return giveArea;
    }

    public void setGiveArea(Double giveArea) {
        this.giveArea = giveArea;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getBathroom() {
        return bathroom;
    }

    public void setBathroom(String bathroom) {
        this.bathroom = bathroom;
    }

    public String getKitchen() {
        return kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setBalcony(String balcony) {
        this.balcony = balcony;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Returns 0.0 when never set, since the field is a primitive double, whereas getAvgRentPrice
     * can return null.
     */
    public double getAvgSalePrice() {
        return avgSalePrice;
    }

    /**
     * With an int argument, e.g. 12000, Java picks this overload and widens it to 12000.0. A long
     * argument can't match int and goes to the double overload instead.
     */
    public void setAvgSalePrice(int avgSalePrice) {
        this.avgSalePrice = avgSalePrice;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Double getCsFollow() {
        return csFollow;
    }

    public void setCsFollow(Double csFollow) {
        this.csFollow = csFollow;
    }

    public Double getCjPrice() {
        return cjPrice;
    }

    public void setCjPrice(Double cjPrice) {
        this.cjPrice = cjPrice;
    }

    public Double getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(Double firstPay) {
        this.firstPay = firstPay;
    }

    public Double getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(Double monthPay) {
        this.monthPay = monthPay;
    }

    public Double getUseRate() {
        return useRate;
    }

    public void setUseRate(Double useRate) {
        this.useRate = useRate;
    }

    public ValueType getOrientation() {
        return orientation;
    }

    public void setOrientation(ValueType orientation) {
        this.orientation = orientation;
    }

    public ValueType getRightYear() {
        return rightYear;
    }

    public void setRightYear(ValueType rightYear) {
        this.rightYear = rightYear;
    }

    public ValueType getFitment() {
        return fitment;
    }

    public void setFitment(ValueType fitment) {
        this.fitment = fitment;
    }

    /**
     * Returns the String as stored; a caller needing a number must parse it and handle null.
     */
    public String getManageFee() {
        return manageFee;
    }

    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(String keyNumber) {
        this.keyNumber = keyNumber;
    }

    public String getCustodialId() {
        return custodialId;
    }

    public void setCustodialId(String custodialId) {
        this.custodialId = custodialId;
    }

    public String getCustodialName() {
        return custodialName;
    }

    public void setCustodialName(String custodialName) {
        this.custodialName = custodialName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public Operate getOperate() {
        return operate;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }



    public long getEntrustSaleDate() {
        return entrustSaleDate;
    }

    public void setEntrustSaleDate(long entrustSaleDate) {
        this.entrustSaleDate = entrustSaleDate;
    }

    public long getEntrustRentDate() {
        return entrustRentDate;
    }

    public void setEntrustRentDate(long entrustRentDate) {
        this.entrustRentDate = entrustRentDate;
    }

    public String getSaleCode() {
        return saleCode;
    }

    public void setSaleCode(String saleCode) {
        this.saleCode = saleCode;
    }

    /**
     * Quick-sale and quick-rent end dates are separate longs; nothing here compares them with the
     * beginDate or endDate inside SaleQuicklySale.
     */
    public long getQuicklySaleEndDate() {
        return quicklySaleEndDate;
    }

    public void setQuicklySaleEndDate(long quicklySaleEndDate) {
        this.quicklySaleEndDate = quicklySaleEndDate;
    }

    public long getQuicklyRentEndDate() {
        return quicklyRentEndDate;
    }

    public void setQuicklyRentEndDate(long quicklyRentEndDate) {
        this.quicklyRentEndDate = quicklyRentEndDate;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }



    public ValueType getHouseType() {
        return houseType;
    }

    public void setHouseType(ValueType houseType) {
        this.houseType = houseType;
    }

    public ValueType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(ValueType propertyType) {
        this.propertyType = propertyType;
    }

    public ValueType getResidentialType() {
        return residentialType;
    }

    public void setResidentialType(ValueType residentialType) {
        this.residentialType = residentialType;
    }

    public ValueType getRightType() {
        return rightType;
    }

    public void setRightType(ValueType rightType) {
        this.rightType = rightType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }


    public ValueType getIsOnly() {
        return isOnly;
    }

    public void setIsOnly(ValueType isOnly) {
        this.isOnly = isOnly;
    }

    public ValueType getIsSeal() {
        return isSeal;
    }

    public void setIsSeal(ValueType isSeal) {
        this.isSeal = isSeal;
    }


    public ValueType getPurchaseYear() {
        return purchaseYear;
    }

    public void setPurchaseYear(ValueType purchaseYear) {
        this.purchaseYear = purchaseYear;
    }

    public Double getRegPrice() {
        return regPrice;
    }

    public void setRegPrice(Double regPrice) {
        this.regPrice = regPrice;
    }

    public String getFurniture() {
        return furniture;
    }

    public void setFurniture(String furniture) {
        this.furniture = furniture;
    }

    public String getBasicPackage() {
        return basicPackage;
    }

    public void setBasicPackage(String basicPackage) {
        this.basicPackage = basicPackage;
    }

    public String getEntrustSource() {
        return entrustSource;
    }

    public void setEntrustSource(String entrustSource) {
        this.entrustSource = entrustSource;
    }


    public ValueType getMortgagedBank() {
        return mortgagedBank;
    }

    public void setMortgagedBank(ValueType mortgagedBank) {
        this.mortgagedBank = mortgagedBank;
    }

    public Double getArrearsAmount() {
        return arrearsAmount;
    }

    public void setArrearsAmount(Double arrearsAmount) {
        this.arrearsAmount = arrearsAmount;
    }

    public ValueType getPropertyRight() {
        return propertyRight;
    }

    public void setPropertyRight(ValueType propertyRight) {
        this.propertyRight = propertyRight;
    }

    public String getParkingCount() {
        return parkingCount;
    }

    public void setParkingCount(String parkingCount) {
        this.parkingCount = parkingCount;
    }
    public ValueType getPresentStatus() {
        return presentStatus;
    }

    public void setPresentStatus(ValueType presentStatus) {
        this.presentStatus = presentStatus;
    }
    public ValueType getSeeMode() {
        return seeMode;
    }

    public void setSeeMode(ValueType seeMode) {
        this.seeMode = seeMode;
    }

    public Housekeeper getOtherProperty() {
        return otherProperty;
    }

    public void setOtherProperty(Housekeeper otherProperty) {
        this.otherProperty = otherProperty;
    }
    public Entrust getEntrust() {
        return entrust;
    }

    public void setEntrust(Entrust entrust) {
        this.entrust = entrust;
    }


    public Double getSaleWsd() {
        return saleWsd;
    }

    public void setSaleWsd(Double saleWsd) {
        this.saleWsd = saleWsd;
    }

    public ValueType getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(ValueType certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getRentCode() {
        return rentCode;
    }

    public void setRentCode(String rentCode) {
        this.rentCode = rentCode;
    }

    public Double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(Double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public Double getAvgRentPrice() {
        return avgRentPrice;
    }

    public void setAvgRentPrice(Double avgRentPrice) {
        this.avgRentPrice = avgRentPrice;
    }


    public ValueType getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(ValueType paymentWay) {
        this.paymentWay = paymentWay;
    }

    public ValueType getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(ValueType payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Integer, so it may return null when unset; unboxing it then throws.
     */
    public Integer getShortLease() {
        return shortLease;
    }

    public void setShortLease(Integer shortLease) {
        this.shortLease = shortLease;
    }

    public Double getRentWsd() {
        return rentWsd;
    }

    public void setRentWsd(Double rentWsd) {
        this.rentWsd = rentWsd;
    }

    public String getRentHouseId() {
        return rentHouseId;
    }

    public void setRentHouseId(String rentHouseId) {
        this.rentHouseId = rentHouseId;
    }
    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public List<AdjustPrice> getSaleBargains() {
        return saleBargains;
    }

    public void setSaleBargains(List<AdjustPrice> saleBargains) {
        this.saleBargains = saleBargains;
    }

    public List<AdjustPrice> getRentBargains() {
        return rentBargains;
    }

    public void setRentBargains(List<AdjustPrice> rentBargains) {
        this.rentBargains = rentBargains;
    }
    public List<HsBelong> getHsBelongs() {
        return hsBelongs;
    }

    public void setHsBelongs(List<HsBelong> hsBelongs) {
        this.hsBelongs = hsBelongs;
    }

    public List<HsBelong> getPools() {
        return pools;
    }

    public void setPools(List<HsBelong> pools) {
        this.pools = pools;
    }




    /**
     * Returns the int propertyRights, not the ValueType behind getPropertyRight.
     */
    public int getPropertyRights() {
        return propertyRights;
    }

    public void setPropertyRights(int propertyRights) {
        this.propertyRights = propertyRights;
    }
    public long getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(long completionDate) {
        this.completionDate = completionDate;
    }


    public String getPrimarySchool() {
        return primarySchool;
    }

    public void setPrimarySchool(String primarySchool) {
        this.primarySchool = primarySchool;
    }

    public String getMiddleSchool() {
        return middleSchool;
    }

    public void setMiddleSchool(String middleSchool) {
        this.middleSchool = middleSchool;
    }
    /**
     * Returns a possibly null Integer, while getIsHpHouse below returns a primitive int that reads
     * 0 when unset.
     */
    public Integer getIsVr() {
        return isVr;
    }

    public void setIsVr(Integer isVr) {
        this.isVr = isVr;
    }

    public int getIsHpHouse() {
        return isHpHouse;
    }

    public void setIsHpHouse(int isHpHouse) {
        this.isHpHouse = isHpHouse;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    /**
     * Returns the stored list itself, null until setErrorHouseInfos runs.
     */
    public List<ErrorHouseInfos> getErrorHouseInfos() {
        return errorHouseInfos;
    }

    public void setErrorHouseInfos(List<ErrorHouseInfos> errorHouseInfos) {
        this.errorHouseInfos = errorHouseInfos;
    }

    public String getStructFlag() {
        return structFlag;
    }

    public void setStructFlag(String structFlag) {
        this.structFlag = structFlag;
    }

    /**
     * String value kept apart from the int oweFeeMoney and the Double arrearsAmount; setting one
     * leaves the others unchanged.
     */
    public String getPropertyOweFee() {
        return propertyOweFee;
    }

    public void setPropertyOweFee(String propertyOweFee) {
        this.propertyOweFee = propertyOweFee;
    }

    public int getOweFeeMoney() {
        return oweFeeMoney;
    }

    public void setOweFeeMoney(int oweFeeMoney) {
        this.oweFeeMoney = oweFeeMoney;
    }

    /**
     * Declared after their accessors, which Java allows; position in the class body has no effect.
     */
    private List<ErrorHouseInfos> errorHouseInfos;
    private String structFlag;

    private String propertyOweFee;//物业欠费金额

    /**
     * Non-static inner class: creating one needs an enclosing entity, e.g. entity.new FczInfo().
     * It keeps a hidden reference to that entity, so serializing an FczInfo also writes the
     * entity.
     */
    public class FczInfo implements Serializable {

        private String fcz1;
        private String fcz2;
        /**
         * fcz1 and fcz2 are independent strings; fczType is an int reading 0 until set.
         */
        private int fczType;

        public String getFcz2() {
            return fcz2;
        }

        public void setFcz2(String fcz2) {
            this.fcz2 = fcz2;
        }

        public String getFcz1() {
            return fcz1;
        }

        public void setFcz1(String fcz1) {
            this.fcz1 = fcz1;
        }

        public int getFczType() {
            return fczType;
        }

        public void setFczType(int fczType) {
            this.fczType = fczType;
        }
    }

    /**
     * Groups the quick-sale figures. Its double amounts read 0.0 when unset, while hzfScale and
     * isSole are Integer and may be null.
     */
    public class SaleQuicklySale implements Serializable {

        private String hzfWorkerName;

        /**
         * tradePrice, tax, ransom and commission are independent; none is computed from the
         * others.
         */
        private double tradePrice;
        private double tax;
        private double ransom;
        private double commission;
        /**
         * Plain longs reading 0 until set; nothing checks that endDate falls after beginDate.
         */
        private long beginDate;
        private long endDate;
        private String status;
        private String rightSign;
        private String hzfDeptName;
        private Integer hzfScale;

        public Integer getHzfScale() {
            return hzfScale;
        }

        public void setHzfScale(Integer hzfScale) {
            this.hzfScale = hzfScale;
        }

        public String getHzfWorkerName() {
            return hzfWorkerName;
        }

        public void setHzfWorkerName(String hzfWorkerName) {
            this.hzfWorkerName = hzfWorkerName;
        }

        public String getHzfDeptName() {
            return hzfDeptName;
        }

        public void setHzfDeptName(String hzfDeptName) {
            this.hzfDeptName = hzfDeptName;
        }

        public Integer getIsSole() {
            return isSole;
        }

        public void setIsSole(Integer isSole) {
            this.isSole = isSole;
        }

        /**
         * Public as well as reachable through getIsSole and setIsSole, so code may assign it
         * directly; both paths write this same field.
         */
        public Integer isSole;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getTradePrice() {
            return tradePrice;
        }

        public void setTradePrice(double tradePrice) {
            this.tradePrice = tradePrice;
        }

        public double getTax() {
            return tax;
        }

        public void setTax(double tax) {
            this.tax = tax;
        }

        public double getRansom() {
            return ransom;
        }

        public void setRansom(double ransom) {
            this.ransom = ransom;
        }

        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getRightSign() {
            return rightSign;
        }

        public void setRightSign(String rightSign) {
            this.rightSign = rightSign;
        }
    }

    /**
     * Holds two independent strings; like the other inner classes it needs an enclosing entity to
     * be created.
     */
    public class Titles implements Serializable {

        private String seeOwnerLejuanStr;
        private String checkSeePlaceStr;

        public String getSeeOwnerLejuanStr() {
            return seeOwnerLejuanStr;
        }

        public void setSeeOwnerLejuanStr(String seeOwnerLejuanStr) {
            this.seeOwnerLejuanStr = seeOwnerLejuanStr;
        }

        public String getCheckSeePlaceStr() {
            return checkSeePlaceStr;
        }

        public void setCheckSeePlaceStr(String checkSeePlaceStr) {
            this.checkSeePlaceStr = checkSeePlaceStr;
        }
    }

    /**
     * Key record with its own storage. keyNumber, custodialId and branchId share names with outer
     * fields but are separate values, so setting one copy leaves the other as it was.
     */
    public class HouseKey implements Serializable {
        private int id;
        /**
         * An int here, while the outer fhId is a String, so moving a value between them needs a
         * conversion, e.g. Integer.parseInt("102") gives 102.
         */
        private int fhId;
        private String keyNumber;
        private String custodialId;
        private String branchId;
        /**
         * Primitive int reading 0 until set; nothing here limits which codes it takes or clears
         * the borrower fields when it changes.
         */
        private int keyStatus;//钥匙状态
        private String deptName;//部门名称
        private String workerName;
        /**
         * An int, separate from both the outer String type and the outer int keyType.
         */
        private int type;//房源钥匙类型
        private String title;
        /**
         * Borrower fields are set one by one and are not tied to custodialId or keyStatus; each
         * stays null until set.
         */
        private String borrowerId;
        private String borrowerName;//正在使用的人名
        private String borrowerDeptName;//正在使用人的部门名称
        private String borrowerPhone;//正在使用人的电话

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFhId() {
            return fhId;
        }

        public void setFhId(int fhId) {
            this.fhId = fhId;
        }

        public String getKeyNumber() {
            return keyNumber;
        }

        public void setKeyNumber(String keyNumber) {
            this.keyNumber = keyNumber;
        }

        public String getCustodialId() {
            return custodialId;
        }

        public void setCustodialId(String custodialId) {
            this.custodialId = custodialId;
        }

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public int getKeyStatus() {
            return keyStatus;
        }

        public void setKeyStatus(int keyStatus) {
            this.keyStatus = keyStatus;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBorrowerId() {
            return borrowerId;
        }

        public void setBorrowerId(String borrowerId) {
            this.borrowerId = borrowerId;
        }

        public String getBorrowerName() {
            return borrowerName;
        }

        public void setBorrowerName(String borrowerName) {
            this.borrowerName = borrowerName;
        }

        public String getBorrowerDeptName() {
            return borrowerDeptName;
        }

        public void setBorrowerDeptName(String borrowerDeptName) {
            this.borrowerDeptName = borrowerDeptName;
        }

        public String getBorrowerPhone() {
            return borrowerPhone;
        }

        public void setBorrowerPhone(String borrowerPhone) {
            this.borrowerPhone = borrowerPhone;
        }
    }

}
