/*
 * Holds one system message record in public fields and implements Android Parcelable so it can
 * travel inside a Parcel. writeToParcel writes each field in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. The nested
 * messageExtras is written and read as a Parcelable of its own.
 */
package com.belrario.oa.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemMsgEntity implements Parcelable {

    public int businessId;
    /**
     * Boxed Integer fields go through writeValue and readValue, so a null survives the round trip.
     * The primitive int fields default to 0 instead.
     */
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

    public MessageExtrasEntity messageExtras;


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Inserting or reordering a field on only one side shifts every later read onto the
        // wrong data.
        dest.writeInt(this.businessId);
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
        dest.writeLong(this.longInsertTime);
        dest.writeInt(this.messageSendId);
        // The flags are passed through unchanged to the nested object. A null messageExtras is
        // also written and comes back as null.
        dest.writeParcelable(this.messageExtras, flags);
    }

    public SystemMsgEntity() {
    }

    protected SystemMsgEntity(Parcel in) {
        this.businessId = in.readInt();
        // readValue returns Object, so the value is cast back to Integer. The same applies to
        // isHtml and status below.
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
        // The nested object is rebuilt using MessageExtrasEntity's class loader, so its own
        // CREATOR can be found.
        this.messageExtras = in.readParcelable(MessageExtrasEntity.class.getClassLoader());
    }

    /**
     * Android locates this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SystemMsgEntity> CREATOR = new Parcelable.Creator<SystemMsgEntity>() {
        @Override
        public SystemMsgEntity createFromParcel(Parcel source) {
            return new SystemMsgEntity(source);
        }

        @Override
        public SystemMsgEntity[] newArray(int size) {
            // The returned array holds only null slots, which the caller fills.
            return new SystemMsgEntity[size];
        }
    };
}
