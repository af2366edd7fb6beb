/*
 * Parcelable pair of a phone number string and a nullable Integer type, used as the element type
 * of CustomerEntity's phone list.
 */
package com.belrario.deal.library.transactionReport.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerTelEntity implements Parcelable {
    private Integer type;
    private String no;//号码

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type slot uses writeValue so that a null type survives the parcel; it must stay
        // first because the reader reads it first.
        dest.writeValue(this.type);
        dest.writeString(this.no);
    }

    public CustomerTelEntity() {
    }

    protected CustomerTelEntity(Parcel in) {
        // Reads back in write order: the boxed type (cast from readValue, null if null was
        // written) and then the number.
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.no = in.readString();
    }

    public static final Creator<CustomerTelEntity> CREATOR = new Creator<CustomerTelEntity>() {
        @Override
        public CustomerTelEntity createFromParcel(Parcel source) {
            return new CustomerTelEntity(source);
        }

        @Override
        public CustomerTelEntity[] newArray(int size) {
            return new CustomerTelEntity[size];
        }
    };
}
