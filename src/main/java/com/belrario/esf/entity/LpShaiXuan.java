/*
 * Carries lpName, lpId, fhId, dgId and a houseTab int as a Parcelable, so a selected set of ids
 * can be passed between Android components. writeToParcel emits the four strings and then the int,
 * and the Parcel constructor used by CREATOR reads them back in that same order.
 */
package com.belrario.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 楼盘筛选
 */
public class LpShaiXuan implements Parcelable {

    private String lpName;
    private String lpId;
    private String fhId;
    private String dgId;
    /**
     * A primitive int, so it is 0 when never set.
     */
    private int houseTab;

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public int getHouseTab() {
        return houseTab;
    }

    public void setHouseTab(int houseTab) {
        this.houseTab = houseTab;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    /**
     * The order here must match the Parcel constructor. Because the first four values are all
     * strings, swapping two writeString calls would not fail; it would silently swap those ids on
     * the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lpName);
        dest.writeString(this.lpId);
        dest.writeString(this.fhId);
        dest.writeString(this.dgId);
        dest.writeInt(this.houseTab);
    }

    public LpShaiXuan() {
    }

    /**
     * Reads lpName, lpId, fhId, dgId, then houseTab, exactly as written.
     */
    protected LpShaiXuan(Parcel in) {
        this.lpName = in.readString();
        this.lpId = in.readString();
        this.fhId = in.readString();
        this.dgId = in.readString();
        this.houseTab = in.readInt();
    }

    public static final Creator<LpShaiXuan> CREATOR = new Creator<LpShaiXuan>() {
        @Override
        public LpShaiXuan createFromParcel(Parcel source) {
            return new LpShaiXuan(source);
        }

        @Override
        public LpShaiXuan[] newArray(int size) {
            return new LpShaiXuan[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
