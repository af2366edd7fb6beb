/*
 * Parcelable record of one interaction item, holding its ids, type and state codes, text content,
 * target and publisher details, and create/update times plus a display time string. writeToParcel
 * and the Parcel constructor are a matched pair: fields go out and come back in one fixed order.
 * The CREATOR field hands that constructor to the platform when an instance is rebuilt from a
 * Parcel. The public no-arg constructor and the setters fill instances built in code.
 */
package com.belrario.buildingcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LqInteractionBean implements Parcelable {

    private String id;
    private int lqInfoId;
    private int type;
    private String content;
    /**
     * Boxed so it can be null when there is no target. It is the only field written with
     * writeValue.
     */
    private Integer targetInfoId;
    private String targetWorkerId;
    private String targetName;
    private int state;
    private String publisherWorkerId;
    private String publisherName;
    private String publisherImg;
    private String publisherDeptName;
    private String publisherAreaName;
    private long createTime;
    private long updateTime;
    /**
     * Filled by callers; it is not derived from createTime or updateTime here.
     */
    private String timeStr;

    /**
     * Leaves the strings and targetInfoId null and the other numbers 0.
     */
    public LqInteractionBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLqInfoId() {
        return lqInfoId;
    }

    public void setLqInfoId(int lqInfoId) {
        this.lqInfoId = lqInfoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTargetInfoId() {
        return targetInfoId;
    }

    public void setTargetInfoId(Integer targetInfoId) {
        this.targetInfoId = targetInfoId;
    }

    public String getTargetWorkerId() {
        return targetWorkerId;
    }

    public void setTargetWorkerId(String targetWorkerId) {
        this.targetWorkerId = targetWorkerId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPublisherWorkerId() {
        return publisherWorkerId;
    }

    public void setPublisherWorkerId(String publisherWorkerId) {
        this.publisherWorkerId = publisherWorkerId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherImg() {
        return publisherImg;
    }

    public void setPublisherImg(String publisherImg) {
        this.publisherImg = publisherImg;
    }

    public String getPublisherDeptName() {
        return publisherDeptName;
    }

    public void setPublisherDeptName(String publisherDeptName) {
        this.publisherDeptName = publisherDeptName;
    }

    public String getPublisherAreaName() {
        return publisherAreaName;
    }

    public void setPublisherAreaName(String publisherAreaName) {
        this.publisherAreaName = publisherAreaName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parceled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in LqInteractionBean(Parcel). writeString
        // accepts null, and null is read back as null.
        dest.writeString(this.id);
        dest.writeInt(this.lqInfoId);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        // writeValue tags the value with its type, so both null and a boxed Integer round-trip.
        // writeInt would unbox and throw NullPointerException on null.
        dest.writeValue(this.targetInfoId);
        dest.writeString(this.targetWorkerId);
        dest.writeString(this.targetName);
        dest.writeInt(this.state);
        dest.writeString(this.publisherWorkerId);
        dest.writeString(this.publisherName);
        dest.writeString(this.publisherImg);
        dest.writeString(this.publisherDeptName);
        dest.writeString(this.publisherAreaName);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.timeStr);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. A field added or moved on
     * one side only shifts every later read; e.g. inserting a writeInt before content would make
     * content read the int's bytes.
     */
    protected LqInteractionBean(Parcel in) {
        this.id = in.readString();
        this.lqInfoId = in.readInt();
        this.type = in.readInt();
        this.content = in.readString();
        // The class loader argument lets readValue resolve the tagged type, and the cast yields
        // null when null was written.
        this.targetInfoId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.targetWorkerId = in.readString();
        this.targetName = in.readString();
        this.state = in.readInt();
        this.publisherWorkerId = in.readString();
        this.publisherName = in.readString();
        this.publisherImg = in.readString();
        this.publisherDeptName = in.readString();
        this.publisherAreaName = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.timeStr = in.readString();
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when unparceling,
     * so renaming or removing it breaks reading.
     */
    public static final Creator<LqInteractionBean> CREATOR = new Creator<LqInteractionBean>() {
        @Override
        public LqInteractionBean createFromParcel(Parcel source) {
            return new LqInteractionBean(source);
        }

        @Override
        public LqInteractionBean[] newArray(int size) {
            // Returns an array of nulls sized for the platform to fill.
            return new LqInteractionBean[size];
        }
    };
}
