/*
 * Parcelable holder of four public strings. CREATOR rebuilds it through the protected Parcel
 * constructor, and the empty constructor leaves every field null.
 */
package com.belrario.finance.ereceipt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OddNumberEntity implements Parcelable {

    public String gzdh;//挂账单号
    public String wymc;//物业名称
    public String cjlx;//1、常规收费 2、预付款 3、质保金 4、关闭
    public String cjlxZl;
    public static final Creator<OddNumberEntity> CREATOR = new Creator<OddNumberEntity>() {
        @Override
        public OddNumberEntity createFromParcel(Parcel source) {
            return new OddNumberEntity(source);
        }

        @Override
        public OddNumberEntity[] newArray(int size) {
            return new OddNumberEntity[size];
        }
    };

    public OddNumberEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them (gzdh, wymc, cjlx, cjlxZl).
     * Changing one side alone shifts values into the wrong fields.
     */
    protected OddNumberEntity(Parcel in) {
        this.gzdh = in.readString();
        this.wymc = in.readString();
        this.cjlx = in.readString();
        this.cjlxZl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gzdh);
        dest.writeString(this.wymc);
        dest.writeString(this.cjlx);
        dest.writeString(this.cjlxZl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
