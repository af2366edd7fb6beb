/*
 * Carries one house list item as public fields and makes it Parcelable so Android can pass it
 * between components. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order.
 */
package com.belrario.oa.client.activity.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ZFHouseItemBean  implements Parcelable {

    public int id;
    public long fhId;
    public String title;
    public int room;
    public int hall;
    public float salePrice;
    public float buildArea;
    public String fitmentStr;
    public String tags;
    public String frontUrl;
    public int disId;
    public String dicName;
    public String addr;
    public int collectioned;
    /**
     * Starts at 1 for beans built with the no-arg constructor; a bean rebuilt from a parcel takes
     * whatever value was written.
     */
    public int houseType = 1;


    public ZFHouseItemBean() {

    }

    /**
     * Each read must match writeToParcel in type and position; a new field must be added at the
     * same place in both, or later values are read from the wrong bytes.
     */
    protected ZFHouseItemBean(Parcel in) {
        id = in.readInt();
        fhId = in.readLong();
        title = in.readString();
        room = in.readInt();
        hall = in.readInt();
        salePrice = in.readFloat();
        buildArea = in.readFloat();
        fitmentStr = in.readString();
        tags = in.readString();
        frontUrl = in.readString();
        disId = in.readInt();
        dicName = in.readString();
        addr = in.readString();
        collectioned = in.readInt();
        houseType = in.readInt();
    }

    public static final Creator<ZFHouseItemBean> CREATOR = new Creator<ZFHouseItemBean>() {
        @Override
        public ZFHouseItemBean createFromParcel(Parcel in) {
            return new ZFHouseItemBean(in);
        }

        @Override
        public ZFHouseItemBean[] newArray(int size) {
            return new ZFHouseItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(fhId);
        dest.writeString(title);
        dest.writeInt(room);
        dest.writeInt(hall);
        dest.writeFloat(salePrice);
        dest.writeFloat(buildArea);
        dest.writeString(fitmentStr);
        dest.writeString(tags);
        dest.writeString(frontUrl);
        dest.writeInt(disId);
        dest.writeString(dicName);
        dest.writeString(addr);
        dest.writeInt(collectioned);
        dest.writeInt(houseType);
    }
}
