package com.belrario.finance.e_contract.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：家私（名称、品牌、数量）
 */
public class FurnitureInfo implements Parcelable {
    private String name;
    private String brand;
    private int num;

    public FurnitureInfo() {
    }

    public FurnitureInfo(String name, String brand, int num) {
        this.name = name;
        this.brand = brand;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.brand);
        dest.writeInt(this.num);
    }

    protected FurnitureInfo(Parcel in) {
        this.name = in.readString();
        this.brand = in.readString();
        this.num = in.readInt();
    }

    public static final Parcelable.Creator<FurnitureInfo> CREATOR = new Parcelable.Creator<FurnitureInfo>() {
        @Override
        public FurnitureInfo createFromParcel(Parcel source) {
            return new FurnitureInfo(source);
        }

        @Override
        public FurnitureInfo[] newArray(int size) {
            return new FurnitureInfo[size];
        }
    };
}
