/*
 * Holds one requirement record tied to a customer as a plain mutable bean. Every field is private
 * and is read and written only through its matching getter and setter. Each field starts as null
 * because no constructor is declared, so Java supplies the empty default one. Most coded fields
 * have a companion ending in Str, and the location codes have companions ending in Name. Nothing
 * here derives either companion from its source, so whoever fills the object must set both, and no
 * setter validates, trims or converts its argument.
 */
package com.belrario.oa.constomer.entity;

/**
 *  客户的数据
 */
public class Require {

    /**
     * Record key, kept apart from customerId; nothing in this class stops several records from
     * sharing one customerId while each keeps its own id.
     */
    private String id;
    private String customerId;
    /**
     * rqType and houseType are two independent Strings, and typeStr further down is not filled
     * from either of them by this class.
     */
    private String rqType;
    private String houseType;
    /**
     * rqProvince and rqProvinceName are stored independently, so setting a new rqProvince leaves
     * the old rqProvinceName in place until setRqProvinceName is also called; rqCscqpq and
     * rqCscqpqName behave the same way.
     */
    private String rqProvince;
    private String rqProvinceName;
    private String rqCscqpq;
    private String rqCscqpqName;
    /**
     * rqPrice sits beside rqPriceStart and rqPriceEnd with no link among the three: no setter
     * checks that start is at most end, or that rqPrice lies between them.
     */
    private String rqPrice;
    /**
     * The bounds are Strings, so comparing them directly is lexical: "900".compareTo("1000") is
     * positive, which ranks 900 above 1000, so parse them to numbers before any range test.
     */
    private String rqPriceStart;
    private String rqPriceEnd;
    /**
     * Each coded field from rqHx down to rqMidSchool has a matching field ending in Str later in
     * the class, except rqLcNo, which has none.
     */
    private String rqHx;
    private String rqArea;
    private String rqCx;
    private String rqLc;
    private String rqLcNo;
    private String rqFl;
    private String rqZx;
    private String rqDtpb;
    private String rqAjcd;
    private String rqJtbl;
    private String rqHxgj;
    private String rqShpt;
    private String rqCwqk;
    private String rqJgts;
    private String rqWygs;
    private String rqXxkj;
    private String rqEleSchool;
    private String rqMidSchool;
    private String rqRemark;
    /**
     * rqStatus is a free String; this class defines no allowed set of values, so setRqStatus
     * accepts any text, including null.
     */
    private String rqStatus;
    /**
     * insertDate and updateDate use the boxed Long type, so either can be null; unboxing a null,
     * as in long t = getInsertDate(), throws NullPointerException.
     */
    private Long insertDate;
    /**
     * No other setter touches updateDate, so it changes only through setUpdateDate.
     */
    private Long updateDate;
    /**
     * insertWorkerId, insertWorkerName and insertWorkerUuid are three separate fields with
     * separate setters, and this class does not keep them consistent with one another.
     */
    private String insertWorkerId;
    private String insertWorkerName;
    private String insertWorkerUuid;
    /**
     * userNeed, want and unWant are plain Strings; userNeed has a userNeedStr companion further
     * down, while want and unWant have none.
     */
    private String userNeed;
    private String want;
    private String unWant;



    /**
     * likeTag and hateTag are independent of likeTagStr and hateTagStr below, and no check stops
     * the same text from appearing in both likeTag and hateTag.
     */
    private String likeTag;
    private String hateTag;

    private String likeTagStr;
    private String hateTagStr;

    /**
     * Each Str companion is set on its own and is not recomputed when its source field changes, so
     * after setRqHx the old rqHxStr remains until setRqHxStr is called.
     */
    private String userNeedStr;
    private String rqPriceStr;
    private String rqHxStr;
    private String rqAreaStr;
    private String rqCxStr;
    private String rqLcStr;
    private String rqFlStr;
    private String rqZxStr;
    private String rqDtpbStr;
    private String rqAjcdStr;
    private String rqJtblStr;
    private String rqHxgjStr;
    private String rqShptStr;
    private String rqCwqkStr;
    private String rqJgtsStr;
    private String rqWygsStr;
    private String rqXxkjStr;
    private String rqEleSchoolStr;
    private String rqMidSchoolStr;
    /**
     * gxhxqStr has no source field in this class, so its value comes only from setGxhxqStr.
     */
    private String gxhxqStr;

    /**
     * typeStr likewise has no source field here and is not derived from rqType or houseType.
     */
    private String typeStr;

