/*
 * Holds one entrust listing record as a flat, mutable bean: every field is text except fhId, which
 * is a nullable Integer. Every getter and setter passes its value straight through, with no
 * checks, parsing or defaults. Callers fill an instance field by field through the setters and
 * read it back through the getters, and nothing is computed or kept in step between fields. There
 * is no constructor, so every field starts null until it is set.
 */
package com.belrario.esf.entity;

/**
 * equals and hashCode are not overridden, so equality and hashing fall back to object identity.
 * Two instances with the same field values are therefore different keys in a HashMap or HashSet.
 * The class is also not Serializable, unlike EsfAlbumPic and EsfEntity.
 */
public class EntrustListEntity {
    private String fczh;
    private String rsType;
    private String htbh;
    private String htImgs;
    private String wydz;
    private String cqrName;
    private String cqrDh;
    private String cqrCardId;
    /**
     * Prices are stored as strings, so no numeric range, format or rounding is enforced here. Any
     * arithmetic must parse them first: Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on an empty or non-numeric string.
     */
    private String salePrice;
    private String rentPrice;
    /**
     * The validity period is two independent strings. Nothing here parses them or requires
     * validDateBegin to come before validDateEnd, so any ordering rule belongs to the code that
     * sets them.
     */
    private String validDateBegin;
    private String validDateEnd;
    private String certificateStatus;
    private String certificateNo;
    private String signDate;
    private String completeDate;
    private String status;
    private String createDate;
    private String updateDate;
    /**
     * version is free text that starts null, whereas EsfESXEntity keeps an int version that
     * defaults to 2. Copying between the two classes needs an explicit conversion.
     */
    private String version;
    private String createId;
    /**
     * The three URL fields are plain strings with no format check, and each is set and read on its
     * own.
     */
    private String shortUrl;
    private String appUrl;
    private String attacheUrl;
    private String entrustCode;
    private String cardType;
    private String purchaseDate;
    /**
     * regPrice and transferGuideAmount are text like the other money fields, so comparing them as
     * strings orders them lexically; for example "900" sorts after "1000".
     */
    private String regPrice;
    private String transferGuideAmount;
    private String code;
    private String bh;
    private String type;
    private String fangUserId;
    private String propertyRights;
    /**
     * cqrInfos is kept as a single string, and this class offers no parsed list of the people it
     * holds. EsfESXEntity, by contrast, carries cqrInfosList beside its own cqrInfos string.
     */
    private String cqrInfos;
    private String cqImgs;
    private String buildArea;
    private String rightYear;
    private String fczType;
    private String fczYear;
    private String fczCode;
    /**
     * id is text here, while EsfAlbumPic uses a primitive long id, so mapping between them needs
     * Long.parseLong or String.valueOf.
     */
    private String id;
    /**
     * fhId is the only boxed numeric field and can be null. The other classes type fhId
     * differently: a long in EsfAlbumPic and a String in EsfESXEntity and EsfEntity.
     */
    private Integer fhId;
    private String fullCqImgs;

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
    }

    /**
     * Returns null when fhId was never set. Assigning the result to an int or long unboxes it and
     * throws NullPointerException in that case.
     */
    public Integer getFhId() {
        return fhId;
    }

    public void setFhId(Integer fhId) {
        this.fhId = fhId;
    }

    public String getRsType() {
        return rsType;
    }

    public void setRsType(String rsType) {
        this.rsType = rsType;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getHtImgs() {
        return htImgs;
    }

    public void setHtImgs(String htImgs) {
        this.htImgs = htImgs;
    }

    public String getWydz() {
        return wydz;
    }

    public void setWydz(String wydz) {
        this.wydz = wydz;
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

    public String getCqrCardId() {
        return cqrCardId;
    }

    public void setCqrCardId(String cqrCardId) {
        this.cqrCardId = cqrCardId;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getValidDateBegin() {
        return validDateBegin;
    }

    public void setValidDateBegin(String validDateBegin) {
        this.validDateBegin = validDateBegin;
    }

    public String getValidDateEnd() {
        return validDateEnd;
    }

    public void setValidDateEnd(String validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAttacheUrl() {
        return attacheUrl;
    }

    public void setAttacheUrl(String attacheUrl) {
        this.attacheUrl = attacheUrl;
    }

    public String getEntrustCode() {
        return entrustCode;
    }

    public void setEntrustCode(String entrustCode) {
        this.entrustCode = entrustCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getRegPrice() {
        return regPrice;
    }

    public void setRegPrice(String regPrice) {
        this.regPrice = regPrice;
    }

    public String getTransferGuideAmount() {
        return transferGuideAmount;
    }

    public void setTransferGuideAmount(String transferGuideAmount) {
        this.transferGuideAmount = transferGuideAmount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFangUserId() {
        return fangUserId;
    }

    public void setFangUserId(String fangUserId) {
        this.fangUserId = fangUserId;
    }

    public String getPropertyRights() {
        return propertyRights;
    }

    public void setPropertyRights(String propertyRights) {
        this.propertyRights = propertyRights;
    }

    public String getCqrInfos() {
        return cqrInfos;
    }

    public void setCqrInfos(String cqrInfos) {
        this.cqrInfos = cqrInfos;
    }

    public String getCqImgs() {
        return cqImgs;
    }

    public void setCqImgs(String cqImgs) {
        this.cqImgs = cqImgs;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getRightYear() {
        return rightYear;
    }

    public void setRightYear(String rightYear) {
        this.rightYear = rightYear;
    }

    public String getFczType() {
        return fczType;
    }

    public void setFczType(String fczType) {
        this.fczType = fczType;
    }

    public String getFczYear() {
        return fczYear;
    }

    public void setFczYear(String fczYear) {
        this.fczYear = fczYear;
    }

    public String getFczCode() {
        return fczCode;
    }

    public void setFczCode(String fczCode) {
        this.fczCode = fczCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * fullCqImgs is read and written independently of cqImgs, and setting one leaves the other
     * unchanged, so the two can disagree unless both are set.
     */
    public String getFullCqImgs() {
        return fullCqImgs;
    }

    public void setFullCqImgs(String fullCqImgs) {
        this.fullCqImgs = fullCqImgs;
    }
}
