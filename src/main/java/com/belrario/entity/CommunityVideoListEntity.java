/*
 * Carries one video record between Android components as a Parcelable. The record holds a boxed
 * id, five strings and an int mute flag. writeToParcel flattens it, and CREATOR rebuilds it
 * through the Parcel constructor. A Parcel stores untagged values that are read back by position,
 * so the read sequence must mirror the write sequence exactly.
 */
package com.belrario.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频列表
 */


public class CommunityVideoListEntity implements Parcelable{
    /**
     * Boxed so it can stay null before a value is assigned; writeValue and readValue carry that
     * null across a Parcel, which writeLong could not.
     */
    private Long id;
    private String workerId; //用户id
    private String videoType; //视频类型
    private String videoName; //上传视频名字
    private String videoPath; //视频地址

    private String compressVideoPath; //压缩视频地址
    /**
     * Plain int with no range check; a fresh instance holds 0 until it is set.
     */
    private int isMute; //是否设置静音



    /**
     * Reached only through CREATOR. Reading a different kind of value than was written at a
     * position shifts every later field.
     */
    protected CommunityVideoListEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        workerId = in.readString();
        videoType = in.readString();
        videoName = in.readString();
        videoPath = in.readString();
        compressVideoPath = in.readString();
        isMute = in.readInt();

    }

    public CommunityVideoListEntity(Long id, String workerId, String videoType, String videoName, String videoPath, String compressVideoPath, int isMute) {
        this.id = id;
        this.workerId = workerId;
        this.videoType = videoType;
        this.videoName = videoName;
        this.videoPath = videoPath;
        this.compressVideoPath = compressVideoPath;
        this.isMute = isMute;
    }

    /**
     * Leaves the id and every string null, and isMute at 0.
     */
    public CommunityVideoListEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public String getCompressVideoPath() {
        return compressVideoPath;
    }

    public void setCompressVideoPath(String compressVideoPath) {
        this.compressVideoPath = compressVideoPath;
    }

    @Override
    public int describeContents() {
        // Returns zero because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Write order must match the Parcel constructor: the id, five strings, then the isMute int.
     * writeString and readString carry a null String through unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(workerId);
        dest.writeString(videoType);
        dest.writeString(videoName);
        dest.writeString(videoPath);
        dest.writeString(compressVideoPath);
        dest.writeInt(isMute);
    }

    /**
     * The platform finds this field by the name CREATOR when unparceling. newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Creator<CommunityVideoListEntity> CREATOR = new Creator<CommunityVideoListEntity>() {
        @Override
        public CommunityVideoListEntity createFromParcel(Parcel in) {
            return new CommunityVideoListEntity(in);
        }

        @Override
        public CommunityVideoListEntity[] newArray(int size) {
            return new CommunityVideoListEntity[size];
        }
    };
}
