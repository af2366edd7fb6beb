/*
 * Pairs a tag name with a list of TagsDemandValBeanEntity values and moves them across Android
 * Parcels. writeToParcel and the Parcel constructor must handle the fields in the same order: name
 * first, then list.
 */
package com.belrario.oa.constomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TagsDemandEntity implements Parcelable {

    private String tagName;
    private List<TagsDemandValBeanEntity> tagVal;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<TagsDemandValBeanEntity> getTagVal() {
        return tagVal;
    }

    public void setTagVal(List<TagsDemandValBeanEntity> tagVal) {
        this.tagVal = tagVal;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagName);
        // A null tagVal is written as a -1 count and read back as null by createTypedArrayList, so
        // null survives the round trip.
        dest.writeTypedList(this.tagVal);
    }

    public TagsDemandEntity() {
    }

    protected TagsDemandEntity(Parcel in) {
        this.tagName = in.readString();
        this.tagVal = in.createTypedArrayList(TagsDemandValBeanEntity.CREATOR);
    }

    /**
     * Android locates this static field by name to rebuild instances, so it must stay public
     * static and keep the name CREATOR.
     */
    public static final Parcelable.Creator<TagsDemandEntity> CREATOR = new Parcelable.Creator<TagsDemandEntity>() {
        @Override
        public TagsDemandEntity createFromParcel(Parcel source) {
            return new TagsDemandEntity(source);
        }

        @Override
        public TagsDemandEntity[] newArray(int size) {
            return new TagsDemandEntity[size];
        }
    };
}
