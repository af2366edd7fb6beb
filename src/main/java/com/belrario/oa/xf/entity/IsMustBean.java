package com.belrario.oa.xf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IsMustBean implements Parcelable {

    public IsMustBean() {
    }

    protected IsMustBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<IsMustBean> CREATOR = new Creator<IsMustBean>() {
        @Override
        public IsMustBean createFromParcel(Parcel source) {
            return new IsMustBean(source);
        }

        @Override
        public IsMustBean[] newArray(int size) {
            return new IsMustBean[size];
        }
    };
}
