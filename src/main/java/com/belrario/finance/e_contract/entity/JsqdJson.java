/*
 * Holds a free-text bz and a list of FurnitureInfo items, and parcels them as a string followed by
 * a typed list.
 */
package com.belrario.finance.e_contract.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *   功能：家私清单
 */
public class JsqdJson implements Parcelable {
    private String bz;
    private List<FurnitureInfo> jsqd;

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public List<FurnitureInfo> getJsqd() {
        return jsqd;
    }

    public void setJsqd(List<FurnitureInfo> jsqd) {
        this.jsqd = jsqd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bz);
        // writeTypedList writes the count and then each item without its class name, so reading
        // must use FurnitureInfo.CREATOR; a null list is written as -1 and read back as null.
        dest.writeTypedList(this.jsqd);
    }

    public JsqdJson() {
    }

    protected JsqdJson(Parcel in) {
        this.bz = in.readString();
        this.jsqd = in.createTypedArrayList(FurnitureInfo.CREATOR);
    }

    /**
     * Android finds this field by the exact name CREATOR when it rebuilds a JsqdJson from a
     * Parcel.
     */
    public static final Parcelable.Creator<JsqdJson> CREATOR = new Parcelable.Creator<JsqdJson>() {
        @Override
        public JsqdJson createFromParcel(Parcel source) {
            return new JsqdJson(source);
        }

        @Override
        public JsqdJson[] newArray(int size) {
            return new JsqdJson[size];
        }
    };
}
