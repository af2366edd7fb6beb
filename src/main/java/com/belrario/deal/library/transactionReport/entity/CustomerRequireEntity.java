/*
 * Holds one customer requirement record as a set of independent values and lets Android pass it
 * between components through a Parcel. Callers build it with the no-argument constructor and the
 * setters, or rebuild it from a Parcel through CREATOR, which calls the protected Parcel
 * constructor. writeToParcel and that constructor rely on one fixed field order. Nothing but that
 * shared order tells the reader which value is which, so the two lists must always change
 * together. The accessors add no checks, conversions or defaults: the class carries values and
 * never interprets them.
 */
package com.belrario.deal.library.transactionReport.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable requires writeToParcel, describeContents and a public static final field named
 * CREATOR. Android finds CREATOR by that exact name when it unmarshals an object, so renaming it
 * or making it non-static stops the object from being read back.
 */
public class CustomerRequireEntity implements Parcelable {
    /**
     * Numeric fields use the Integer wrapper rather than int, so a value can be absent. A field
     * that was never set stays null, and the writeValue and readValue pair carries that null
     * through the parcel. Code that unboxes one of these into an int must test for null first, or
     * it throws a NullPointerException.
     */
    private Integer rqCqnxSel;
    private String rqFailReason;
    private Integer rqRoiEnd;
    private String haveLc;
    /**
     * Several values come as a base field plus Str and Bit variants, as with rqBulidingType,
     * rqBulidingTypeStr and rqBulidingTypeBit here. The class stores each variant on its own and
     * never derives one from another, so setting one leaves the others as they were.
     */
    private String rqBulidingTypeBit;
    /**
     * insertDate is one of four primitive long fields, along with rqDateEnd, rqDateStart and
     * updateDate. Unlike the Integer fields they cannot be null. An unset value is 0 and comes
     * back from the parcel as 0, so it cannot be told apart from an explicit 0.
     */
    private long insertDate;
    private String rqHxjgBit;
    private String rqPq;
    private long rqDateEnd;
    private String rqBulidingTypeStr;
    /**
     * rqAreaStart and rqAreaEnd, like the other Start and End pairs (rqPrice, rqLc, rqF, rqT,
     * rqRoi and rqDate), are stored separately. Nothing here requires the start to be at or below
     * the end, and either side may be null while the other holds a value.
     */
    private Integer rqAreaStart;
    private String rqAppliancesStr;
    /**
     * firstPay, monYg and payWay are plain Integer values with no unit or range enforced here.
     * payWay has a separate payWayStr companion, and the class keeps the two independently.
     */
    private Integer firstPay;
    private String rqRemark;
    private String rqBuyPurposeStr;
    private Integer rqYxfl;
    private String rqCqnxSelStr;
    private String rqTypeStr;
    private String rqPriceStr;
    private String rqAppliancesBit;
    private Integer monYg;
    private String rqPropertyUse;
    private Integer rqFEnd;
    private String rqZxStr;
    private Integer rqType;
    private String rqBasicSupport;
    private Integer rqTStart;
    private String removeLc;
    private String midSchool;
    private long rqDateStart;
    private String rqBulidingType;
    private String rqSubwayRouteStr;
    private Integer houseType;
    private String rqCityArea;
    private String rqHxjgStr;
    private String showRqStr;
    private String rqSubwayRouteBit;
    private String rqBuyPurpose;
    private String rqHsl;
    private Integer rqCqnx;
    private String eleSchool;
    private Integer rqLcStart;
    private Integer rqTEnd;
    private String rqTag;
    private String rqCx;
    private Integer rqAreaEnd;
    private Integer rqArea;
    private String rqAreaStr;
    /**
     * id and parentId are unchecked strings. This class neither makes them unique nor links a
     * record to the one named by parentId, so any such relation exists only in the code that sets
     * them.
     */
    private String id;
    private String parentId;
    private String rqPropertyUseStr;
    private String rqZxBit;
    private Integer rqFStart;
    private Integer rqPriceEnd;
    private String rqRealTypeStr;
    private Integer rqRealType;
    private Integer rqLcEnd;
    private String rqCxBit;
    private String rqZx;
    private String rqTagBit;
    private String rqBasicSupportStr;
    private String rqTagStr;
    private Integer rqPrice;
    private Integer rqPriceStart;
    private String rqHxjg;
    private String rqBasicSupportBit;
    private String rqPropertyUseBit;
    private String rqHslId;
    private String rqBuyPurposeBit;
    private long updateDate;
    private String rqSubwayRoute;
    private Integer rqRoiStart;
    private String rqHxBit;
    private String rqCxStr;
    private String rqStatusStr;
    private String rqCscqpq;
    private String rqHx;
    private Integer payWay;
    private String payWayStr;
    private String rqHxStr;
    private String bargId;
    /**
     * rqStatus and rqStatusStr are stored separately, like the other code and text pairs. Setting
     * one never updates the other, and rqStatus is the last value written to and read from the
     * parcel.
     */
    private Integer rqStatus;

