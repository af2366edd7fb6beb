/*
 * Carries one follow-up comment as a mutable bean that Android can pass between components through
 * a Parcel. writeToParcel writes the thirteen fields in a fixed order, and the protected Parcel
 * constructor reads them back in exactly that order. CREATOR is the entry point the framework
 * calls to rebuild an instance. The edit flag crosses as one byte, and the nested CommunityFhState
 * travels as its own Parcelable.
 */
package com.belrario.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowComment implements Parcelable {

    private String id;
    private String fhId;
    private int rsType;//租售类型
    private String content;
    private String workerName;
    private String deptName;
    private boolean canEdit;//可否编辑
    private String createDateShortStr;
    private String createDateLongStr;
    private String updateDateLongStr;
    private String imgUrl;
    private String imgUrlList;
    /**
     * Must itself implement Parcelable, because writeToParcel hands it to writeParcelable; it may
     * be null.
     */
    private CommunityFhState communityFhState;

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

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public CommunityFhState getCommunityFhState() {
        return communityFhState;
    }

    public void setCommunityFhState(CommunityFhState communityFhState) {
        this.communityFhState = communityFhState;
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

    public String getUpdateDateLongStr() {
        return updateDateLongStr;
    }

    public void setUpdateDateLongStr(String updateDateLongStr) {
        this.updateDateLongStr = updateDateLongStr;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(String imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents, such as a file descriptor, to the framework.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format. Adding, removing or moving a write without the same
        // change in the Parcel constructor shifts every later read onto the wrong value.
        parcel.writeString(id);
        parcel.writeString(fhId);
        parcel.writeInt(rsType);
        parcel.writeString(content);
        parcel.writeString(workerName);
        parcel.writeString(deptName);
        // Written as a byte rather than with writeBoolean, which older API levels lack: 1 for true
        // and 0 for false.
        parcel.writeByte(canEdit ? (byte) 1 : (byte) 0);
        parcel.writeString(createDateShortStr);
        parcel.writeString(createDateLongStr);
        parcel.writeString(updateDateLongStr);
        parcel.writeString(imgUrl);
        parcel.writeString(imgUrlList);
        // writeParcelable records the object's class name before its data, and writes a null
        // marker when the field is null, which readParcelable turns back into null.
        parcel.writeParcelable(communityFhState, i);
    }


    /**
     * Android looks up this public static final field by the name CREATOR when unparcelling, so
     * renaming it breaks reconstruction.
     */
    public static final Parcelable.Creator<FollowComment> CREATOR = new Parcelable.Creator<FollowComment>() {
        @Override
        public FollowComment createFromParcel(Parcel source) {
            return new FollowComment(source);
        }

        @Override
        public FollowComment[] newArray(int size) {
            return new FollowComment[size];
        }
    };

    /**
     * Leaves every field at its default, so strings are null, rsType is 0 and canEdit is false
     * until the setters run.
     */
    public FollowComment() {
    }

    protected FollowComment(Parcel in) {
        this.id = in.readString();
        this.fhId = in.readString();
        this.rsType = in.readInt();
        this.content = in.readString();
        this.workerName = in.readString();
        this.deptName = in.readString();
        // Any non-zero byte maps back to true, matching the 1 written for true.
        this.canEdit = in.readByte() != 0;
        this.createDateShortStr = in.readString();
        this.createDateLongStr = in.readString();
        this.updateDateLongStr = in.readString();
        this.imgUrl = in.readString();
        this.imgUrlList = in.readString();
        // The class loader of CommunityFhState lets the framework find that class and its creator
        // when the parcel is read.
        this.communityFhState = in.readParcelable(CommunityFhState.class.getClassLoader());
    }
}
