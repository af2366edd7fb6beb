/*
 * Pairs a dateTime string and a showTitle string with a list of TripEntity items and moves all
 * three through an Android Parcel. The two strings go first and the list last. The protected
 * constructor, called from CREATOR, reads them back in that same order.
 */
package com.belrario.assistant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RemindListByTimeEntity implements Parcelable {
    private String dateTime;
    private String showTitle;
    private List<TripEntity> list;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public List<TripEntity> getList() {
        return list;
    }

    public void setList(List<TripEntity> list) {
        this.list = list;
    }

    public RemindListByTimeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dateTime);
        dest.writeString(this.showTitle);
        // The list is written as a typed list, so each TripEntity is flattened with its own
        // writeToParcel and no class name is stored. Reading it back therefore needs
        // TripEntity.CREATOR rather than a class loader.
        dest.writeTypedList(this.list);
    }

    protected RemindListByTimeEntity(Parcel in) {
        this.dateTime = in.readString();
        this.showTitle = in.readString();
        this.list = in.createTypedArrayList(TripEntity.CREATOR);
    }

    public static final Creator<RemindListByTimeEntity> CREATOR = new Creator<RemindListByTimeEntity>() {
        @Override
        public RemindListByTimeEntity createFromParcel(Parcel source) {
            return new RemindListByTimeEntity(source);
        }

        @Override
        public RemindListByTimeEntity[] newArray(int size) {
            return new RemindListByTimeEntity[size];
        }
    };
}