    /**
     * These six fields are declared after the rest, but in the parcel they are not grouped at the
     * end. Each sits at its own slot among the other fields in both writeToParcel and the Parcel
     * constructor.
     */
    private String customerId;  //客户id
    private String insertWorkerUuid;//录入人员id
    /**
     * insertWorkerId and insertWorkerUuid are two distinct fields. Each has its own getter, setter
     * and parcel slot, and no code here copies one into the other.
     */
    private String insertWorkerId;
    private String updateDateStr;
    private String insertDateStr;
    private String rqCscqpqName;



    /**
     * Each accessor pair below reads or replaces one field directly, with no copying or
     * validation. An Integer getter returns null when the field was never set, or when null was
     * read back from a parcel.
     */
    public Integer getRqCqnxSel() {
        return rqCqnxSel;
    }

    public void setRqCqnxSel(Integer rqCqnxSel) {
        this.rqCqnxSel = rqCqnxSel;
    }

    public String getRqFailReason() {
        return rqFailReason;
    }

    public void setRqFailReason(String rqFailReason) {
        this.rqFailReason = rqFailReason;
    }

    public Integer getRqRoiEnd() {
        return rqRoiEnd;
    }

    public void setRqRoiEnd(Integer rqRoiEnd) {
        this.rqRoiEnd = rqRoiEnd;
    }

    public String getHaveLc() {
        return haveLc;
    }

    public void setHaveLc(String haveLc) {
        this.haveLc = haveLc;
    }

    public String getRqBulidingTypeBit() {
        return rqBulidingTypeBit;
    }

    public void setRqBulidingTypeBit(String rqBulidingTypeBit) {
        this.rqBulidingTypeBit = rqBulidingTypeBit;
    }

    /**
     * Returns 0 when the insert date was never set, because the field is a primitive long with no
     * null state.
     */
    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public String getRqHxjgBit() {
        return rqHxjgBit;
    }

    public void setRqHxjgBit(String rqHxjgBit) {
        this.rqHxjgBit = rqHxjgBit;
    }

    public String getRqPq() {
        return rqPq;
    }

    public void setRqPq(String rqPq) {
        this.rqPq = rqPq;
    }

    /**
     * Like rqDateStart, this long end value is 0 until set. Nothing compares it with the start, so
     * an end earlier than the start is stored as given.
     */
    public long getRqDateEnd() {
        return rqDateEnd;
    }

    public void setRqDateEnd(long rqDateEnd) {
        this.rqDateEnd = rqDateEnd;
    }

    public String getRqBulidingTypeStr() {
        return rqBulidingTypeStr;
    }

    public void setRqBulidingTypeStr(String rqBulidingTypeStr) {
        this.rqBulidingTypeStr = rqBulidingTypeStr;
    }

    public Integer getRqAreaStart() {
        return rqAreaStart;
    }

    public void setRqAreaStart(Integer rqAreaStart) {
        this.rqAreaStart = rqAreaStart;
    }

    public String getRqAppliancesStr() {
        return rqAppliancesStr;
    }

    public void setRqAppliancesStr(String rqAppliancesStr) {
        this.rqAppliancesStr = rqAppliancesStr;
    }

