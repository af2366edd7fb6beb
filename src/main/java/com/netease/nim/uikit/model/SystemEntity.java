/*
 * Carries one system message record across Android processes or components through Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor reads them back
 * in that same order. CREATOR is the entry point the framework uses to rebuild instances.
 */
package com.netease.nim.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemEntity implements Parcelable {

    public int businessId;
    public Integer silId;
    public String messageTitle;
    public String messageContent;
    public String messageContentUrl;
    public Integer isHtml;
    public String summaryImg;
    public String summaryContent;
    public int messageType;
    public String receiverId;
    public String receiverName;
    public Integer status;
    public String insertTime;
    public long longInsertTime;
    public int messageSendId;


    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Moving or adding one field on only one side shifts every later read onto the
        // wrong value.
        dest.writeInt(this.businessId);
        // The Integer fields are written with writeValue so that null survives the round trip. If
        // silId is null, it is read back as null rather than failing the way writeInt would on
        // unboxing.
        dest.writeValue(this.silId);
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageContent);
        dest.writeString(this.messageContentUrl);
        dest.writeValue(this.isHtml);
        dest.writeString(this.summaryImg);
        dest.writeString(this.summaryContent);
        dest.writeInt(this.messageType);
        dest.writeString(this.receiverId);
        dest.writeString(this.receiverName);
        dest.writeValue(this.status);
        dest.writeString(this.insertTime);
        // longInsertTime uses writeLong to match the readLong below. Mixing the width on one side
        // would misalign every field after it.
        dest.writeLong(this.longInsertTime);
        dest.writeInt(this.messageSendId);
    }

    public SystemEntity() {
    }

    /**
     * Reads the fifteen fields in the same order writeToParcel wrote them. It is protected so that
     * code outside the class builds instances through CREATOR or the public no-arg constructor.
     */
    protected SystemEntity(Parcel in) {
        this.businessId = in.readInt();
        // readValue needs a class loader; the Integer class loader is passed, and the cast
        // restores the boxed value, which may be null.
        this.silId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messageTitle = in.readString();
        this.messageContent = in.readString();
        this.messageContentUrl = in.readString();
        this.isHtml = (Integer) in.readValue(Integer.class.getClassLoader());
        this.summaryImg = in.readString();
        this.summaryContent = in.readString();
        this.messageType = in.readInt();
        this.receiverId = in.readString();
        this.receiverName = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.insertTime = in.readString();
        this.longInsertTime = in.readLong();
        this.messageSendId = in.readInt();
    }

    /**
     * CREATOR is the public static field Android looks up to unparcel this type.
     */
    public static final Parcelable.Creator<SystemEntity> CREATOR = new Parcelable.Creator<SystemEntity>() {
        @Override
        public SystemEntity createFromParcel(Parcel source) {
            return new SystemEntity(source);
        }

        @Override
        public SystemEntity[] newArray(int size) {
            return new SystemEntity[size];
        }
    };
}
