/*
 * Parcelable pair of counters, unreadNewsCount and newLqCount. writeToParcel sends them as two
 * ints, the Parcel constructor reads them back in the same order, and CREATOR exposes that
 * constructor.
 */
package com.belrario.buildingcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LqNewCountBean implements Parcelable {

    private int unreadNewsCount;
    private int newLqCount;

    public LqNewCountBean() {
    }

    public int getUnreadNewsCount() {
        return unreadNewsCount;
    }

    public void setUnreadNewsCount(int unreadNewsCount) {
        this.unreadNewsCount = unreadNewsCount;
    }

    public int getNewLqCount() {
        return newLqCount;
    }

    public void setNewLqCount(int newLqCount) {
        this.newLqCount = newLqCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor: unreadNewsCount first, then newLqCount. Swapping one
        // side swaps the values; e.g. 3 and 5 would arrive as 5 and 3.
        dest.writeInt(this.unreadNewsCount);
        dest.writeInt(this.newLqCount);
    }

    protected LqNewCountBean(Parcel in) {
        this.unreadNewsCount = in.readInt();
        this.newLqCount = in.readInt();
    }

    public static final Creator<LqNewCountBean> CREATOR = new Creator<LqNewCountBean>() {
        @Override
        public LqNewCountBean createFromParcel(Parcel source) {
            return new LqNewCountBean(source);
        }

        @Override
        public LqNewCountBean[] newArray(int size) {
            return new LqNewCountBean[size];
        }
    };
}
