package com.belrario.oa.xf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FieldTypeBean implements Parcelable {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public FieldTypeBean() {
    }

    protected FieldTypeBean(Parcel in) {
        this.value = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }

    public static final Creator<FieldTypeBean> CREATOR = new Creator<FieldTypeBean>() {
        @Override
        public FieldTypeBean createFromParcel(Parcel source) {
            return new FieldTypeBean(source);
        }

        @Override
        public FieldTypeBean[] newArray(int size) {
            return new FieldTypeBean[size];
        }
    };
}
