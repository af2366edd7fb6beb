package com.belrario.oa.xf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IsSystemBean implements Parcelable {

    public IsSystemBean() {
    }

    protected IsSystemBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<IsSystemBean> CREATOR = new Creator<IsSystemBean>() {
        @Override
        public IsSystemBean createFromParcel(Parcel source) {
            return new IsSystemBean(source);
        }

        @Override
        public IsSystemBean[] newArray(int size) {
            return new IsSystemBean[size];
        }
    };
}
