/*
 * Carries five strings, businessType, buttonName, buttonValue, cjId and htId, through an Android
 * Parcel. Callers fill it with the no-argument constructor and the setters. The framework rebuilds
 * copies through CREATOR, which calls the protected Parcel constructor. writeToParcel and that
 * constructor must handle the fields in the same order, because a Parcel holds values by position,
 * not by name.
 */
package com.belrario.assistant.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ParametersMap implements Parcelable{
    private String businessType;
    private String buttonName;
    private String buttonValue;
    private String cjId;
    private String htId;


    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonValue() {
        return buttonValue;
    }

    public void setButtonValue(String buttonValue) {
        this.buttonValue = buttonValue;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }

    public ParametersMap(){

    }

    @Override
    public int describeContents() {
        // Zero declares that none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.businessType);
        dest.writeString(this.buttonName);
        dest.writeString(this.buttonValue);
        dest.writeString(this.cjId);
        dest.writeString(this.htId);
    }

    protected ParametersMap(Parcel in) {
        // Must read in the exact order of writeToParcel. Swapping two lines would put values into
        // the wrong fields without any error, since all five are strings.
        this.businessType = in.readString();
        this.buttonName = in.readString();
        this.buttonValue = in.readString();
        this.cjId = in.readString();
        this.htId = in.readString();
    }

    public static final Creator<ParametersMap> CREATOR = new Creator<ParametersMap>() {
        @Override
        public ParametersMap createFromParcel(Parcel source) {
            return new ParametersMap(source);
        }

        @Override
        public ParametersMap[] newArray(int size) {
            return new ParametersMap[size];
        }
    };
}
