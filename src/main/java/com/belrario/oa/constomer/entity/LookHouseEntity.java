/*
 * Holds one record as public fields with no accessors, and lets Android pass it between components
 * as a Parcelable. writeToParcel writes every field into a Parcel in declaration order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in the same order. Unlike
 * FollowItemEntity, the time values here are longs, not strings. Adding a field means writing and
 * reading it at the same spot in both methods.
 */
package com.belrario.oa.constomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LookHouseEntity implements Parcelable {
    /**
     * Fields are public, so any code may change them directly; nothing here checks their values.
     */
    public String id;
    public String customerId;
    public int hslId;
    public int type;
    public String fwContent;
    public int fwStatus;
    public String fwWorkerId;
    public String fwWorkerName;
    public String insertWorkerId;
    public String insertWorkerUUId;
    /**
     * These three longs go through writeLong and readLong; handling any of them as an int in
     * either method would misalign all later fields.
     */
    public long insertDate;
    public long updateDate;
    public long seeTime;
    public String seeDeptId;
    public String seeDeptName;
    public String seeWorkerId;
    public String seeWorkerName;
    public String lpId;
    public String dgId;
    public String fhId;
    public String houseName;
    public int houseType;
    public int saleType;
    public String purposeHouse;
    public String cname;
    public String cphone;
    public String sex;
    public String fromNet;
    public String autoId;


    @Override
    public int describeContents() {
        // Returns 0 because only strings, ints and longs are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout: 29 values with no names or tags, so the constructor
        // must read the same types in the same order.
        dest.writeString(this.id);
        dest.writeString(this.customerId);
        dest.writeInt(this.hslId);
        dest.writeInt(this.type);
        dest.writeString(this.fwContent);
        dest.writeInt(this.fwStatus);
        dest.writeString(this.fwWorkerId);
        dest.writeString(this.fwWorkerName);
        dest.writeString(this.insertWorkerId);
        dest.writeString(this.insertWorkerUUId);
        dest.writeLong(this.insertDate);
        dest.writeLong(this.updateDate);
        dest.writeLong(this.seeTime);
        dest.writeString(this.seeDeptId);
        dest.writeString(this.seeDeptName);
        dest.writeString(this.seeWorkerId);
        dest.writeString(this.seeWorkerName);
        dest.writeString(this.lpId);
        dest.writeString(this.dgId);
        dest.writeString(this.fhId);
        dest.writeString(this.houseName);
        dest.writeInt(this.houseType);
        dest.writeInt(this.saleType);
        dest.writeString(this.purposeHouse);
        dest.writeString(this.cname);
        dest.writeString(this.cphone);
        dest.writeString(this.sex);
        dest.writeString(this.fromNet);
        dest.writeString(this.autoId);
    }

    /**
     * Leaves strings null and numbers 0, for callers that assign the public fields directly.
     */
    public LookHouseEntity() {
    }

    protected LookHouseEntity(Parcel in) {
        // Reads exactly what writeToParcel wrote, in order; swapping, for example, the reads of
        // customerId and hslId would make each read consume the other's data and shift everything
        // after.
        this.id = in.readString();
        this.customerId = in.readString();
        this.hslId = in.readInt();
        this.type = in.readInt();
        this.fwContent = in.readString();
        this.fwStatus = in.readInt();
        this.fwWorkerId = in.readString();
        this.fwWorkerName = in.readString();
        this.insertWorkerId = in.readString();
        this.insertWorkerUUId = in.readString();
        this.insertDate = in.readLong();
        this.updateDate = in.readLong();
        this.seeTime = in.readLong();
        this.seeDeptId = in.readString();
        this.seeDeptName = in.readString();
        this.seeWorkerId = in.readString();
        this.seeWorkerName = in.readString();
        this.lpId = in.readString();
        this.dgId = in.readString();
        this.fhId = in.readString();
        this.houseName = in.readString();
        this.houseType = in.readInt();
        this.saleType = in.readInt();
        this.purposeHouse = in.readString();
        this.cname = in.readString();
        this.cphone = in.readString();
        this.sex = in.readString();
        this.fromNet = in.readString();
        this.autoId = in.readString();
    }

    /**
     * Android finds this by the exact name CREATOR, so it must stay public and static.
     */
    public static final Creator<LookHouseEntity> CREATOR = new Creator<LookHouseEntity>() {
        @Override
        public LookHouseEntity createFromParcel(Parcel source) {
            return new LookHouseEntity(source);
        }

        @Override
        public LookHouseEntity[] newArray(int size) {
            return new LookHouseEntity[size];
        }
    };
}
