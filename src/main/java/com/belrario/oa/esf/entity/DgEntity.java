/*
 * Pairs dgId with dgName and carries the pair between Android components through Parcelable.
 * writeToParcel writes the two strings and the protected constructor reads them back in the same
 * order, so reordering either side swaps the id and the name. CREATOR is what Android calls to
 * rebuild an instance.
 */
package com.belrario.oa.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public  class DgEntity implements Parcelable{
    private String dgId;
    private String dgName;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dgId first, then dgName; the Parcel constructor depends on this order.
        dest.writeString(this.dgId);
        dest.writeString(this.dgName);
    }

    public DgEntity() {
    }

    /**
     * Either string may come back null if null was written.
     */
    protected DgEntity(Parcel in) {
        this.dgId = in.readString();
        this.dgName = in.readString();
    }

    public static final Parcelable.Creator<DgEntity> CREATOR = new Parcelable.Creator<DgEntity>() {
        @Override
        public DgEntity createFromParcel(Parcel source) {
            return new DgEntity(source);
        }

        @Override
        public DgEntity[] newArray(int size) {
            return new DgEntity[size];
        }
    };
}