    public Integer getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(Integer firstPay) {
        this.firstPay = firstPay;
    }

    public String getRqRemark() {
        return rqRemark;
    }

    public void setRqRemark(String rqRemark) {
        this.rqRemark = rqRemark;
    }

    public String getRqBuyPurposeStr() {
        return rqBuyPurposeStr;
    }

    public void setRqBuyPurposeStr(String rqBuyPurposeStr) {
        this.rqBuyPurposeStr = rqBuyPurposeStr;
    }

    public Integer getRqYxfl() {
        return rqYxfl;
    }

    public void setRqYxfl(Integer rqYxfl) {
        this.rqYxfl = rqYxfl;
    }

    public String getRqCqnxSelStr() {
        return rqCqnxSelStr;
    }

    public void setRqCqnxSelStr(String rqCqnxSelStr) {
        this.rqCqnxSelStr = rqCqnxSelStr;
    }

    public String getRqTypeStr() {
        return rqTypeStr;
    }

    public void setRqTypeStr(String rqTypeStr) {
        this.rqTypeStr = rqTypeStr;
    }

    public String getRqPriceStr() {
        return rqPriceStr;
    }

    public void setRqPriceStr(String rqPriceStr) {
        this.rqPriceStr = rqPriceStr;
    }

    public String getRqAppliancesBit() {
        return rqAppliancesBit;
    }

    public void setRqAppliancesBit(String rqAppliancesBit) {
        this.rqAppliancesBit = rqAppliancesBit;
    }

    public Integer getMonYg() {
        return monYg;
    }

    public void setMonYg(Integer monYg) {
        this.monYg = monYg;
    }

    public String getRqPropertyUse() {
        return rqPropertyUse;
    }

    public void setRqPropertyUse(String rqPropertyUse) {
        this.rqPropertyUse = rqPropertyUse;
    }

    public Integer getRqFEnd() {
        return rqFEnd;
    }

    public void setRqFEnd(Integer rqFEnd) {
        this.rqFEnd = rqFEnd;
    }

    public String getRqZxStr() {
        return rqZxStr;
    }

    public void setRqZxStr(String rqZxStr) {
        this.rqZxStr = rqZxStr;
    }

    /**
     * rqType and rqTypeStr are set separately, so after setRqType the text variant still holds
     * whatever was stored before.
     */
    public Integer getRqType() {
        return rqType;
    }

    public void setRqType(Integer rqType) {
        this.rqType = rqType;
    }

    public String getRqBasicSupport() {
        return rqBasicSupport;
    }

    public void setRqBasicSupport(String rqBasicSupport) {
        this.rqBasicSupport = rqBasicSupport;
    }

    public Integer getRqTStart() {
        return rqTStart;
    }

    public void setRqTStart(Integer rqTStart) {
        this.rqTStart = rqTStart;
    }

    public String getRemoveLc() {
        return removeLc;
    }

    public void setRemoveLc(String removeLc) {
        this.removeLc = removeLc;
    }

    public String getMidSchool() {
        return midSchool;
    }

    public void setMidSchool(String midSchool) {
        this.midSchool = midSchool;
    }

    /**
     * A primitive long like rqDateEnd. It defaults to 0, and 0 survives the parcel round trip
     * unchanged.
     */
    public long getRqDateStart() {
        return rqDateStart;
    }

    public void setRqDateStart(long rqDateStart) {
        this.rqDateStart = rqDateStart;
    }

    public String getRqBulidingType() {
        return rqBulidingType;
    }

    public void setRqBulidingType(String rqBulidingType) {
        this.rqBulidingType = rqBulidingType;
    }

    public String getRqSubwayRouteStr() {
        return rqSubwayRouteStr;
    }

    public void setRqSubwayRouteStr(String rqSubwayRouteStr) {
        this.rqSubwayRouteStr = rqSubwayRouteStr;
    }

    public Integer getHouseType() {
        return houseType;
    }

    public void setHouseType(Integer houseType) {
        this.houseType = houseType;
    }

