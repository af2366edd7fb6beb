/*
 * Holds one album entry and moves it between Android components as a Parcelable. The entry has
 * worker, camera, shop and reference fields, a creation time, a data type and value, and a
 * selection flag. writeToParcel and the Parcel constructor must list the fields in the same order,
 * because a parcel stores values by position, not by name; CREATOR ties the two together for the
 * framework.
 */
package com.taldaza.vedioinspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册 Bean
 */

public class AlbumFilesBean implements Parcelable {

    private String workerId;
    private long createDate;
    private String dataValue;
    private int cameraId;
    private int dataType;
    private String shopName;
    private String refId;
    /**
     * Selection flag, set through setSelected and read through isSelected; it travels through the
     * parcel along with the data fields.
     */
    private boolean isSelected;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.workerId);
        dest.writeLong(this.createDate);
        dest.writeString(this.dataValue);
        dest.writeInt(this.cameraId);
        dest.writeInt(this.dataType);
        dest.writeString(this.shopName);
        dest.writeString(this.refId);
        // Stored as one byte, 1 for true and 0 for false; the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public AlbumFilesBean() {
    }

    /**
     * Reads back in writeToParcel's order: string, long, string, int, int, string, string, byte.
     * Any mismatch makes every later read take another field's bytes.
     */
    protected AlbumFilesBean(Parcel in) {
        this.workerId = in.readString();
        this.createDate = in.readLong();
        this.dataValue = in.readString();
        this.cameraId = in.readInt();
        this.dataType = in.readInt();
        this.shopName = in.readString();
        this.refId = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AlbumFilesBean> CREATOR = new Parcelable.Creator<AlbumFilesBean>() {
        public AlbumFilesBean createFromParcel(Parcel source) {
            return new AlbumFilesBean(source);
        }

        public AlbumFilesBean[] newArray(int size) {
            return new AlbumFilesBean[size];
        }
    };
}
