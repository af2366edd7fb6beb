/*
 * Carries one comment record between Android components as a Parcelable. The record holds creator
 * and updater ids and names, create and update times as longs and as separately supplied strings,
 * a title, main content and several topic-specific text sections. writeToParcel flattens every
 * field into a Parcel in a fixed sequence, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. Setters only store values, so no field is
 * derived from another: changing createDate does not touch the createDate string fields.
 */
package com.belrario.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HslComments implements Parcelable{
    private String createId;
    /**
     * A primitive long, so an unset value reads as 0 rather than null; createDateShortStr and
     * createDateLongStr are filled on their own and are not computed from it.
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
    /**
     * Spelled integeral in the field, its accessors and the parcel code alike, so a rename has to
     * reach all of them together.
     */
    private int integeral;
    private int rsType;
    private String title;
    private String content;
    private String lightContent;//亮点
    private String profileContent;//楼盘简介
    private String fitmentContent;//装修
    private String propertyRightContent;//产权
    private String investContent;//投资
    private String taxationContent;//税费
    private String familyProperty;//家庭属性
    /**
     * A primitive int, so it defaults to 0 when never set and can never be null.
     */
    private int status;
    /**
     * A boxed Integer, unlike the other numeric fields, so it can hold null; that is why it is
     * parcelled with writeValue and readValue instead of writeInt.
     */
    private Integer rightType;
    private String createDateShortStr;
    private String createDateLongStr;
    private String updateDateShortStr;
    private String updateDateLongStr;

    public String getLightContent() {
        return lightContent;
    }

    public void setLightContent(String lightContent) {
        this.lightContent = lightContent;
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

    public String getProfileContent() {
        return profileContent;
    }

    public void setProfileContent(String profileContent) {
        this.profileContent = profileContent;
    }

    public String getFitmentContent() {
        return fitmentContent;
    }

    public void setFitmentContent(String fitmentContent) {
        this.fitmentContent = fitmentContent;
    }

    public String getPropertyRightContent() {
        return propertyRightContent;
    }

    public void setPropertyRightContent(String propertyRightContent) {
        this.propertyRightContent = propertyRightContent;
    }

    public String getInvestContent() {
        return investContent;
    }

    public void setInvestContent(String investContent) {
        this.investContent = investContent;
    }

    public String getTaxationContent() {
        return taxationContent;
    }

    public void setTaxationContent(String taxationContent) {
        this.taxationContent = taxationContent;
    }

    public String getFamilyProperty() {
        return familyProperty;
    }

    public void setFamilyProperty(String familyProperty) {
        this.familyProperty = familyProperty;
    }

    /**
     * Writes all 27 fields in a fixed sequence that the Parcel constructor must mirror exactly. A
     * Parcel carries no field names, so adding, removing or reordering one line here without the
     * same change there shifts every later read and yields wrong values or a read failure. The
     * flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(createId);
        // Each primitive width must match on both sides: writeLong here pairs with readLong there,
        // and pairing writeInt with readLong would misalign everything after it.
        parcel.writeLong(createDate);
        parcel.writeString(updateId);
        parcel.writeLong(updateDate);
        parcel.writeString(updateName);
        parcel.writeString(createName);
        parcel.writeString(createDeptName);
        parcel.writeString(id);
        parcel.writeString(fhId);
        parcel.writeString(entrustId);
        parcel.writeInt(integeral);
        parcel.writeInt(rsType);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(lightContent);
        parcel.writeString(profileContent);
        parcel.writeString(fitmentContent);
        parcel.writeString(propertyRightContent);
        parcel.writeString(investContent);
        parcel.writeString(taxationContent);
        parcel.writeString(familyProperty);
        parcel.writeInt(status);
        // writeValue tags the value with its type, so a null rightType comes back as null;
        // writeInt would unbox it and throw NullPointerException on null.
        parcel.writeValue(rightType);
        parcel.writeString(createDateShortStr);
        parcel.writeString(createDateLongStr);
        parcel.writeString(updateDateShortStr);
        parcel.writeString(updateDateLongStr);
    }

    /**
     * Leaves strings and rightType null and primitives 0, so callers fill the object through the
     * setters.
     */
    public HslComments() {
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them;
     * CREATOR calls it when Android unparcels this type.
     */
    protected HslComments(Parcel in) {
        createId = in.readString();
        createDate = in.readLong();
        updateId = in.readString();
        updateDate = in.readLong();
        updateName = in.readString();
        createName = in.readString();
        createDeptName = in.readString();
        id = in.readString();
        fhId = in.readString();
        entrustId = in.readString();
        integeral = in.readInt();
        rsType = in.readInt();
        title = in.readString();
        content = in.readString();
        lightContent = in.readString();
        profileContent = in.readString();
        fitmentContent = in.readString();
        propertyRightContent = in.readString();
        investContent = in.readString();
        taxationContent = in.readString();
        familyProperty = in.readString();
        status = in.readInt();
        // readValue returns Object, which is cast back to Integer and is null when null was
        // written; the class loader is used to resolve the stored value's class.
        rightType = (Integer) in.readValue(Integer.class.getClassLoader());
        createDateShortStr = in.readString();
        createDateLongStr = in.readString();
        updateDateShortStr = in.readString();
        updateDateLongStr = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling HslComments,
     * including list elements read through createTypedArrayList in MiaoShuBean; without it
     * unparcelling fails.
     */
    public static final Creator<HslComments> CREATOR = new Creator<HslComments>() {
        @Override
        public HslComments createFromParcel(Parcel source) {
            return new HslComments(source);
        }

        @Override
        public HslComments[] newArray(int size) {
            return new HslComments[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, the only content this bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
