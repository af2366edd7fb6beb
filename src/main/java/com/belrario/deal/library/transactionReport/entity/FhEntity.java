/*
 * Describes one room unit: two id strings, a display name, indoor and building area, and a unit
 * code, all kept as text without parsing. It is Parcelable so it can be passed between Android
 * components, with a write method and a read constructor that handle the six fields by position.
 */
package com.belrario.deal.library.transactionReport.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FhEntity implements Parcelable {
    private String fhId;//房号id
    private String fhName;//房号name
    private String id;//id
    private String indoorArea;//室内面积
    /**
     * Areas are held as strings, so any numeric comparison or sum needs parsing by the caller, and
     * an empty or null value is passed through as is.
     */
    private String buildArea;//建筑面积
    private String name;//房号编号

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndoorArea() {
        return indoorArea;
    }

    public void setIndoorArea(String indoorArea) {
        this.indoorArea = indoorArea;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fhId);
        dest.writeString(this.fhName);
        dest.writeString(this.id);
        dest.writeString(this.indoorArea);
        dest.writeString(this.buildArea);
        dest.writeString(this.name);
    }

    public FhEntity() {
    }

    /**
     * Rebuilds the six strings in write order, so the first value read is fhId and the last is
     * name.
     */
    protected FhEntity(Parcel in) {
        this.fhId = in.readString();
        this.fhName = in.readString();
        this.id = in.readString();
        this.indoorArea = in.readString();
        this.buildArea = in.readString();
        this.name = in.readString();
    }

    /**
     * Parcelable hook that rebuilds instances through the positional constructor and allocates
     * arrays of the requested size.
     */
    public static final Creator<FhEntity> CREATOR = new Creator<FhEntity>() {
        @Override
        public FhEntity createFromParcel(Parcel source) {
            return new FhEntity(source);
        }

        @Override
        public FhEntity[] newArray(int size) {
            return new FhEntity[size];
        }
    };
}
