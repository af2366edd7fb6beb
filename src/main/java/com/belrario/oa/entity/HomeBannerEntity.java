/*
 * Carries a record of public fields across Android Parcel boundaries and also through Java
 * serialization. writeToParcel writes every field in a fixed order, and the Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order. A Parcel stores no
 * field names, so the two sequences must stay in lockstep: one missing or swapped call shifts
 * every later value. Booleans travel as one byte each, and Serializable uses default serialization
 * of all these non-transient fields.
 */
package com.belrario.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeBannerEntity implements Parcelable, Serializable {

    public int id;
    public int type;
    public String name;
    public String picPath;
    public double width;
    public double height;
    public int weight;
    public int state;
    public String link;
    public int frequency;
    public long startTime;
    public long stopTime;
    public String workerId;
    public long createTime;
    public long updateTime;
    public String workerName;
    public String appPicCityList;
    public String appPicVersionList;
    public String lastShowTime;
    public String desc;
    public String toMini;
    public String label;
    public String labelName;
    public int imageType;
    public int showPosition;
    public int templateType;
    public String title;
    public String url;
    public String subTitle;
    public String topicDesc;
    public String topicTitle;
    public boolean isQRQM;
    /**
     * New instances start with isBrowse false; the Parcel constructor then overwrites it with
     * whatever byte was parceled.
     */
    public boolean isBrowse = false;

    /**
     * Leaves every field at its Java default: numbers 0 or 0.0, strings null, booleans false,
     * except isBrowse, which is explicitly false.
     */
    public HomeBannerEntity() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them, with matching types (int,
     * string, double, long, byte). Adding, removing or reordering a field needs the same change in
     * both methods, or later reads pick up the wrong bytes. Being protected, it is normally
     * reached through CREATOR.
     */
    protected HomeBannerEntity(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
        picPath = in.readString();
        width = in.readDouble();
        height = in.readDouble();
        weight = in.readInt();
        state = in.readInt();
        link = in.readString();
        frequency = in.readInt();
        startTime = in.readLong();
        stopTime = in.readLong();
        workerId = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        workerName = in.readString();
        appPicCityList = in.readString();
        appPicVersionList = in.readString();
        lastShowTime = in.readString();
        desc = in.readString();
        toMini = in.readString();
        label = in.readString();
        labelName = in.readString();
        imageType = in.readInt();
        showPosition = in.readInt();
        templateType = in.readInt();
        title = in.readString();
        url = in.readString();
        subTitle = in.readString();
        topicDesc = in.readString();
        topicTitle = in.readString();
        // Any nonzero byte becomes true, which matches writeToParcel's encoding of true as 1 and
        // false as 0.
        isQRQM = in.readByte() != 0;
        isBrowse = in.readByte() != 0;
    }

    /**
     * Android looks up this public static final field, named CREATOR, to rebuild instances from a
     * Parcel; renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<HomeBannerEntity> CREATOR = new Creator<HomeBannerEntity>() {
        @Override
        public HomeBannerEntity createFromParcel(Parcel in) {
            return new HomeBannerEntity(in);
        }

        @Override
        public HomeBannerEntity[] newArray(int size) {
            // Returns an array of nulls with the requested length, for the framework to fill.
            return new HomeBannerEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The call order here defines the parcel layout that the Parcel constructor reads back;
        // null strings are allowed, since Parcel.writeString accepts null and readString returns
        // it.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(picPath);
        dest.writeDouble(width);
        dest.writeDouble(height);
        dest.writeInt(weight);
        dest.writeInt(state);
        dest.writeString(link);
        dest.writeInt(frequency);
        dest.writeLong(startTime);
        dest.writeLong(stopTime);
        dest.writeString(workerId);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(workerName);
        dest.writeString(appPicCityList);
        dest.writeString(appPicVersionList);
        dest.writeString(lastShowTime);
        dest.writeString(desc);
        dest.writeString(toMini);
        dest.writeString(label);
        dest.writeString(labelName);
        dest.writeInt(imageType);
        dest.writeInt(showPosition);
        dest.writeInt(templateType);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(subTitle);
        dest.writeString(topicDesc);
        dest.writeString(topicTitle);
        // Each boolean becomes one byte, 1 for true and 0 for false; for example, isQRQM true and
        // isBrowse false append the bytes 1 then 0.
        dest.writeByte((byte) (isQRQM ? 1 : 0));
        dest.writeByte((byte) (isBrowse ? 1 : 0));
    }
}
