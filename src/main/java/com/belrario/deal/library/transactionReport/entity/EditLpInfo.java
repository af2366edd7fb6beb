/*
 * Bundles six display strings for an edit screen: a record id, city, building, order method, room
 * and a cjj value. It can be built all at once or field by field, and is passed between Android
 * components as a Parcelable.
 */
package com.belrario.deal.library.transactionReport.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EditLpInfo implements Parcelable {
    private String cjId;
    private String cityName;//城市name
    private String lpName;//楼盘name
    private String dgName;//订购方式
    private String fhName;
    private String cjj;

    /**
     * All six parameters are Strings, so passing two of them in the wrong order still compiles and
     * silently stores values in the wrong fields; the assignments follow parameter order exactly.
     */
    public EditLpInfo(String cjId, String cityName, String lpName, String dgName, String fhName, String cjj) {
        this.cjId = cjId;
        this.cityName = cityName;
        this.lpName = lpName;
        this.dgName = dgName;
        this.fhName = fhName;
        this.cjj = cjj;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public String getFhName() {
        return fhName;
    }

    public void setFhName(String fhName) {
        this.fhName = fhName;
    }

    public String getCjj() {
        return cjj;
    }

    public void setCjj(String cjj) {
        this.cjj = cjj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order; the Parcel constructor below reads them back in
        // that same order, and the two lists must change together.
        dest.writeString(this.cjId);
        dest.writeString(this.cityName);
        dest.writeString(this.lpName);
        dest.writeString(this.dgName);
        dest.writeString(this.fhName);
        dest.writeString(this.cjj);
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public EditLpInfo() {
    }

    /**
     * Reads positionally: the first string becomes cjId, the second cityName, and so on through
     * cjj.
     */
    protected EditLpInfo(Parcel in) {
        this.cjId = in.readString();
        this.cityName = in.readString();
        this.lpName = in.readString();
        this.dgName = in.readString();
        this.fhName = in.readString();
        this.cjj = in.readString();
    }

    /**
     * Required by Parcelable; it rebuilds instances through the positional constructor and
     * allocates arrays of the requested size.
     */
    public static final Creator<EditLpInfo> CREATOR = new Creator<EditLpInfo>() {
        @Override
        public EditLpInfo createFromParcel(Parcel source) {
            return new EditLpInfo(source);
        }

        @Override
        public EditLpInfo[] newArray(int size) {
            return new EditLpInfo[size];
        }
    };
}