    public String getRqCityArea() {
        return rqCityArea;
    }

    public void setRqCityArea(String rqCityArea) {
        this.rqCityArea = rqCityArea;
    }

    public String getRqHxjgStr() {
        return rqHxjgStr;
    }

    public void setRqHxjgStr(String rqHxjgStr) {
        this.rqHxjgStr = rqHxjgStr;
    }

    public String getShowRqStr() {
        return showRqStr;
    }

    public void setShowRqStr(String showRqStr) {
        this.showRqStr = showRqStr;
    }

    public String getRqSubwayRouteBit() {
        return rqSubwayRouteBit;
    }

    public void setRqSubwayRouteBit(String rqSubwayRouteBit) {
        this.rqSubwayRouteBit = rqSubwayRouteBit;
    }

    public String getRqBuyPurpose() {
        return rqBuyPurpose;
    }

    public void setRqBuyPurpose(String rqBuyPurpose) {
        this.rqBuyPurpose = rqBuyPurpose;
    }

    public String getRqHsl() {
        return rqHsl;
    }

    public void setRqHsl(String rqHsl) {
        this.rqHsl = rqHsl;
    }

    public Integer getRqCqnx() {
        return rqCqnx;
    }

    public void setRqCqnx(Integer rqCqnx) {
        this.rqCqnx = rqCqnx;
    }

    public String getEleSchool() {
        return eleSchool;
    }

    public void setEleSchool(String eleSchool) {
        this.eleSchool = eleSchool;
    }

    public Integer getRqLcStart() {
        return rqLcStart;
    }

    public void setRqLcStart(Integer rqLcStart) {
        this.rqLcStart = rqLcStart;
    }

    public Integer getRqTEnd() {
        return rqTEnd;
    }

    public void setRqTEnd(Integer rqTEnd) {
        this.rqTEnd = rqTEnd;
    }

    public String getRqTag() {
        return rqTag;
    }

    public void setRqTag(String rqTag) {
        this.rqTag = rqTag;
    }

    public String getRqCx() {
        return rqCx;
    }

    public void setRqCx(String rqCx) {
        this.rqCx = rqCx;
    }

    public Integer getRqAreaEnd() {
        return rqAreaEnd;
    }

    public void setRqAreaEnd(Integer rqAreaEnd) {
        this.rqAreaEnd = rqAreaEnd;
    }

    public Integer getRqArea() {
        return rqArea;
    }

    public void setRqArea(Integer rqArea) {
        this.rqArea = rqArea;
    }

    public String getRqAreaStr() {
        return rqAreaStr;
    }

    public void setRqAreaStr(String rqAreaStr) {
        this.rqAreaStr = rqAreaStr;
    }

