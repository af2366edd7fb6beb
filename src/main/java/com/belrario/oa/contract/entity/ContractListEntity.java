/*
 * Mutable bean with one field per value and only plain get/set pairs, so nothing is parsed,
 * derived or validated here. Amounts are kept as Strings, dates as boxed Long, and status-like
 * values as a mix of boxed Integer (null when unset) and primitive int (0 when unset). Several
 * names match fields in FcInfo, ContractInfo and FhInfo but with different types, so any copying
 * between those classes needs explicit conversion.
 */
package com.belrario.oa.contract.entity;

public class ContractListEntity {

    private String htImgs;
    private String appUrl;
    private String htbh;
    private String attacheUrl;
    /**
     * Prices are Strings, as are salePrice, regPrice and transferGuideAmount, so callers must
     * parse them and handle null or non-numeric text themselves.
     */
    private String rentPrice;
    private String shortUrl;
    /**
     * Boxed and null until set; unboxing getCreateDate() into a primitive long while unset throws
     * NullPointerException, and updateDate, validDateBegin, validDateEnd and purchaseDate behave
     * the same.
     */
    private Long createDate;
    private Long updateDate;
    /**
     * Integer here, while FhInfo keeps rsType as a String.
     */
    private Integer rsType;
    /**
     * Nothing here checks that validDateBegin is not after validDateEnd, or that either is set.
     */
    private Long validDateEnd;
    /**
     * Integer here but a String in FcInfo, so a value copied across needs converting.
     */
    private Integer certificateStatus;
    private String certificateNo;
    private String salePrice;
    private String cqrName;
    private String cqrDh;
    /**
     * Boxed like rsType and version, so unset reads as null rather than 0.
     */
    private Integer status;
    private String cqrCardId;
    private String regPrice;
    private String id;
    private Long validDateBegin;
    private Integer version;
    /**
     * Same name as ContractInfo.fhId, but a separate field with no link between them.
     */
    private String fhId;
    private String createId;
    private String code;
    private String wydz;
    /**
     * Kept as one String; this class never splits it or fills certificateNo, regPrice or code from
     * it.
     */
    private String fcInfos;
    /**
     * Primitive int, unlike the boxed Integer fields, so an unset value reads as 0 and cannot be
     * told apart from an explicit 0; isHpHouse and cardType work the same way.
     */
    private int propertyRights;//房产证所证权利
    private int isHpHouse;
    private String transferGuideAmount;//过户指导价
    /**
     * An int here while ContractPersonInfo.cardType is a String.
     */
    private int cardType;//证件类型
    /**
     * Boxed Long here, whereas FcInfo.purchaseDate is a String.
     */
    private Long purchaseDate;//购入时间
    /**
     * Stored apart from cqrName, cqrDh and cqrCardId; setting it does not update those fields, nor
     * they it.
     */
    private String cqrInfos;

    public String getTransferGuideAmount() {
        return transferGuideAmount;
    }

    public void setTransferGuideAmount(String transferGuideAmount) {
        this.transferGuideAmount = transferGuideAmount;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public Long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getRegPrice() {
        return regPrice;
    }

    public void setRegPrice(String regPrice) {
        this.regPrice = regPrice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getAttacheUrl() {
        return attacheUrl;
    }

    public void setAttacheUrl(String attacheUrl) {
        this.attacheUrl = attacheUrl;
    }

    public String getHtImgs() {
        return htImgs;
    }

    public void setHtImgs(String htImgs) {
        this.htImgs = htImgs;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getRsType() {
        return rsType;
    }

    public void setRsType(Integer rsType) {
        this.rsType = rsType;
    }

    public Long getValidDateEnd() {
        return validDateEnd;
    }

    public void setValidDateEnd(Long validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public Integer getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(Integer certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getCqrName() {
        return cqrName;
    }

    public void setCqrName(String cqrName) {
        this.cqrName = cqrName;
    }

    public String getCqrDh() {
        return cqrDh;
    }

    public void setCqrDh(String cqrDh) {
        this.cqrDh = cqrDh;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCqrCardId() {
        return cqrCardId;
    }

    public void setCqrCardId(String cqrCardId) {
        this.cqrCardId = cqrCardId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getValidDateBegin() {
        return validDateBegin;
    }

    public void setValidDateBegin(Long validDateBegin) {
        this.validDateBegin = validDateBegin;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getWydz() {
        return wydz;
    }

    public void setWydz(String wydz) {
        this.wydz = wydz;
    }

    public int getPropertyRights() {
        return propertyRights;
    }

    public void setPropertyRights(int propertyRights) {
        this.propertyRights = propertyRights;
    }

    public int getIsHpHouse() {
        return isHpHouse;
    }

    public void setIsHpHouse(int isHpHouse) {
        this.isHpHouse = isHpHouse;
    }

    public String getCqrInfos() {
        return cqrInfos;
    }

    public void setCqrInfos(String cqrInfos) {
        this.cqrInfos = cqrInfos;
    }

    public String getFcInfos() {
        return fcInfos;
    }

    public void setFcInfos(String fcInfos) {
        this.fcInfos = fcInfos;
    }
}