    /**
     * Each getter returns the stored reference as is, which is null for any field never set.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters assign without checks, so a null argument is stored unchanged and overwrites any
     * earlier value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getRqType() {
        return rqType;
    }

    public void setRqType(String rqType) {
        this.rqType = rqType;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getRqProvince() {
        return rqProvince;
    }

    public void setRqProvince(String rqProvince) {
        this.rqProvince = rqProvince;
    }

    public String getRqProvinceName() {
        return rqProvinceName;
    }

    public void setRqProvinceName(String rqProvinceName) {
        this.rqProvinceName = rqProvinceName;
    }

    public String getRqCscqpq() {
        return rqCscqpq;
    }

    public void setRqCscqpq(String rqCscqpq) {
        this.rqCscqpq = rqCscqpq;
    }

    public String getRqCscqpqName() {
        return rqCscqpqName;
    }

    public void setRqCscqpqName(String rqCscqpqName) {
        this.rqCscqpqName = rqCscqpqName;
    }

    public String getRqPrice() {
        return rqPrice;
    }

    public void setRqPrice(String rqPrice) {
        this.rqPrice = rqPrice;
    }

    public String getRqPriceStart() {
        return rqPriceStart;
    }

    /**
     * setRqPriceStart does not look at rqPriceEnd, so calling the two bound setters in either
     * order gives the same result.
     */
    public void setRqPriceStart(String rqPriceStart) {
        this.rqPriceStart = rqPriceStart;
    }

    public String getRqPriceEnd() {
        return rqPriceEnd;
    }

    public void setRqPriceEnd(String rqPriceEnd) {
        this.rqPriceEnd = rqPriceEnd;
    }

    public String getRqHx() {
        return rqHx;
    }

    public void setRqHx(String rqHx) {
        this.rqHx = rqHx;
    }

    public String getRqArea() {
        return rqArea;
    }

    public void setRqArea(String rqArea) {
        this.rqArea = rqArea;
    }

    public String getRqCx() {
        return rqCx;
    }

    public void setRqCx(String rqCx) {
        this.rqCx = rqCx;
    }

    public String getRqLc() {
        return rqLc;
    }

    public void setRqLc(String rqLc) {
        this.rqLc = rqLc;
    }

    public String getRqLcNo() {
        return rqLcNo;
    }

    public void setRqLcNo(String rqLcNo) {
        this.rqLcNo = rqLcNo;
    }

    public String getRqFl() {
        return rqFl;
    }

    public void setRqFl(String rqFl) {
        this.rqFl = rqFl;
    }

    public String getRqZx() {
        return rqZx;
    }

    public void setRqZx(String rqZx) {
        this.rqZx = rqZx;
    }

    public String getRqDtpb() {
        return rqDtpb;
    }

    public void setRqDtpb(String rqDtpb) {
        this.rqDtpb = rqDtpb;
    }

    public String getRqAjcd() {
        return rqAjcd;
    }

    public void setRqAjcd(String rqAjcd) {
        this.rqAjcd = rqAjcd;
    }

    public String getRqJtbl() {
        return rqJtbl;
    }

    public void setRqJtbl(String rqJtbl) {
        this.rqJtbl = rqJtbl;
    }

    public String getRqHxgj() {
        return rqHxgj;
    }

    public void setRqHxgj(String rqHxgj) {
        this.rqHxgj = rqHxgj;
    }

    public String getRqShpt() {
        return rqShpt;
    }

    public void setRqShpt(String rqShpt) {
        this.rqShpt = rqShpt;
    }

    public String getRqCwqk() {
        return rqCwqk;
    }

    public void setRqCwqk(String rqCwqk) {
        this.rqCwqk = rqCwqk;
    }

    public String getRqJgts() {
        return rqJgts;
    }

    public void setRqJgts(String rqJgts) {
        this.rqJgts = rqJgts;
    }

    public String getRqWygs() {
        return rqWygs;
    }

    public void setRqWygs(String rqWygs) {
        this.rqWygs = rqWygs;
    }

    public String getRqXxkj() {
        return rqXxkj;
    }

    public void setRqXxkj(String rqXxkj) {
        this.rqXxkj = rqXxkj;
    }

    public String getRqEleSchool() {
        return rqEleSchool;
    }

    public void setRqEleSchool(String rqEleSchool) {
        this.rqEleSchool = rqEleSchool;
    }

    public String getRqMidSchool() {
        return rqMidSchool;
    }

    public void setRqMidSchool(String rqMidSchool) {
        this.rqMidSchool = rqMidSchool;
    }

    public String getRqRemark() {
        return rqRemark;
    }

    public void setRqRemark(String rqRemark) {
        this.rqRemark = rqRemark;
    }

    public String getRqStatus() {
        return rqStatus;
    }

    public void setRqStatus(String rqStatus) {
        this.rqStatus = rqStatus;
    }

