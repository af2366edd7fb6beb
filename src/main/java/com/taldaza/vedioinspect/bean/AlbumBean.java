package com.taldaza.vedioinspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's captures of a shop in the album (JSON): the shop, the date text and its files.
 * selectAll is screen state for the "select all" toggle of the group.
 */
public class AlbumBean implements Parcelable {

    private String shopName;
    private String date;
    private List<AlbumFilesBean> files = new ArrayList<>();
    private boolean selectAll;

    public AlbumBean() {
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AlbumFilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<AlbumFilesBean> files) {
        this.files = files == null ? new ArrayList<AlbumFilesBean>() : files;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopName);
        dest.writeString(this.date);
        dest.writeTypedList(this.files);
        dest.writeByte(this.selectAll ? (byte) 1 : (byte) 0);
    }

    protected AlbumBean(Parcel in) {
        this.shopName = in.readString();
        this.date = in.readString();
        this.files = in.createTypedArrayList(AlbumFilesBean.CREATOR);
        this.selectAll = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AlbumBean> CREATOR = new Parcelable.Creator<AlbumBean>() {
        public AlbumBean createFromParcel(Parcel source) {
            return new AlbumBean(source);
        }

        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };
}
