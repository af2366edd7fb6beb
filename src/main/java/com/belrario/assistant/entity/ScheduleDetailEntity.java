package com.belrario.assistant.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A schedule as the assistant services return it; times are "yyyy-MM-dd HH:mm:ss".
 */
public class ScheduleDetailEntity implements Parcelable {
    private String id;
    private String title;
    private String beginTime;
    private String endTime;
    private String content;
    private String workerId;
    private String workerName;
    private int hintType;
    private boolean allDay;
    private boolean begin;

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

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getHintType() {
        return hintType;
    }

    public void setHintType(int hintType) {
        this.hintType = hintType;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public boolean isBegin() {
        return begin;
    }

    public void setBegin(boolean begin) {
        this.begin = begin;
    }

    public ScheduleDetailEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.content);
        dest.writeString(this.workerId);
        dest.writeString(this.workerName);
        dest.writeInt(this.hintType);
        dest.writeByte(this.allDay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.begin ? (byte) 1 : (byte) 0);
    }

    protected ScheduleDetailEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.content = in.readString();
        this.workerId = in.readString();
        this.workerName = in.readString();
        this.hintType = in.readInt();
        this.allDay = in.readByte() != 0;
        this.begin = in.readByte() != 0;
    }

    public static final Creator<ScheduleDetailEntity> CREATOR = new Creator<ScheduleDetailEntity>() {
        @Override
        public ScheduleDetailEntity createFromParcel(Parcel source) {
            return new ScheduleDetailEntity(source);
        }

        @Override
        public ScheduleDetailEntity[] newArray(int size) {
            return new ScheduleDetailEntity[size];
        }
    };
}
