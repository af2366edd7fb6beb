/*
 * Holds a description string and a status string and makes them Parcelable so Android can pass
 * them between components; writeToParcel writes describe then status, and the Parcel constructor
 * reads them back in that order.
 */
package com.belrario.finance.e_contract.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyContractTabBean implements Parcelable {

    private String describe;
    private String status;

    /**
     * Read order must match writeToParcel; swapping the two reads would put each value in the
     * other field.
     */
    protected MyContractTabBean(Parcel in) {
        describe = in.readString();
        status = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<MyContractTabBean> CREATOR = new Creator<MyContractTabBean>() {
        @Override
        public MyContractTabBean createFromParcel(Parcel in) {
            return new MyContractTabBean(in);
        }

        @Override
        public MyContractTabBean[] newArray(int size) {
            return new MyContractTabBean[size];
        }
    };

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MyContractTabBean() {
    }

    public MyContractTabBean(String describe, String status) {
        this.describe = describe;
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(describe);
        dest.writeString(status);
    }
}
