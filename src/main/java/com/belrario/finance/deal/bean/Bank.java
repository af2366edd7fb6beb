/*
 * Carries a bank's name and ID, and can travel between Android components inside a Parcel.
 */
package com.belrario.finance.deal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank implements Parcelable {

    /**
     * Android uses this creator to rebuild a Bank from a Parcel and to allocate typed arrays; it
     * hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<Bank> CREATOR = new Parcelable.Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel source) {
            return new Bank(source);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    private String bankName;
    private String bankId;


    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankName);
        dest.writeString(this.bankId);
    }

    public Bank() {
    }

    protected Bank(Parcel in) {
        this.bankName = in.readString();
        this.bankId = in.readString();
    }
}
