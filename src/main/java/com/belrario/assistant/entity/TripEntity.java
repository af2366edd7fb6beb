package com.belrario.assistant.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A schedule reminder in the assistant list, or a label row above a group of them.
 */
public class TripEntity implements Parcelable {
    private String id;
    private String title;
    private int status;
    private String showTime;
    private String insertTime;
    private boolean begin;
    private int hintType;
    private boolean label;
    private String labelStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public boolean isBegin() {
        return begin;
    }

    public void setBegin(boolean begin) {
        this.begin = begin;
    }

    public int getHintType() {
        return hintType;
    }

    public void setHintType(int hintType) {
        this.hintType = hintType;
    }

    public boolean isLabel() {
        return label;
    }

    public void setLabel(boolean label) {
        this.label = label;
    }

    public String getLabelStr() {
        return labelStr;
    }

    public void setLabelStr(String labelStr) {
        this.labelStr = labelStr;
    }

    public TripEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.status);
        dest.writeString(this.showTime);
        dest.writeString(this.insertTime);
        dest.writeByte(this.begin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hintType);
        dest.writeByte(this.label ? (byte) 1 : (byte) 0);
        dest.writeString(this.labelStr);
    }

    protected TripEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.status = in.readInt();
        this.showTime = in.readString();
        this.insertTime = in.readString();
        this.begin = in.readByte() != 0;
        this.hintType = in.readInt();
        this.label = in.readByte() != 0;
        this.labelStr = in.readString();
    }

    public static final Creator<TripEntity> CREATOR = new Creator<TripEntity>() {
        @Override
        public TripEntity createFromParcel(Parcel source) {
            return new TripEntity(source);
        }

        @Override
        public TripEntity[] newArray(int size) {
            return new TripEntity[size];
        }
    };
}
