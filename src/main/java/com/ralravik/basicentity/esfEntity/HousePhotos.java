package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Describes one house photo: several paths and a thumbnail URL, a source type, album child and
 * type values, and progress and uploaded-size fields that hold upload state. All fields are read
 * and written through plain accessors.
 */
public class HousePhotos implements Serializable {//房源图片
    /**
     * A String id here, unlike the int id in AlbumListBean.
     */
    private String id;
    private boolean cover;//是否为封面
    private String photoPath;
    private String syPhotoPath;//实勘图片路径
    private String syPhFull;//实勘全路径
    private String thumbnail_URL;
    private String parentTypeName;//父级类型名称
    /**
     * Starts at 0 for a new instance, so an unset photo falls into the local case.
     */
    private int srcType = 0;//默认0(本地)，1(网络)，2（拍照的图片），3（水印后的拍照图片）
    private int child;
    private int type;//类型
    /**
     * Plain int with no bounds check here.
     */
    private int progress;//进度
    /**
     * A long so large sizes do not overflow an int, and it starts at 0.
     */
    private long uploadSize;//当前 已 上传文件大小

    public String getSyPhotoPath() {
        return syPhotoPath;
    }

    public void setSyPhotoPath(String syPhotoPath) {
        this.syPhotoPath = syPhotoPath;
    }

    public String getSyPhFull() {
        return syPhFull;
    }

    public void setSyPhFull(String syPhFull) {
        this.syPhFull = syPhFull;
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public void setParentTypeName(String parentTypeName) {
        this.parentTypeName = parentTypeName;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Boolean getter uses the is prefix, so the bean property is cover.
     */
    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * Accessor names keep the underscore from the field name thumbnail_URL.
     */
    public String getThumbnail_URL() {
        return thumbnail_URL;
    }

    public void setThumbnail_URL(String thumbnail_URL) {
        this.thumbnail_URL = thumbnail_URL;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public long getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }

    @Override
    public String toString() {
        // Leaves out syPhotoPath, syPhFull and child, so log lines built from it do not show those
        // values.
        return "HousePhotos{" +
                "id='" + id + '\'' +
                ", cover=" + cover +
                ", photoPath='" + photoPath + '\'' +
                ", thumbnail_URL='" + thumbnail_URL + '\'' +
                ", srcType=" + srcType +
                ", progress=" + progress +
                ", uploadSize=" + uploadSize +
                ", type=" + type +
                ", parentTypeName='" + parentTypeName + '\'' +
                '}';
    }
}