    /**
     * May return null on a freshly constructed instance, since the no-argument constructor assigns
     * nothing.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRqPropertyUseStr() {
        return rqPropertyUseStr;
    }

    public void setRqPropertyUseStr(String rqPropertyUseStr) {
        this.rqPropertyUseStr = rqPropertyUseStr;
    }

    public String getRqZxBit() {
        return rqZxBit;
    }

    public void setRqZxBit(String rqZxBit) {
        this.rqZxBit = rqZxBit;
    }

    public Integer getRqFStart() {
        return rqFStart;
    }

    public void setRqFStart(Integer rqFStart) {
        this.rqFStart = rqFStart;
    }

    public Integer getRqPriceEnd() {
        return rqPriceEnd;
    }

    public void setRqPriceEnd(Integer rqPriceEnd) {
        this.rqPriceEnd = rqPriceEnd;
    }

    public String getRqRealTypeStr() {
        return rqRealTypeStr;
    }

    public void setRqRealTypeStr(String rqRealTypeStr) {
        this.rqRealTypeStr = rqRealTypeStr;
    }

    public Integer getRqRealType() {
        return rqRealType;
    }

    public void setRqRealType(Integer rqRealType) {
        this.rqRealType = rqRealType;
    }

    public Integer getRqLcEnd() {
        return rqLcEnd;
    }

    public void setRqLcEnd(Integer rqLcEnd) {
        this.rqLcEnd = rqLcEnd;
    }

    public String getRqCxBit() {
        return rqCxBit;
    }

    public void setRqCxBit(String rqCxBit) {
        this.rqCxBit = rqCxBit;
    }

    public String getRqZx() {
        return rqZx;
    }

    public void setRqZx(String rqZx) {
        this.rqZx = rqZx;
    }

    public String getRqTagBit() {
            return rqTagBit;
        }

    public void setRqTagBit(String rqTagBit) {
            this.rqTagBit = rqTagBit;
        }

    public String getRqBasicSupportStr() {
        return rqBasicSupportStr;
    }

    public void setRqBasicSupportStr(String rqBasicSupportStr) {
        this.rqBasicSupportStr = rqBasicSupportStr;
    }

    public String getRqTagStr() {
            return rqTagStr;
        }

    public void setRqTagStr(String rqTagStr) {
            this.rqTagStr = rqTagStr;
        }

    public Integer getRqPrice() {
        return rqPrice;
    }

    public void setRqPrice(Integer rqPrice) {
        this.rqPrice = rqPrice;
    }

    public Integer getRqPriceStart() {
        return rqPriceStart;
    }

    public void setRqPriceStart(Integer rqPriceStart) {
        this.rqPriceStart = rqPriceStart;
    }

    public String getRqHxjg() {
        return rqHxjg;
    }

    public void setRqHxjg(String rqHxjg) {
        this.rqHxjg = rqHxjg;
    }

    public String getRqBasicSupportBit() {
        return rqBasicSupportBit;
    }

    public void setRqBasicSupportBit(String rqBasicSupportBit) {
        this.rqBasicSupportBit = rqBasicSupportBit;
    }

    public String getRqPropertyUseBit() {
        return rqPropertyUseBit;
    }

    public void setRqPropertyUseBit(String rqPropertyUseBit) {
        this.rqPropertyUseBit = rqPropertyUseBit;
    }

    public String getRqHslId() {
        return rqHslId;
    }

    public void setRqHslId(String rqHslId) {
        this.rqHslId = rqHslId;
    }

    public String getRqBuyPurposeBit() {
        return rqBuyPurposeBit;
    }

    public void setRqBuyPurposeBit(String rqBuyPurposeBit) {
        this.rqBuyPurposeBit = rqBuyPurposeBit;
    }

    /**
     * updateDate is a long, while updateDateStr is a separate String. Setting one leaves the other
     * untouched, so both must be set if both are read.
     */
    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getRqSubwayRoute() {
        return rqSubwayRoute;
    }

    public void setRqSubwayRoute(String rqSubwayRoute) {
        this.rqSubwayRoute = rqSubwayRoute;
    }

    public Integer getRqRoiStart() {
        return rqRoiStart;
    }

    public void setRqRoiStart(Integer rqRoiStart) {
        this.rqRoiStart = rqRoiStart;
    }

    public String getRqHxBit() {
        return rqHxBit;
    }

    public void setRqHxBit(String rqHxBit) {
        this.rqHxBit = rqHxBit;
    }

    public String getRqCxStr() {
        return rqCxStr;
    }

    public void setRqCxStr(String rqCxStr) {
        this.rqCxStr = rqCxStr;
    }

    public String getRqStatusStr() {
        return rqStatusStr;
    }

    public void setRqStatusStr(String rqStatusStr) {
        this.rqStatusStr = rqStatusStr;
    }

    public String getRqCscqpq() {
        return rqCscqpq;
    }

    public void setRqCscqpq(String rqCscqpq) {
        this.rqCscqpq = rqCscqpq;
    }

    public String getRqHx() {
        return rqHx;
    }

    public void setRqHx(String rqHx) {
        this.rqHx = rqHx;
    }

