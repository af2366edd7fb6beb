/*
 * Holds a validation outcome as a pass flag and a message, and is Parcelable. writeToParcel writes
 * the flag as a byte and then the message, and the Parcel constructor reads them back in that same
 * order.
 */
package com.belrario.finance.e_contract.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidateIdcardBean implements Parcelable {

    private boolean pass;
    private String msg;

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // True is written as byte 1 and false as byte 0.
        dest.writeByte(this.pass ? (byte) 1 : (byte) 0);
        dest.writeString(this.msg);
    }

    public ValidateIdcardBean() {
    }

    protected ValidateIdcardBean(Parcel in) {
        // The flag must be read first because it was written first; any nonzero byte becomes true.
        this.pass = in.readByte() != 0;
        this.msg = in.readString();
    }

    public static final Creator<ValidateIdcardBean> CREATOR = new Creator<ValidateIdcardBean>() {
        @Override
        public ValidateIdcardBean createFromParcel(Parcel source) {
            return new ValidateIdcardBean(source);
        }

        @Override
        public ValidateIdcardBean[] newArray(int size) {
            return new ValidateIdcardBean[size];
        }
    };
}
