package com.belrario.oa.xf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusBean implements Parcelable {

    public StatusBean() {
    }

    protected StatusBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<StatusBean> CREATOR = new Creator<StatusBean>() {
        @Override
        public StatusBean createFromParcel(Parcel source) {
            return new StatusBean(source);
        }

        @Override
        public StatusBean[] newArray(int size) {
            return new StatusBean[size];
        }
    };
}