    public Integer getPayWay() {
        return payWay;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public String getPayWayStr() {
        return payWayStr;
    }

    public void setPayWayStr(String payWayStr) {
        this.payWayStr = payWayStr;
    }

    public String getRqHxStr() {
        return rqHxStr;
    }

    public void setRqHxStr(String rqHxStr) {
        this.rqHxStr = rqHxStr;
    }

    public String getBargId() {
        return bargId;
    }

    public void setBargId(String bargId) {
        this.bargId = bargId;
    }

    /**
     * Returns null when no status was set, so callers comparing it with an int literal should
     * guard against unboxing a null.
     */
    public Integer getRqStatus() {
        return rqStatus;
    }

    public void setRqStatus(Integer rqStatus) {
        this.rqStatus = rqStatus;
    }

    /**
     * Plain getter for the customer id. It returns null until setCustomerId or the Parcel
     * constructor assigns a value.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getInsertWorkerId() {
            return insertWorkerId;
        }

    public void setInsertWorkerId(String insertWorkerId) {
            this.insertWorkerId = insertWorkerId;
        }
        public String getInsertWorkerUuid() {
        return insertWorkerUuid;
    }

    /**
     * Stores its argument in insertWorkerUuid. The separate insertWorkerId field is not changed by
     * this setter, whatever the parameter is called.
     */
    public void setInsertWorkerUuid(String insertWorkerId) {
        this.insertWorkerUuid = insertWorkerId;
    }

    public String getUpdateDateStr() {
            return updateDateStr;
        }

    public void setUpdateDateStr(String updateDateStr) {
            this.updateDateStr = updateDateStr;
        }

    public String getInsertDateStr() {
            return insertDateStr;
        }

    public void setInsertDateStr(String insertDateStr) {
            this.insertDateStr = insertDateStr;
        }

    public String getRqCscqpqName() {
        return rqCscqpqName;
    }

    public void setRqCscqpqName(String rqCscqpqName) {
        this.rqCscqpqName = rqCscqpqName;
    }




    /**
     * Leaves every String and Integer field null and every long field at 0. Callers fill the
     * object through the setters; the constructor itself enforces no required fields.
     */
    public CustomerRequireEntity() {
    }

    /**
     * Returns 0 because none of the values written by writeToParcel is a file descriptor. Only a
     * parcel that carries one would need the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field exactly once, in an order that differs from the declaration order; for
     * example, insertWorkerUuid is the nineteenth value. The Parcel constructor must read the same
     * fields in the same order. The flags argument is ignored, so the output is the same in every
     * context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the number, which is what lets null survive. With
        // rqCqnxSel null, only the null tag is written and readValue later returns null. With
        // rqCqnxSel set to 5, the Integer tag and then 5 are written, and 5 comes back as an
        // Integer.
        dest.writeValue(this.rqCqnxSel);
        // writeString also accepts null and marks it in the parcel, so readString in the matching
        // slot returns null rather than an empty string.
        dest.writeString(this.rqFailReason);
        dest.writeValue(this.rqRoiEnd);
        dest.writeString(this.haveLc);
        dest.writeString(this.rqBulidingTypeBit);
        // writeLong writes the raw value with no type tag, so only a readLong at the same position
        // reads it correctly. An unset insertDate is written as 0.
        dest.writeLong(this.insertDate);
        dest.writeString(this.rqHxjgBit);
        dest.writeString(this.rqPq);
        dest.writeLong(this.rqDateEnd);
        dest.writeString(this.rqBulidingTypeStr);
        dest.writeValue(this.rqAreaStart);
        dest.writeString(this.rqAppliancesStr);
        dest.writeValue(this.firstPay);
        dest.writeString(this.rqRemark);
        dest.writeString(this.rqBuyPurposeStr);
        dest.writeValue(this.rqYxfl);
        dest.writeString(this.rqCqnxSelStr);
        dest.writeString(this.rqTypeStr);
        // insertWorkerUuid is written here, between rqTypeStr and rqPriceStr, rather than at its
        // declared position. The constructor reads it from the matching slot, right after
        // rqTypeStr.
        dest.writeString(this.insertWorkerUuid);
        dest.writeString(this.rqPriceStr);
        dest.writeString(this.rqAppliancesBit);
        dest.writeValue(this.monYg);
        dest.writeString(this.rqPropertyUse);
        dest.writeValue(this.rqFEnd);
        dest.writeString(this.rqZxStr);
        dest.writeValue(this.rqType);
        dest.writeString(this.rqBasicSupport);
        dest.writeValue(this.rqTStart);
        dest.writeString(this.removeLc);
        dest.writeString(this.midSchool);
        dest.writeLong(this.rqDateStart);
        dest.writeString(this.rqBulidingType);
        dest.writeString(this.rqSubwayRouteStr);
        // insertDateStr is also interleaved here, after rqSubwayRouteStr. Moving this line without
        // moving its matching read would shift every later value onto the wrong field.
        dest.writeString(this.insertDateStr);
        dest.writeValue(this.houseType);
        dest.writeString(this.rqCityArea);
        dest.writeString(this.rqHxjgStr);
        // insertWorkerId has its own slot here, distinct from insertWorkerUuid's earlier one, so
        // both identifiers survive a round trip independently.
        dest.writeString(this.insertWorkerId);
        dest.writeString(this.showRqStr);
        dest.writeString(this.rqSubwayRouteBit);
        dest.writeString(this.rqBuyPurpose);
        dest.writeString(this.rqHsl);
        dest.writeValue(this.rqCqnx);
        dest.writeString(this.updateDateStr);
        dest.writeString(this.eleSchool);
        dest.writeValue(this.rqLcStart);
        dest.writeValue(this.rqTEnd);
        dest.writeString(this.rqTag);
        dest.writeString(this.rqCx);
        dest.writeValue(this.rqAreaEnd);
        dest.writeValue(this.rqArea);
        dest.writeString(this.rqAreaStr);
        dest.writeString(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.rqPropertyUseStr);
        // customerId sits between rqPropertyUseStr and rqZxBit, and its matching read uses the
        // same neighbours.
        dest.writeString(this.customerId);
        dest.writeString(this.rqZxBit);
        dest.writeValue(this.rqFStart);
        dest.writeValue(this.rqPriceEnd);
        dest.writeString(this.rqRealTypeStr);
        dest.writeValue(this.rqRealType);
        dest.writeValue(this.rqLcEnd);
        dest.writeString(this.rqCxBit);
        dest.writeString(this.rqCscqpqName);
        dest.writeString(this.rqZx);
        dest.writeString(this.rqTagBit);
        dest.writeString(this.rqBasicSupportStr);
        dest.writeString(this.rqTagStr);
        dest.writeValue(this.rqPrice);
        dest.writeValue(this.rqPriceStart);
        dest.writeString(this.rqHxjg);
        dest.writeString(this.rqBasicSupportBit);
        dest.writeString(this.rqPropertyUseBit);
        dest.writeString(this.rqHslId);
        dest.writeString(this.rqBuyPurposeBit);
        // The last of the four raw longs, untagged like the others, so its read must stay at the
        // same position.
        dest.writeLong(this.updateDate);
        dest.writeString(this.rqSubwayRoute);
        dest.writeValue(this.rqRoiStart);
        dest.writeString(this.rqHxBit);
        dest.writeString(this.rqCxStr);
        dest.writeString(this.rqStatusStr);
        dest.writeString(this.rqCscqpq);
        dest.writeString(this.rqHx);
        dest.writeValue(this.payWay);
        dest.writeString(this.payWayStr);
        dest.writeString(this.rqHxStr);
        dest.writeString(this.bargId);
        // rqStatus is the last value written. A new field needs a write here and a read at the
        // same position in the constructor. Any mismatch shifts every later read onto the wrong
        // value, or onto the wrong type.
        dest.writeValue(this.rqStatus);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. It is
     * protected, so code outside the package and subclasses reaches it through CREATOR.
     */
    protected CustomerRequireEntity(Parcel in) {
        // readValue with Integer's class loader returns a boxed Integer, or null where null was
        // written. If the order ever slips so that a string slot lands here, readValue returns a
        // String and the cast throws ClassCastException.
        this.rqCqnxSel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqFailReason = in.readString();
        this.rqRoiEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.haveLc = in.readString();
        this.rqBulidingTypeBit = in.readString();
        // readLong consumes the untagged long written for insertDate. A slot mismatch here would
        // not fail but would silently take bytes from the neighbouring values.
        this.insertDate = in.readLong();
        this.rqHxjgBit = in.readString();
        this.rqPq = in.readString();
        this.rqDateEnd = in.readLong();
        this.rqBulidingTypeStr = in.readString();
        this.rqAreaStart = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqAppliancesStr = in.readString();
        this.firstPay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqRemark = in.readString();
        this.rqBuyPurposeStr = in.readString();
        this.rqYxfl = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqCqnxSelStr = in.readString();
        this.rqTypeStr = in.readString();
        // Reads insertWorkerUuid from the slot right after rqTypeStr, mirroring where
        // writeToParcel put it.
        this.insertWorkerUuid = in.readString();
        this.rqPriceStr = in.readString();
        this.rqAppliancesBit = in.readString();
        this.monYg = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqPropertyUse = in.readString();
        this.rqFEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqZxStr = in.readString();
        this.rqType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqBasicSupport = in.readString();
        this.rqTStart = (Integer) in.readValue(Integer.class.getClassLoader());
        this.removeLc = in.readString();
        this.midSchool = in.readString();
        this.rqDateStart = in.readLong();
        this.rqBulidingType = in.readString();
        this.rqSubwayRouteStr = in.readString();
        this.insertDateStr = in.readString();
        this.houseType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqCityArea = in.readString();
        this.rqHxjgStr = in.readString();
        // insertWorkerId is read here, after rqHxjgStr, matching its write, and separately from
        // insertWorkerUuid.
        this.insertWorkerId = in.readString();
        this.showRqStr = in.readString();
        this.rqSubwayRouteBit = in.readString();
        this.rqBuyPurpose = in.readString();
        this.rqHsl = in.readString();
        this.rqCqnx = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updateDateStr = in.readString();
        this.eleSchool = in.readString();
        this.rqLcStart = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqTEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqTag = in.readString();
        this.rqCx = in.readString();
        this.rqAreaEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqArea = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqAreaStr = in.readString();
        this.id = in.readString();
        this.parentId = in.readString();
        this.rqPropertyUseStr = in.readString();
        // customerId is read between rqPropertyUseStr and rqZxBit, the same place it was written.
        this.customerId = in.readString();
        this.rqZxBit = in.readString();
        this.rqFStart = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqPriceEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqRealTypeStr = in.readString();
        this.rqRealType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqLcEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqCxBit = in.readString();
        this.rqCscqpqName = in.readString();
        this.rqZx = in.readString();
        this.rqTagBit = in.readString();
        this.rqBasicSupportStr = in.readString();
        this.rqTagStr = in.readString();
        this.rqPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqPriceStart = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqHxjg = in.readString();
        this.rqBasicSupportBit = in.readString();
        this.rqPropertyUseBit = in.readString();
        this.rqHslId = in.readString();
        this.rqBuyPurposeBit = in.readString();
        this.updateDate = in.readLong();
        this.rqSubwayRoute = in.readString();
        this.rqRoiStart = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rqHxBit = in.readString();
        this.rqCxStr = in.readString();
        this.rqStatusStr = in.readString();
        this.rqCscqpq = in.readString();
        this.rqHx = in.readString();
        this.payWay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.payWayStr = in.readString();
        this.rqHxStr = in.readString();
        this.bargId = in.readString();
        // Reading rqStatus last leaves the parcel positioned just past this object's data, so code
        // that reads several objects in a row starts the next one at the right place.
        this.rqStatus = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a single object and newArray to allocate storage
     * when the parcel holds an array or list of these records.
     */
    public static final Creator<CustomerRequireEntity> CREATOR = new Creator<CustomerRequireEntity>() {
        @Override
        public CustomerRequireEntity createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes exactly the values
            // writeToParcel produced, starting at the parcel's current position.
            return new CustomerRequireEntity(source);
        }

        @Override
        public CustomerRequireEntity[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null. Parcel fills
            // each slot afterwards, and a size of 0 yields an empty array.
            return new CustomerRequireEntity[size];
        }
    };
}
