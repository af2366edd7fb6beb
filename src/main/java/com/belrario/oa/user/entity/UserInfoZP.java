package com.belrario.oa.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoZP implements Parcelable {
    private String phone;
    private String headPic;
    private int sex;
    private String bankProvince;
    private String bankCity;
    private String bankName;
    private String bankValue;
    private String bankNumber;
    private String bankUseName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBankProvince() {
        return bankProvince;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankValue() {
        return bankValue;
    }

    public void setBankValue(String bankValue) {
        this.bankValue = bankValue;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankUseName() {
        return bankUseName;
    }

    public void setBankUseName(String bankUseName) {
        this.bankUseName = bankUseName;
    }

    public UserInfoZP() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.headPic);
        dest.writeInt(this.sex);
        dest.writeString(this.bankProvince);
        dest.writeString(this.bankCity);
        dest.writeString(this.bankName);
        dest.writeString(this.bankValue);
        dest.writeString(this.bankNumber);
        dest.writeString(this.bankUseName);
    }

    protected UserInfoZP(Parcel in) {
        this.phone = in.readString();
        this.headPic = in.readString();
        this.sex = in.readInt();
        this.bankProvince = in.readString();
        this.bankCity = in.readString();
        this.bankName = in.readString();
        this.bankValue = in.readString();
        this.bankNumber = in.readString();
        this.bankUseName = in.readString();
    }

    public static final Parcelable.Creator<UserInfoZP> CREATOR = new Parcelable.Creator<UserInfoZP>() {
        @Override
        public UserInfoZP createFromParcel(Parcel source) {
            return new UserInfoZP(source);
        }

        @Override
        public UserInfoZP[] newArray(int size) {
            return new UserInfoZP[size];
        }
    };
}
