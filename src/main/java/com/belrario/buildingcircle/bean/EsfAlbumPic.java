/*
 * Serializable record for one album media entry, holding identifiers, audit fields, photo and
 * video paths, display strings and a PhotoTypeNew category. Data only passes in and out through
 * getter/setter pairs, and no method derives one field from another. The formatted date strings,
 * typeStr, type and photoType are each filled by whatever code builds the object, so they can
 * disagree if one is changed alone. Primitive numeric and boolean fields default to 0 or false, so
 * an unset id reads the same as id 0. toString renders the fields for logging.
 */
package com.belrario.buildingcircle.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping members changes it, and instances serialized before such a change no longer
 * deserialize.
 */
public class EsfAlbumPic implements Serializable{

    /**
     * Typed Object, so any value fits. When this class is Java-serialized, a value whose class is
     * not Serializable makes writing fail with NotSerializableException.
     */
    private Object attributes;

    private String createId;

    /**
     * Raw long timestamp. createDateShortStr and createDateLongStr are separate fields and are not
     * recomputed when this changes.
     */
    private long createDate;

    private String updateId;

    /**
     * Same rule as createDate: updateDateShortStr and updateDateLongStr are not kept in step with
     * this value.
     */
    private long updateDate;

    private String updateName;

    private long createName;

    private String createDeptName;

    /**
     * Primitive, so a missing id cannot be told apart from 0.
     */
    private long id;

    /**
     * Primitive long like id, so it reads 0 when unset.
     */
    private long fhId;

    /**
     * Numeric type code. Nothing in this class maps it to typeStr or photoType, so each must be
     * set by the caller.
     */
    private int type;

    private boolean cover;

    private String photoPath;

    private String syPhotoPath;

    private String typeChild;

    private   int status;

    private   String key;//文件名称
    private   String typeStr;//图片和户型 类型（中文）
    private   String fileName;//图片名称
    private   String createDateShortStr;//小时制创建日期
    private   String createDateLongStr;//全时制 日期
    private   String updateDateShortStr;//小时制 更新日期
    private   String updateDateLongStr;//全时制 更新日期

    /**
     * Same name as a field of EsfVedioEntity; no code here copies values between the two classes.
     */
    private   String syPhFull;

    /**
     * 是否是视频
     */
    private boolean isVedio = false;

    /**
     * 视频名称
     */
    private String videoName;

    /**
     * 视频地址
     */
    private String videoPath;

    /**
     * 视频首图
     */
    private String videoSyPath;

    /**
     * Null until set. toString prints neither this field nor vrUrl.
     */
    private PhotoTypeNew photoType;

    /**
     * vr 地址
     */
    private String vrUrl;

    public String getVrUrl() {
        return vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    public PhotoTypeNew getPhotoType() {
        return photoType;
    }

    public void setPhotoType(PhotoTypeNew photoType) {
        this.photoType = photoType;
    }

    /**
     * The field is named isVedio, so JavaBeans-style introspection sees this pair as property
     * vedio, while field-based mappers see isVedio. Both names reach the same value.
     */
    public boolean isVedio() {
        return isVedio;
    }

    /**
     * Writes isVedio. The field starts false from its initializer, so an entry built without
     * calling this reports false from isVedio().
     */
    public void setVedio(boolean vedio) {
        isVedio = vedio;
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

    public String getVideoSyPath() {
        return videoSyPath;
    }

    public void setVideoSyPath(String videoSyPath) {
        this.videoSyPath = videoSyPath;
    }

    public String getSyPhFull() {
        return syPhFull;
    }

    public void setSyPhFull(String syPhFull) {
        this.syPhFull = syPhFull;
    }

    public Object getAttributes() {
        return attributes;
    }

    public void setAttributes(Object attributes) {
        this.attributes = attributes;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public long getCreateName() {
        return createName;
    }

    public void setCreateName(long createName) {
        this.createName = createName;
    }

    public String getCreateDeptName() {
        return createDeptName;
    }

    public void setCreateDeptName(String createDeptName) {
        this.createDeptName = createDeptName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFhId() {
        return fhId;
    }

    public void setFhId(long fhId) {
        this.fhId = fhId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getSyPhotoPath() {
        return syPhotoPath;
    }

    public void setSyPhotoPath(String syPhotoPath) {
        this.syPhotoPath = syPhotoPath;
    }

    public String getTypeChild() {
        return typeChild;
    }

    public void setTypeChild(String typeChild) {
        this.typeChild = typeChild;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCreateDateShortStr() {
        return createDateShortStr;
    }

    public void setCreateDateShortStr(String createDateShortStr) {
        this.createDateShortStr = createDateShortStr;
    }

    public String getCreateDateLongStr() {
        return createDateLongStr;
    }

    public void setCreateDateLongStr(String createDateLongStr) {
        this.createDateLongStr = createDateLongStr;
    }

    public String getUpdateDateShortStr() {
        return updateDateShortStr;
    }

    public void setUpdateDateShortStr(String updateDateShortStr) {
        this.updateDateShortStr = updateDateShortStr;
    }

    public String getUpdateDateLongStr() {
        return updateDateLongStr;
    }

    public void setUpdateDateLongStr(String updateDateLongStr) {
        this.updateDateLongStr = updateDateLongStr;
    }

    @Override
    public String toString() {
        // Concatenates fields from attributes through videoSyPath in declaration order. A null
        // string prints as null inside the quotes, e.g. key='null'.
        return "EsfAlbumPic{" +
                "attributes=" + attributes +
                ", createId='" + createId + '\'' +
                ", createDate=" + createDate +
                ", updateId='" + updateId + '\'' +
                ", updateDate=" + updateDate +
                ", updateName='" + updateName + '\'' +
                ", createName=" + createName +
                ", createDeptName='" + createDeptName + '\'' +
                ", id=" + id +
                ", fhId=" + fhId +
                ", type=" + type +
                ", cover=" + cover +
                ", photoPath='" + photoPath + '\'' +
                ", syPhotoPath='" + syPhotoPath + '\'' +
                ", typeChild='" + typeChild + '\'' +
                ", status=" + status +
                ", key='" + key + '\'' +
                ", typeStr='" + typeStr + '\'' +
                ", fileName='" + fileName + '\'' +
                ", createDateShortStr='" + createDateShortStr + '\'' +
                ", createDateLongStr='" + createDateLongStr + '\'' +
                ", updateDateShortStr='" + updateDateShortStr + '\'' +
                ", updateDateLongStr='" + updateDateLongStr + '\'' +
                ", syPhFull='" + syPhFull + '\'' +
                ", isVedio=" + isVedio +
                ", videoName='" + videoName + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", videoSyPath='" + videoSyPath + '\'' +
                '}';
    }
}
