package com.ralravik.basicentity;

import android.os.Parcel;
import android.os.Parcelable;

public class BankOA implements Parcelable {

    private String text;
    private String value;

    public BankOA() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.value);
    }

    protected BankOA(Parcel in) {
        this.text = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<BankOA> CREATOR = new Parcelable.Creator<BankOA>() {
        @Override
        public BankOA createFromParcel(Parcel source) {
            return new BankOA(source);
        }

        @Override
        public BankOA[] newArray(int size) {
            return new BankOA[size];
        }
    };
}
