/*
 * Holds one record of string and int fields behind getters and setters, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the fields into a Parcel in a fixed
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order to build a new instance. A field added to the class must be written and read at the
 * same position in both methods, or each later value lands in the wrong field.
 */
package com.belrario.oa.constomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowItemEntity implements Parcelable {

    private String id;
    private String seeWorker;
    private String deptName;
    private String houseName;
    /**
     * Int fields start at 0 and cannot be null, so an unset value and an explicit 0 look the same
     * to callers.
     */
    private int isTop;
    private int houseType;
    private int saleType;
    private String fwContent;
    private String insertDate;
    private int type;
    private String workerName;
    private String fwWorkerName;
    private String seeTime;

    public String getFwWorkerName() {
        return fwWorkerName;
    }

    public void setFwWorkerName(String fwWorkerName) {
        this.fwWorkerName = fwWorkerName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeeWorker() {
        return seeWorker;
    }

    public void setSeeWorker(String seeWorker) {
        this.seeWorker = seeWorker;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getFwContent() {
        return fwContent;
    }

    public void setFwContent(String fwContent) {
        this.fwContent = fwContent;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    /**
     * Leaves strings null and ints 0, for callers that fill the object through the setters.
     */
    public FollowItemEntity() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints go into the Parcel, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: strings and ints are interleaved with no names or tags,
        // so the constructor must read the same types in exactly this sequence; a null string is
        // written as null and reads back as null.
        dest.writeString(this.id);
        dest.writeString(this.seeWorker);
        dest.writeString(this.deptName);
        dest.writeString(this.houseName);
        dest.writeInt(this.isTop);
        dest.writeInt(this.houseType);
        dest.writeInt(this.saleType);
        dest.writeString(this.fwContent);
        dest.writeString(this.insertDate);
        dest.writeInt(this.type);
        dest.writeString(this.workerName);
        dest.writeString(this.fwWorkerName);
        dest.writeString(this.seeTime);
    }

    /**
     * Mirrors writeToParcel step for step; reading an int where a string was written shifts every
     * following field.
     */
    protected FollowItemEntity(Parcel in) {
        this.id = in.readString();
        this.seeWorker = in.readString();
        this.deptName = in.readString();
        this.houseName = in.readString();
        this.isTop = in.readInt();
        this.houseType = in.readInt();
        this.saleType = in.readInt();
        this.fwContent = in.readString();
        this.insertDate = in.readString();
        this.type = in.readInt();
        this.workerName = in.readString();
        this.fwWorkerName = in.readString();
        this.seeTime = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR when unmarshalling, so it has to stay
     * public, static and named so.
     */
    public static final Creator<FollowItemEntity> CREATOR = new Creator<FollowItemEntity>() {
        @Override
        public FollowItemEntity createFromParcel(Parcel source) {
            return new FollowItemEntity(source);
        }

        @Override
        public FollowItemEntity[] newArray(int size) {
            // Returns an array of the given size filled with nulls, used when Android rebuilds a
            // typed array of these objects.
            return new FollowItemEntity[size];
        }
    };
}
