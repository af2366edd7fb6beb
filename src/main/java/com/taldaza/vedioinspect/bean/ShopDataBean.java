/*
 * Pairs a shop's number and name with a list of DeviceBean items and makes the whole group
 * Parcelable. writeToParcel emits the two strings and then the list. The Parcel constructor reads
 * them back in that order, using DeviceBean.CREATOR to rebuild the elements.
 */
package com.taldaza.vedioinspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopDataBean implements Parcelable {
    private String shopNumber;
    private String shopName;
    private List<DeviceBean> device;

    public String getShopNumber() {
        return shopNumber;
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<DeviceBean> getDevice() {
        return device;
    }

    public void setDevice(List<DeviceBean> device) {
        this.device = device;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopNumber);
        dest.writeString(this.shopName);
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null, and an empty list comes back empty.
        dest.writeTypedList(this.device);
    }

    public ShopDataBean() {
    }

    protected ShopDataBean(Parcel in) {
        this.shopNumber = in.readString();
        this.shopName = in.readString();
        // The restored list is a new ArrayList rather than the instance that was written, so
        // changes to one do not affect the other.
        this.device = in.createTypedArrayList(DeviceBean.CREATOR);
    }

    public static final Parcelable.Creator<ShopDataBean> CREATOR = new Parcelable.Creator<ShopDataBean>() {
        @Override
        public ShopDataBean createFromParcel(Parcel source) {
            return new ShopDataBean(source);
        }

        @Override
        public ShopDataBean[] newArray(int size) {
            return new ShopDataBean[size];
        }
    };
}
