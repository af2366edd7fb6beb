/*
 * Holds one record with creator and updater details, title, content and status, and moves it
 * between Android components through Parcelable. writeToParcel flattens the twenty fields into a
 * Parcel and the protected Parcel constructor reads them back; CREATOR is the entry point Android
 * and PromoteVOBean use to run that constructor. The two sides work purely by position, so they
 * must write and read the same types in the same order. Any field added, removed or retyped must
 * change both methods together, or every later field is read from the wrong offset.
 */
package com.belrario.oa.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public  class DescribeBean implements Parcelable{
    private String createId;
    /**
     * Held as a long, so it reads 0 when unset; the date strings further down are separate fields
     * and are never computed from it.
     */
    private long createDate;
    private String updateId;
    private long updateDate;
    private String updateName;
    private String createName;
    private String createDeptName;
    private String id;
    private String fhId;
    private String entrustId;
    private int integeral;
    private int rsType;
    private String title;
    private String content;
    private int status;
    /**
     * A boxed Integer, unlike the int status, so null can mean absent; this is why it goes through
     * writeValue and readValue instead of writeInt and readInt.
     */
    private Integer rightType;
    /**
     * The four date strings hold whatever text callers set; they are not kept in step with
     * createDate or updateDate.
     */
    private String createDateShortStr;
    private String createDateLongStr;
    private String updateDateShortStr;
    private String updateDateLongStr;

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

    public String getEntrustId() {
        return entrustId;
    }

    public void setEntrustId(String entrustId) {
        this.entrustId = entrustId;
    }

    public int getIntegeral() {
        return integeral;
    }

    public void setIntegeral(int integeral) {
        this.integeral = integeral;
    }

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Integer getRightType() {
        return rightType;
    }

    public void setRightType(Integer rightType) {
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

    @Override
    public int describeContents() {
        // 0 means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: 3 long and int writes, then strings, then rightType, then
        // four strings. The Parcel constructor reads back in exactly this sequence.
        dest.writeString(this.createId);
        dest.writeLong(this.createDate);
        dest.writeString(this.updateId);
        dest.writeLong(this.updateDate);
        dest.writeString(this.updateName);
        dest.writeString(this.createName);
        dest.writeString(this.createDeptName);
        dest.writeString(this.id);
        dest.writeString(this.fhId);
        dest.writeString(this.entrustId);
        dest.writeInt(this.integeral);
        dest.writeInt(this.rsType);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.status);
        // writeValue writes a type tag before the value, so a null rightType survives the round
        // trip; writeInt could not carry null.
        dest.writeValue(this.rightType);
        dest.writeString(this.createDateShortStr);
        dest.writeString(this.createDateLongStr);
        dest.writeString(this.updateDateShortStr);
        dest.writeString(this.updateDateLongStr);
    }

    /**
     * Needed because the Parcel constructor is the only other constructor; callers and setters
     * fill the fields afterwards.
     */
    public DescribeBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. A string read where a long was
     * written gives garbage values and shifts every later read.
     */
    protected DescribeBean(Parcel in) {
        this.createId = in.readString();
        this.createDate = in.readLong();
        this.updateId = in.readString();
        this.updateDate = in.readLong();
        this.updateName = in.readString();
        this.createName = in.readString();
        this.createDeptName = in.readString();
        this.id = in.readString();
        this.fhId = in.readString();
        this.entrustId = in.readString();
        this.integeral = in.readInt();
        this.rsType = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.status = in.readInt();
        // readValue returns either the Integer written or null, and the cast matches the tag that
        // writeValue stored.
        this.rightType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createDateShortStr = in.readString();
        this.createDateLongStr = in.readString();
        this.updateDateShortStr = in.readString();
        this.updateDateLongStr = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances. PromoteVOBean also passes it to
     * createTypedArrayList to read its comment list.
     */
    public static final Parcelable.Creator<DescribeBean> CREATOR = new Parcelable.Creator<DescribeBean>() {
        @Override
        public DescribeBean createFromParcel(Parcel source) {
            return new DescribeBean(source);
        }

        @Override
        public DescribeBean[] newArray(int size) {
            // Returns an array of the given length whose slots are all null; the framework fills
            // them.
            return new DescribeBean[size];
        }
    };
}
