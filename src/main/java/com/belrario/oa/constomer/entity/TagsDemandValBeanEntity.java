package com.belrario.oa.constomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

/**
 * 偏好/厌恶标签的一项：value 显示在标签上，key 为提交的取值
 */
public class TagsDemandValBeanEntity implements Parcelable, ITagFilterLabelViewData {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return value;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public TagsDemandValBeanEntity() {
    }

    protected TagsDemandValBeanEntity(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<TagsDemandValBeanEntity> CREATOR = new Parcelable.Creator<TagsDemandValBeanEntity>() {
        @Override
        public TagsDemandValBeanEntity createFromParcel(Parcel source) {
            return new TagsDemandValBeanEntity(source);
        }

        @Override
        public TagsDemandValBeanEntity[] newArray(int size) {
            return new TagsDemandValBeanEntity[size];
        }
    };
}
