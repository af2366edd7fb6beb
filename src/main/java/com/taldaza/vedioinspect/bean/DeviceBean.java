/*
 * Describes one camera device and passes it between Android components as a Parcelable. The device
 * has shop, name and id fields, live and snapshot addresses, an online flag and a data value. Its
 * eight fields are written and read back in one fixed order, so the two lists must change
 * together.
 */
package com.taldaza.vedioinspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息
 */

public class DeviceBean implements Parcelable {

    private String shopNumber;
    private String cameraName;
    /**
     * dataValue is an int here, while AlbumFilesBean keeps a String of the same name; the two are
     * not converted into each other.
     */
    private int dataValue;
    /**
     * cameraId is a String here but an int in AlbumFilesBean and CameraAttentionBean, so matching
     * a device to those records needs a conversion.
     */
    private String cameraId;
    private String shopName;
    private String liveUrl;
    private String snapshotUrl;
    /**
     * Kept as an int and written with writeInt, so any value, not only 0 and 1, round-trips
     * unchanged.
     */
    private int isOnline;

    public String getShopNumber() {
        return shopNumber;
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getDataValue() {
        return dataValue;
    }

    public void setDataValue(int dataValue) {
        this.dataValue = dataValue;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopNumber);
        dest.writeString(this.cameraName);
        dest.writeInt(this.dataValue);
        dest.writeString(this.cameraId);
        dest.writeString(this.shopName);
        dest.writeString(this.liveUrl);
        dest.writeString(this.snapshotUrl);
        dest.writeInt(this.isOnline);
    }

    public DeviceBean() {
    }

    protected DeviceBean(Parcel in) {
        this.shopNumber = in.readString();
        this.cameraName = in.readString();
        this.dataValue = in.readInt();
        this.cameraId = in.readString();
        this.shopName = in.readString();
        this.liveUrl = in.readString();
        this.snapshotUrl = in.readString();
        this.isOnline = in.readInt();
    }

    /**
     * The framework finds this static field by name to rebuild instances. createFromParcel calls
     * the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<DeviceBean> CREATOR = new Parcelable.Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };
}
