/*
 * Keeps the community picked by search together with id and name pairs for dg, fh and lp, and lets
 * the set travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and the platform rebuilds the object
 * through CREATOR.
 */
package com.belrario.oa.deal.sfjsq.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrario.entity.SeachCommunity;

/**
 * 二手房下定实体类
 * 主要存放此二手房从搜索小区开始的信息判断
 */
public class EsfCjEntity implements Parcelable {

    /**
     * Parcelled with writeSerializable instead of field by field, so both the write and the cast
     * on read need SeachCommunity to implement Serializable.
     */
    private SeachCommunity mSeachCommunity;
    private String dgId;
    private String dgName;
    private String fhId;
    private String fhName;
    private String lpId;
    private String lpName;

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public SeachCommunity getSeachCommunity() {
        return mSeachCommunity;
    }

    public void setSeachCommunity(SeachCommunity seachCommunity) {
        mSeachCommunity = seachCommunity;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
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

    public EsfCjEntity() {
    }

    /**
     * Android finds this static field by name when unparcelling; createFromParcel hands the Parcel
     * to the protected constructor.
     */
    public static final Creator<EsfCjEntity> CREATOR = new Creator<EsfCjEntity>() {
        public EsfCjEntity createFromParcel(Parcel source) {
            return new EsfCjEntity(source);
        }

        public EsfCjEntity[] newArray(int size) {
            return new EsfCjEntity[size];
        }
    };

    /**
     * Zero states that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the format: mSeachCommunity, then dgId, dgName, fhId, fhName, lpId,
     * lpName. A new field must go at the same position here and in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.mSeachCommunity);
        dest.writeString(this.dgId);
        dest.writeString(this.dgName);
        dest.writeString(this.fhId);
        dest.writeString(this.fhName);
        dest.writeString(this.lpId);
        dest.writeString(this.lpName);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A mismatch between two String fields does
     * not fail; it silently swaps their values.
     */
    protected EsfCjEntity(Parcel in) {
        this.mSeachCommunity = (SeachCommunity) in.readSerializable();
        this.dgId = in.readString();
        this.dgName = in.readString();
        this.fhId = in.readString();
        this.fhName = in.readString();
        this.lpId = in.readString();
        this.lpName = in.readString();
    }
}
