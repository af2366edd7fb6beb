/*
 * Carries one second-hand house listing in public fields and makes it an Android Parcelable, so it
 * can be passed between components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types, because a Parcel carries no names. For
 * example, title comes third in both, not where it is declared. A new field has to be added at the
 * same position in each.
 */
package com.belrario.oa.client.activity.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ESFHouseItemBean implements Parcelable {
    public long id;// 二手房主表ID
    public long fhId;// 二手房子表ID
    public int room;
    public int hall;
    public float salePrice;
    public float buildArea;
    public String fitmentStr;
    public String tags;
    public String imageUrl;       // 房源图片链接
    public String title;          // 房源标题
    public String dicName;        // 小区名称
    public String addr;           // 小区地址
    public int disId;
    public int collectioned;           // 是否有收藏
    /**
     * Defaults to 2 only through the no-argument constructor; an instance rebuilt from a Parcel
     * takes whatever int was written.
     */
    public int houseType = 2;

    public ESFHouseItemBean() {
    }

    protected ESFHouseItemBean(Parcel in) {
        id = in.readLong();
        fhId = in.readLong();
        title = in.readString();
        room = in.readInt();
        hall = in.readInt();
        salePrice = in.readFloat();
        buildArea = in.readFloat();
        fitmentStr = in.readString();
        tags = in.readString();
        imageUrl = in.readString();
        disId = in.readInt();
        dicName = in.readString();
        addr = in.readString();
        collectioned = in.readInt();
        houseType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(fhId);
        dest.writeString(title);
        dest.writeInt(room);
        dest.writeInt(hall);
        dest.writeFloat(salePrice);
        dest.writeFloat(buildArea);
        dest.writeString(fitmentStr);
        dest.writeString(tags);
        dest.writeString(imageUrl);
        dest.writeInt(disId);
        dest.writeString(dicName);
        dest.writeString(addr);
        dest.writeInt(collectioned);
        dest.writeInt(houseType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances; newArray returns arrays whose slots
     * are all null.
     */
    public static final Creator<ESFHouseItemBean> CREATOR = new Creator<ESFHouseItemBean>() {
        @Override
        public ESFHouseItemBean createFromParcel(Parcel in) {
            return new ESFHouseItemBean(in);
        }

        @Override
        public ESFHouseItemBean[] newArray(int size) {
            return new ESFHouseItemBean[size];
        }
    };
}
