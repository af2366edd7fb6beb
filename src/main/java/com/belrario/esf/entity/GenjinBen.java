/*
 * Describes one follow-up entry as a plain mutable bean. Its fields record who created it and who
 * last updated it, its content, its tagging and pinning, and its version. Each date exists as a
 * long and also as short and long preformatted strings, and nothing here keeps these separate
 * fields in step. The class implements neither Serializable nor Parcelable, so it cannot be placed
 * in a Bundle as-is. Primitive fields default to 0 or false, so a missing value reads the same as
 * a real zero.
 */
package com.belrario.esf.entity;

/**
 * 跟进本
 */
public class GenjinBen {

    private int mfType;
    private String updateDateShortStr;
    private String updateDateLongStr;

    /**
     * Setting updateDate does not refresh updateDateShortStr or updateDateLongStr, so a caller
     * that changes one must set the strings too.
     */
    private long updateDate;
    private String updateName;
    /**
     * The same holds for createDate and its two string forms.
     */
    private long createDate;
    private String createName;
    private String createDeptName;
    private String id;
    private String fhId;
    private int type;
    private String tagType;
    private String content;
    /**
     * status, type and rightType are raw ints, and their setters do no range check.
     */
    private int status;
    /**
     * topDate and topStatus are independent; clearing topStatus leaves the last topDate in place.
     */
    private long topDate;
    private boolean topStatus;
    /**
     * tagCount is not computed from tagType; the caller sets both.
     */
    private int tagCount;
    private int rightType;
    private String updateId;
    private String createId;
    /**
     * Untyped, so readers must check and cast whatever was stored. The getter returns the same
     * reference, not a copy.
     */
    private Object attributes;
    /**
     * Kept apart from content; nothing here derives one from the other.
     */
    private String showContent;
    private String fullSyPhotoPath;
    /**
     * An int that starts at 0 on a new instance; nothing here increments it.
     */
    private int version;
    private String createDateLongStr;
    private String createDateShortStr;
    /**
     * A single string; the class does not split it into separate paths.
     */
    private String followImagePaths;

    public String getFollowImagePaths() {
        return followImagePaths;
    }

    public void setFollowImagePaths(String followImagePaths) {
        this.followImagePaths = followImagePaths;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFullSyPhotoPath() {
        return fullSyPhotoPath;
    }

    public void setFullSyPhotoPath(String fullSyPhotoPath) {
        this.fullSyPhotoPath = fullSyPhotoPath;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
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

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateDeptName() {
        return createDeptName;
    }

    public void setCreateDeptName(String createDeptName) {
        this.createDeptName = createDeptName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public long getTopDate() {
        return topDate;
    }

    public void setTopDate(long topDate) {
        this.topDate = topDate;
    }

    public boolean isTopStatus() {
        return topStatus;
    }

    public void setTopStatus(boolean topStatus) {
        this.topStatus = topStatus;
    }


    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }


    public int getRightType() {
        return rightType;
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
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

    public int getMfType() {
        return mfType;
    }

    public void setMfType(int mfType) {
        this.mfType = mfType;
    }
}
