package com.belrario.buildingcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Agency state of a circle's estate; value 20 is the state in which the estate can be opened.
 */
public class ProxyStateBean implements Parcelable {

    private int value;
    private String name;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProxyStateBean() {
    }

    protected ProxyStateBean(Parcel in) {
        this.value = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
        dest.writeString(this.name);
    }

    public static final Creator<ProxyStateBean> CREATOR = new Creator<ProxyStateBean>() {
        @Override
        public ProxyStateBean createFromParcel(Parcel source) {
            return new ProxyStateBean(source);
        }

        @Override
        public ProxyStateBean[] newArray(int size) {
            return new ProxyStateBean[size];
        }
    };
}
