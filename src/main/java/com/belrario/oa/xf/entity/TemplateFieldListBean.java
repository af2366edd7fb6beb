/*
 * Carries one template field description and lets it be passed between Android components as a
 * Parcelable. writeToParcel writes the twelve fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order, so the two lists must change
 * together. Four fields are nested Parcelable beans, written with writeParcelable and read back
 * with their own class loaders.
 */
package com.belrario.oa.xf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateFieldListBean implements  Parcelable{

        private int id;
        private FieldTypeBean fieldType;
        private String fieldName;
        private String createId;
        private long createDate;
        private String updateId;
        private long updateDate;
        private IsMustBean isMust;
        private int orderNum;
        private StatusBean status;
        private IsSystemBean isSystem;
        private String templateId;

    /**
     * Returns 0 because no field holds a file descriptor, so no CONTENTS_FILE_DESCRIPTOR flag is
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, fieldType, fieldName, createId, createDate, updateId, updateDate,
        // isMust, orderNum, status, isSystem, templateId. A new field written at position k must
        // be read at position k in the Parcel constructor, or every later read picks up the wrong
        // data.
        dest.writeInt(this.id);
        // flags is passed on to each nested bean, so it is written in the same context as this
        // object.
        dest.writeParcelable(this.fieldType, flags);
        dest.writeString(this.fieldName);
        dest.writeString(this.createId);
        dest.writeLong(this.createDate);
        dest.writeString(this.updateId);
        dest.writeLong(this.updateDate);
        dest.writeParcelable(this.isMust, flags);
        dest.writeInt(this.orderNum);
        dest.writeParcelable(this.status, flags);
        dest.writeParcelable(this.isSystem, flags);
        dest.writeString(this.templateId);
    }

    /**
     * The no-argument constructor leaves every field at its default, null or 0, for code that
     * fills the bean through setters.
     */
    public TemplateFieldListBean() {
    }

    protected TemplateFieldListBean(Parcel in) {
        this.id = in.readInt();
        // Each nested bean is read with its own class's loader so the Parcel can find that type's
        // CREATOR.
        this.fieldType = in.readParcelable(FieldTypeBean.class.getClassLoader());
        this.fieldName = in.readString();
        this.createId = in.readString();
        this.createDate = in.readLong();
        this.updateId = in.readString();
        this.updateDate = in.readLong();
        this.isMust = in.readParcelable(IsMustBean.class.getClassLoader());
        this.orderNum = in.readInt();
        this.status = in.readParcelable(StatusBean.class.getClassLoader());
        this.isSystem = in.readParcelable(IsSystemBean.class.getClassLoader());
        this.templateId = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels the object, so
     * the field must keep that name.
     */
    public static final Creator<TemplateFieldListBean> CREATOR = new Creator<TemplateFieldListBean>() {
        @Override
        public TemplateFieldListBean createFromParcel(Parcel source) {
            return new TemplateFieldListBean(source);
        }

        @Override
        public TemplateFieldListBean[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new TemplateFieldListBean[size];
        }
    };

    public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }

        public FieldTypeBean getFieldType() {
            return fieldType;
        }
        public void setFieldType(FieldTypeBean fieldType) {
            this.fieldType = fieldType;
        }

        public String getFieldName() {
            return fieldName;
        }
        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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

        public IsMustBean getIsMust() {
            return isMust;
        }
        public void setIsMust(IsMustBean isMust) {
            this.isMust = isMust;
        }

        public int getOrderNum() {
            return orderNum;
        }
        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public StatusBean getStatus() {
            return status;
        }
        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public IsSystemBean getIsSystem() {
            return isSystem;
        }
        public void setIsSystem(IsSystemBean isSystem) {
            this.isSystem = isSystem;
        }

        public String getTemplateId() {
            return templateId;
        }
        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }
}
