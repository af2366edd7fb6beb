/*
 * Pairs fhId with fhName and passes the pair between Android components as a Parcelable. Both
 * values are written as strings and read back in the same order by the protected constructor.
 * CREATOR is the hook Android uses to create instances from a Parcel.
 */
package com.belrario.oa.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public  class FhEntity implements Parcelable{
    private String fhId;
    private String fhName;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order fhId, then fhName must match the reads in the Parcel constructor.
        dest.writeString(this.fhId);
        dest.writeString(this.fhName);
    }

    public FhEntity() {
    }

    protected FhEntity(Parcel in) {
        this.fhId = in.readString();
        this.fhName = in.readString();
    }

    public static final Parcelable.Creator<FhEntity> CREATOR = new Parcelable.Creator<FhEntity>() {
        @Override
        public FhEntity createFromParcel(Parcel source) {
            return new FhEntity(source);
        }

        @Override
        public FhEntity[] newArray(int size) {
            // Slots start as null and are filled by the framework.
            return new FhEntity[size];
        }
    };
}