    public Long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(Long insertDate) {
        this.insertDate = insertDate;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    public String getInsertWorkerName() {
        return insertWorkerName;
    }

    public void setInsertWorkerName(String insertWorkerName) {
        this.insertWorkerName = insertWorkerName;
    }

    public String getInsertWorkerUuid() {
        return insertWorkerUuid;
    }

    public void setInsertWorkerUuid(String insertWorkerUuid) {
        this.insertWorkerUuid = insertWorkerUuid;
    }

    public String getUserNeed() {
        return userNeed;
    }

    public void setUserNeed(String userNeed) {
        this.userNeed = userNeed;
    }

    public String getWant() {
        return want;
    }

    public void setWant(String want) {
        this.want = want;
    }

    public String getUnWant() {
        return unWant;
    }

    public void setUnWant(String unWant) {
        this.unWant = unWant;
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

    /**
     * Returns only what setLikeTagStr stored; it does not read likeTag.
     */
    public String getLikeTagStr() {
        return likeTagStr;
    }

    public void setLikeTagStr(String likeTagStr) {
        this.likeTagStr = likeTagStr;
    }

    public String getHateTagStr() {
        return hateTagStr;
    }

    public void setHateTagStr(String hateTagStr) {
        this.hateTagStr = hateTagStr;
    }

    public String getUserNeedStr() {
        return userNeedStr;
    }

    public void setUserNeedStr(String userNeedStr) {
        this.userNeedStr = userNeedStr;
    }

    /**
     * Returns only what setRqPriceStr stored; it is not built from rqPrice, rqPriceStart or
     * rqPriceEnd.
     */
    public String getRqPriceStr() {
        return rqPriceStr;
    }

    public void setRqPriceStr(String rqPriceStr) {
        this.rqPriceStr = rqPriceStr;
    }

    public String getRqHxStr() {
        return rqHxStr;
    }

    public void setRqHxStr(String rqHxStr) {
        this.rqHxStr = rqHxStr;
    }

    public String getRqAreaStr() {
        return rqAreaStr;
    }

    public void setRqAreaStr(String rqAreaStr) {
        this.rqAreaStr = rqAreaStr;
    }

    public String getRqCxStr() {
        return rqCxStr;
    }

    public void setRqCxStr(String rqCxStr) {
        this.rqCxStr = rqCxStr;
    }

    public String getRqLcStr() {
        return rqLcStr;
    }

    public void setRqLcStr(String rqLcStr) {
        this.rqLcStr = rqLcStr;
    }

    public String getRqFlStr() {
        return rqFlStr;
    }

    public void setRqFlStr(String rqFlStr) {
        this.rqFlStr = rqFlStr;
    }

    public String getRqZxStr() {
        return rqZxStr;
    }

    public void setRqZxStr(String rqZxStr) {
        this.rqZxStr = rqZxStr;
    }

    public String getRqDtpbStr() {
        return rqDtpbStr;
    }

    public void setRqDtpbStr(String rqDtpbStr) {
        this.rqDtpbStr = rqDtpbStr;
    }

    public String getRqAjcdStr() {
        return rqAjcdStr;
    }

    public void setRqAjcdStr(String rqAjcdStr) {
        this.rqAjcdStr = rqAjcdStr;
    }

    public String getRqJtblStr() {
        return rqJtblStr;
    }

    public void setRqJtblStr(String rqJtblStr) {
        this.rqJtblStr = rqJtblStr;
    }

    public String getRqHxgjStr() {
        return rqHxgjStr;
    }

    public void setRqHxgjStr(String rqHxgjStr) {
        this.rqHxgjStr = rqHxgjStr;
    }

    public String getRqShptStr() {
        return rqShptStr;
    }

    public void setRqShptStr(String rqShptStr) {
        this.rqShptStr = rqShptStr;
    }

    public String getRqCwqkStr() {
        return rqCwqkStr;
    }

    public void setRqCwqkStr(String rqCwqkStr) {
        this.rqCwqkStr = rqCwqkStr;
    }

    public String getRqJgtsStr() {
        return rqJgtsStr;
    }

    public void setRqJgtsStr(String rqJgtsStr) {
        this.rqJgtsStr = rqJgtsStr;
    }

    public String getRqWygsStr() {
        return rqWygsStr;
    }

    public void setRqWygsStr(String rqWygsStr) {
        this.rqWygsStr = rqWygsStr;
    }

    public String getRqXxkjStr() {
        return rqXxkjStr;
    }

    public void setRqXxkjStr(String rqXxkjStr) {
        this.rqXxkjStr = rqXxkjStr;
    }

    public String getRqEleSchoolStr() {
        return rqEleSchoolStr;
    }

    public void setRqEleSchoolStr(String rqEleSchoolStr) {
        this.rqEleSchoolStr = rqEleSchoolStr;
    }

    public String getRqMidSchoolStr() {
        return rqMidSchoolStr;
    }

    public void setRqMidSchoolStr(String rqMidSchoolStr) {
        this.rqMidSchoolStr = rqMidSchoolStr;
    }

    public String getGxhxqStr() {
        return gxhxqStr;
    }

    public void setGxhxqStr(String gxhxqStr) {
        this.gxhxqStr = gxhxqStr;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

}
