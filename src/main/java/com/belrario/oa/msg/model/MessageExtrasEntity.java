package com.belrario.oa.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageExtrasEntity implements Parcelable {
    private String id;
    private String type;
    private String customerId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public MessageExtrasEntity() {
    }

    protected MessageExtrasEntity(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.customerId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.customerId);
    }

    public static final Creator<MessageExtrasEntity> CREATOR = new Creator<MessageExtrasEntity>() {
        @Override
        public MessageExtrasEntity createFromParcel(Parcel source) {
            return new MessageExtrasEntity(source);
        }

        @Override
        public MessageExtrasEntity[] newArray(int size) {
            return new MessageExtrasEntity[size];
        }
    };
}
