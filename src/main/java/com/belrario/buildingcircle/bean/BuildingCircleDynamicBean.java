/*
 * Holds one interaction record, a comment, a thumb-up or its withdrawal per the class comment. It
 * stores ids, type and state codes, target and publisher details, two timestamps and a summary of
 * the post it belongs to. It is an Android Parcelable: writeToParcel and the protected Parcel
 * constructor process the eighteen fields in the same order, and CREATOR rebuilds instances from a
 * Parcel. Every numeric field is a primitive, so an unset id, type or state is 0 and an unset time
 * is 0L rather than null.
 */
package com.belrario.buildingcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论 点赞 点赞撤销的实体类
 */

public class BuildingCircleDynamicBean implements Parcelable {
    private int id;//	微楼圈评论信息id
    private int lqInfoId;//	微楼圈信息id
    /**
     * The type codes are not interpreted anywhere in this class; they are stored and parceled as
     * plain ints.
     */
    private int type;//	微楼圈互动类型
    private String content;//	微楼圈评论内容
    private int targetInfoId;//	目标微楼圈互动信息id
    private String targetWorkerId;//	目标评论点赞人工号
    private String targetName;//	目标评论点赞人姓名
    private int state;//	微楼圈互动状态
    private String publisherWorkerId;//	微楼圈互动人工号
    private String publisherName;//	微楼圈互动人姓名
    private String publisherImg;//	微楼圈互动人头像
    private String publisherDeptName;//	微楼圈互动人部门名称
    private String publisherAreaName;//	微楼圈互动区域名称
    private long createTime;//	微楼圈评论创建时间
    private long updateTime;//	微楼圈评论更新时间
    /**
     * Kept separately from createTime and updateTime; nothing here formats one from the other, so
     * they can change independently.
     */
    private String timeStr;
    private String lqInfoContent;//	微楼圈信息内容
    private String lqInfoImg;//	微楼圈信息图片

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public int getTargetInfoId() {
        return targetInfoId;
    }

    public void setTargetInfoId(int targetInfoId) {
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

    public String getLqInfoContent() {
        return lqInfoContent;
    }

    public void setLqInfoContent(String lqInfoContent) {
        this.lqInfoContent = lqInfoContent;
    }

    public String getLqInfoImg() {
        return lqInfoImg;
    }

    public void setLqInfoImg(String lqInfoImg) {
        this.lqInfoImg = lqInfoImg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. The Parcel holds no
        // field names, so a mismatch puts values into the wrong fields or misreads everything
        // after it.
        dest.writeInt(this.id);
        dest.writeInt(this.lqInfoId);
        dest.writeInt(this.type);
        // writeString accepts null and readString returns it as null, so absent text survives the
        // round trip.
        dest.writeString(this.content);
        dest.writeInt(this.targetInfoId);
        dest.writeString(this.targetWorkerId);
        dest.writeString(this.targetName);
        dest.writeInt(this.state);
        dest.writeString(this.publisherWorkerId);
        dest.writeString(this.publisherName);
        dest.writeString(this.publisherImg);
        dest.writeString(this.publisherDeptName);
        dest.writeString(this.publisherAreaName);
        // The two times are written as 64-bit longs and must be read back with readLong; readInt
        // would consume only half of each.
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.timeStr);
        dest.writeString(this.lqInfoContent);
        dest.writeString(this.lqInfoImg);
    }

    public BuildingCircleDynamicBean() {
    }

    /**
     * Protected, so code outside the package and subclasses builds instances from a Parcel through
     * CREATOR.
     */
    protected BuildingCircleDynamicBean(Parcel in) {
        // Reads mirror the writes one for one: five ints interleaved with strings, then two longs,
        // then three strings.
        this.id = in.readInt();
        this.lqInfoId = in.readInt();
        this.type = in.readInt();
        this.content = in.readString();
        this.targetInfoId = in.readInt();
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
        this.lqInfoContent = in.readString();
        this.lqInfoImg = in.readString();
    }

    public static final Parcelable.Creator<BuildingCircleDynamicBean> CREATOR = new Parcelable.Creator<BuildingCircleDynamicBean>() {
        @Override
        public BuildingCircleDynamicBean createFromParcel(Parcel source) {
            // Called to unparcel one object; it just hands the Parcel to the protected
            // constructor.
            return new BuildingCircleDynamicBean(source);
        }

        @Override
        public BuildingCircleDynamicBean[] newArray(int size) {
            // Allocates an array of the requested length whose entries start as null.
            return new BuildingCircleDynamicBean[size];
        }
    };
}
