/*
 * Carries one house listing together with its appointment details. It has ids, name and address
 * text, the room, hall and toilet counts, area, price, cover image, an intent flag, times and the
 * booking worker's name. It travels between Android components as a Parcelable. writeToParcel
 * writes 21 values of mixed types (int, String, float, long). The protected Parcel constructor,
 * called through CREATOR, must read the same types in the same order. Any field added or removed
 * has to change in both places at the same position.
 */
package com.belrario.oa.dial_400.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessInfoBean implements Parcelable {

    /**
     * Android finds CREATOR by name when it rebuilds the bean. createFromParcel delegates to the
     * protected Parcel constructor. newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<BusinessInfoBean> CREATOR = new Parcelable.Creator<BusinessInfoBean>() {
        @Override
        public BusinessInfoBean createFromParcel(Parcel source) {
            return new BusinessInfoBean(source);
        }

        @Override
        public BusinessInfoBean[] newArray(int size) {
            return new BusinessInfoBean[size];
        }
    };
    // 信息id
    private int id;

    private int type;

    // 房源Id
    private int houseId;

    private int fhId;

    // 楼盘Id
    private int lpId;

    // 楼盘名称
    private String lpName;

    // 地址
    private String dgName;

    // 代估编码
    private String houseNumber;

    private int room;
    private int hall;
    private int toilet;

    // 面积
    private String buildArea;

    // 价格
    private float price;

    // 封面地址
    private String imgUrl;

    // 是否是意向房源
    private int intentHouse;// 1.是意向房源

    // 1.合作需求
    private int addType;


    // 预约开始时间
    private long lookStartTime;

    // 预约结束时间
    private long lookEndTime;

    // 预约人名字
    private String pkWorkerName;

    // 预约时间
    private long orderTime;

    // 租赁价格
    private int rentPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getFhId() {
        return fhId;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public int getLpId() {
        return lpId;
    }

    public void setLpId(int lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIntentHouse() {
        return intentHouse;
    }

    public void setIntentHouse(int intentHouse) {
        this.intentHouse = intentHouse;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public long getLookStartTime() {
        return lookStartTime;
    }

    public void setLookStartTime(long lookStartTime) {
        this.lookStartTime = lookStartTime;
    }

    public long getLookEndTime() {
        return lookEndTime;
    }

    public void setLookEndTime(long lookEndTime) {
        this.lookEndTime = lookEndTime;
    }

    public String getPkWorkerName() {
        return pkWorkerName;
    }

    public void setPkWorkerName(String pkWorkerName) {
        this.pkWorkerName = pkWorkerName;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public int getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(int rentPrice) {
        this.rentPrice = rentPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.houseId);
        dest.writeInt(this.fhId);
        dest.writeInt(this.lpId);
        dest.writeString(this.lpName);
        dest.writeString(this.dgName);
        dest.writeString(this.houseNumber);
        dest.writeInt(this.room);
        dest.writeInt(this.hall);
        dest.writeInt(this.toilet);
        dest.writeString(this.buildArea);
        dest.writeFloat(this.price);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.intentHouse);
        dest.writeInt(this.addType);
        dest.writeLong(this.lookStartTime);
        dest.writeLong(this.lookEndTime);
        dest.writeString(this.pkWorkerName);
        dest.writeLong(this.orderTime);
        dest.writeInt(this.rentPrice);
    }

    /**
     * Leaves every number at 0 and every String at null, so a bean built here and filled only
     * partly by setters still parcels cleanly.
     */
    public BusinessInfoBean() {
    }

    /**
     * Mirrors writeToParcel field by field. For example, the 13th read is readFloat for price,
     * matching the 13th write, writeFloat.
     */
    protected BusinessInfoBean(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.houseId = in.readInt();
        this.fhId = in.readInt();
        this.lpId = in.readInt();
        this.lpName = in.readString();
        this.dgName = in.readString();
        this.houseNumber = in.readString();
        this.room = in.readInt();
        this.hall = in.readInt();
        this.toilet = in.readInt();
        this.buildArea = in.readString();
        this.price = in.readFloat();
        this.imgUrl = in.readString();
        this.intentHouse = in.readInt();
        this.addType = in.readInt();
        this.lookStartTime = in.readLong();
        this.lookEndTime = in.readLong();
        this.pkWorkerName = in.readString();
        this.orderTime = in.readLong();
        this.rentPrice = in.readInt();
    }
}
