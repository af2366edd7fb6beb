/*
 * A demand (requirement) record that Android can pass between components as a Parcelable. All 36
 * fields are public and can also be set directly. Every field except rqBuyPurposeStr and
 * rqPropertyUseStr also has a getter and setter. writeToParcel flattens the fields into a Parcel
 * in one fixed order, and the protected Parcel constructor reads them back in that same order.
 * CREATOR links the two so the framework can rebuild instances, and the whole round trip depends
 * on the write and read sequences matching field for field.
 */
package com.belrario.oa.constomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DemandItemEntity implements Parcelable {
    public String id;
    /**
     * This is an int, so the "must be sent" rule cannot be enforced here. An instance that was
     * never filled carries 0, the same value as an explicit 0.
     */
    public int houseType;//不为空，必传 0待售 1租赁
    public int rqType;// 0出租 1出售
    public String cityCode;
    public String cityName;
    public String areaCode;
    public String areaName;
    public String placeCode;
    public String placeName;
    public String rqCscqpqName;//物业用途名字
    public String lpId;//楼盘Id
    public String lpName;//楼盘名字
    public String rqBasicSupport;//基础设施
    public String rqAppliances;//家用电器
    /**
     * The single price is an int, but its bounds maxPrice and minPrice are Strings. Comparing the
     * price with a bound needs the bound parsed first, and the bound may be null.
     */
    public int rqPrice;//签约价格
    public String maxPrice;//最高签约价格
    public String minPrice;//最低签约价格
    /**
     * The area follows the same split: it is an int, while maxArea and minArea are Strings that
     * may be null.
     */
    public int rqArea;//签约面积
    public String maxArea;//最高签约面积
    public String minArea;//最低签约面积
    public String rqHx;//签约户型
    public String insertWorkerId;//插入的作者id
    public String insertWorkerName;//插入的作者name
    public String deptNumber;//部门Id
    public String deptName;//部门名字
    public String customerId;//所属客户
    /**
     * insertDate goes through writeLong and readLong. Changing its type to int on only one side
     * would shift every value that follows it in the parcel.
     */
    public long insertDate;
    /**
     * The Str fields are separate strings kept next to rqHx, rqAppliances, rqBasicSupport,
     * rqPrice, rqArea, rqBuyPurpose and rqPropertyUse. Setting one side never updates the other.
     */
    public String rqHxStr;//签约户型
    public String rqAppliancesStr;//家用电器
    public String rqBasicSupportStr;//基础设施
    public String rqPriceStr;//签约价格
    public String rqAreaStr;//签约面积
    public String rqBuyPurpose;// 购房用途
    public String rqPropertyUse;// 物业用途
    public String rqBuyPurposeStr;// 购房用途
    public String rqPropertyUseStr;// 物业用途

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public int getRqType() {
        return rqType;
    }

    public void setRqType(int rqType) {
        this.rqType = rqType;
    }

    public String getCityCode() {
        return cityCode;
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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getRqCscqpqName() {
        return rqCscqpqName;
    }

    public void setRqCscqpqName(String rqCscqpqName) {
        this.rqCscqpqName = rqCscqpqName;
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

    public String getRqBasicSupport() {
        return rqBasicSupport;
    }

    public void setRqBasicSupport(String rqBasicSupport) {
        this.rqBasicSupport = rqBasicSupport;
    }

    public String getRqAppliances() {
        return rqAppliances;
    }

    public void setRqAppliances(String rqAppliances) {
        this.rqAppliances = rqAppliances;
    }

    public int getRqPrice() {
        return rqPrice;
    }

    public void setRqPrice(int rqPrice) {
        this.rqPrice = rqPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public int getRqArea() {
        return rqArea;
    }

    public void setRqArea(int rqArea) {
        this.rqArea = rqArea;
    }

    public String getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
    }

    public String getMinArea() {
        return minArea;
    }

    public void setMinArea(String minArea) {
        this.minArea = minArea;
    }

    public String getRqHx() {
        return rqHx;
    }

    public void setRqHx(String rqHx) {
        this.rqHx = rqHx;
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

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public String getRqHxStr() {
        return rqHxStr;
    }

    public void setRqHxStr(String rqHxStr) {
        this.rqHxStr = rqHxStr;
    }

    public String getRqAppliancesStr() {
        return rqAppliancesStr;
    }

    public void setRqAppliancesStr(String rqAppliancesStr) {
        this.rqAppliancesStr = rqAppliancesStr;
    }

    public String getRqBasicSupportStr() {
        return rqBasicSupportStr;
    }

    public void setRqBasicSupportStr(String rqBasicSupportStr) {
        this.rqBasicSupportStr = rqBasicSupportStr;
    }

    public String getRqPriceStr() {
        return rqPriceStr;
    }

    public void setRqPriceStr(String rqPriceStr) {
        this.rqPriceStr = rqPriceStr;
    }

    public String getRqAreaStr() {
        return rqAreaStr;
    }

    public void setRqAreaStr(String rqAreaStr) {
        this.rqAreaStr = rqAreaStr;
    }

    public String getRqBuyPurpose() {
        return rqBuyPurpose;
    }

    public void setRqBuyPurpose(String rqBuyPurpose) {
        this.rqBuyPurpose = rqBuyPurpose;
    }

    public String getRqPropertyUse() {
        return rqPropertyUse;
    }

    public void setRqPropertyUse(String rqPropertyUse) {
        this.rqPropertyUse = rqPropertyUse;
    }

    /**
     * Returns the same shared CREATOR instance that Android looks up by field name when it
     * unparcels this type.
     */
    public static Creator<DemandItemEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Leaves every string null and every number 0. An explicit no-arg constructor is needed
     * because declaring the Parcel constructor removes the implicit default one.
     */
    public DemandItemEntity() {
    }


    /**
     * createFromParcel passes the Parcel to the protected constructor. newArray only allocates an
     * array of the requested size, and every slot in it is null.
     */
    public static final Parcelable.Creator<DemandItemEntity> CREATOR = new Parcelable.Creator<DemandItemEntity>() {
        @Override
        public DemandItemEntity createFromParcel(Parcel source) {
            return new DemandItemEntity(source);
        }

        @Override
        public DemandItemEntity[] newArray(int size) {
            return new DemandItemEntity[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written, so no special content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 36 fields in declaration order: 31 strings, four ints (houseType, rqType,
     * rqPrice, rqArea) and one long (insertDate). This sequence is the wire format. For example,
     * if rqPrice were written after maxPrice here but still read before it, the reader would take
     * the wrong bytes for both, and every later field would be misread. A new field must therefore
     * be added at the same position in both places. flags is not used, and null strings come back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.houseType);
        dest.writeInt(this.rqType);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.areaCode);
        dest.writeString(this.areaName);
        dest.writeString(this.placeCode);
        dest.writeString(this.placeName);
        dest.writeString(this.rqCscqpqName);
        dest.writeString(this.lpId);
        dest.writeString(this.lpName);
        dest.writeString(this.rqBasicSupport);
        dest.writeString(this.rqAppliances);
        dest.writeInt(this.rqPrice);
        dest.writeString(this.maxPrice);
        dest.writeString(this.minPrice);
        dest.writeInt(this.rqArea);
        dest.writeString(this.maxArea);
        dest.writeString(this.minArea);
        dest.writeString(this.rqHx);
        dest.writeString(this.insertWorkerId);
        dest.writeString(this.insertWorkerName);
        dest.writeString(this.deptNumber);
        dest.writeString(this.deptName);
        dest.writeString(this.customerId);
        dest.writeLong(this.insertDate);
        dest.writeString(this.rqHxStr);
        dest.writeString(this.rqAppliancesStr);
        dest.writeString(this.rqBasicSupportStr);
        dest.writeString(this.rqPriceStr);
        dest.writeString(this.rqAreaStr);
        dest.writeString(this.rqBuyPurpose);
        dest.writeString(this.rqPropertyUse);
        dest.writeString(this.rqBuyPurposeStr);
        dest.writeString(this.rqPropertyUseStr);
    }

    /**
     * Mirrors writeToParcel with the same types in the same order. It is protected, so code
     * outside the package and subclasses creates instances through CREATOR.
     */
    protected DemandItemEntity(Parcel in) {
        this.id = in.readString();
        this.houseType = in.readInt();
        this.rqType = in.readInt();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.areaCode = in.readString();
        this.areaName = in.readString();
        this.placeCode = in.readString();
        this.placeName = in.readString();
        this.rqCscqpqName = in.readString();
        this.lpId = in.readString();
        this.lpName = in.readString();
        this.rqBasicSupport = in.readString();
        this.rqAppliances = in.readString();
        this.rqPrice = in.readInt();
        this.maxPrice = in.readString();
        this.minPrice = in.readString();
        this.rqArea = in.readInt();
        this.maxArea = in.readString();
        this.minArea = in.readString();
        this.rqHx = in.readString();
        this.insertWorkerId = in.readString();
        this.insertWorkerName = in.readString();
        this.deptNumber = in.readString();
        this.deptName = in.readString();
        this.customerId = in.readString();
        // This has to stay readLong to match writeLong. Reading an int here would misalign every
        // string that follows.
        this.insertDate = in.readLong();
        this.rqHxStr = in.readString();
        this.rqAppliancesStr = in.readString();
        this.rqBasicSupportStr = in.readString();
        this.rqPriceStr = in.readString();
        this.rqAreaStr = in.readString();
        this.rqBuyPurpose = in.readString();
        this.rqPropertyUse = in.readString();
        this.rqBuyPurposeStr = in.readString();
        this.rqPropertyUseStr = in.readString();
    }
}
