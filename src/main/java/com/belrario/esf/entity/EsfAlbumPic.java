/*
 * Carries the data of one album picture or video entry as a mutable, serializable bean. It holds
 * audit fields (creator, updater, timestamps), the owning fhId, the photoPath, syPhotoPath and
 * syPhFull paths, the video name and paths, and cover and video flags. Every accessor passes its
 * field straight through, and nothing is derived from other fields. toString renders most fields
 * on one line. Primitive fields start at 0 or false and cannot be absent, while object fields
 * start null.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

/**
 * 一房图片
 */
@SuppressWarnings("serial")
public class EsfAlbumPic implements Serializable {
    private Object attributes;
    private String createId;
    /**
     * createDate and updateDate are primitive longs that default to 0, so an unset timestamp
     * cannot be told apart from a real value of 0. The ShortStr and LongStr fields hold separate
     * text forms that are never computed from these longs here.
     */
    private long createDate;
    private String updateId;
    private long updateDate;
    private String updateName;
    /**
     * createName is a long, unlike the String updateName and createDeptName, so a text name cannot
     * be stored here without conversion.
     */
    private long createName;
    private String createDeptName;
    private long id;
    private long fhId;
    private int type;
    private boolean cover;
    private String photoPath;
    private String syPhotoPath;
    private String typeChild;
    /**
     * status and type are ints that default to 0, so 0 is also the value seen when they were never
     * set.
     */
    private int status;
    private String key;
    private String typeStr;
    private String fileName;
    private String createDateShortStr;
    private String createDateLongStr;
    private String updateDateShortStr;
    private String updateDateLongStr;
    private String syPhFull;//原始图
    /**
     * isVedio starts false, so an entry reads as not a video until setVedio(true) is called. The
     * video name and path fields are neither cleared nor checked against this flag.
     */
    private boolean isVedio=false;

    private String videoName;
    private String videoPath;
    private String videoSyPath;
    private String vrUrl; // VR地址

    public String getVrUrl() {
        return vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    /**
     * If PhotoTypeNew is not Serializable, serializing an EsfAlbumPic whose photoType is non-null
     * throws NotSerializableException.
     */
    private PhotoTypeNew photoType;

    public PhotoTypeNew getPhotoType() {
        return photoType;
    }

    public void setPhotoType(PhotoTypeNew photoType) {
        this.photoType = photoType;
    }

    /**
     * The accessors are named isVedio and setVedio, so bean-based tools see the property as
     * "vedio", not "isVedio".
     */
    public boolean isVedio() {
        return isVedio;
    }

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
        // Builds a one-line dump in field order, wrapping each String field in single quotes and
        // printing unset ones as 'null'. For example, id 7 with photoPath "a.jpg" and everything
        // else unset yields text containing createId='null', id=7 and photoPath='a.jpg'. vrUrl and
        // photoType are not included, and attributes is rendered through its own toString.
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
