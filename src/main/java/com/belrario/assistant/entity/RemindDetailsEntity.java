/*
 * Holds a message string and an int count and copies them through an Android Parcel. CREATOR
 * rebuilds an instance by calling the protected constructor, which reads the values in the order
 * writeToParcel wrote them.
 */
package com.belrario.assistant.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindDetailsEntity implements Parcelable {
    private String message;
    private int count;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public RemindDetailsEntity(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        // count is a primitive, so it cannot be null and an unset value travels as 0, while a null
        // message reads back as null.
        dest.writeInt(this.count);
    }

    protected RemindDetailsEntity(Parcel in) {
        this.message = in.readString();
        this.count = in.readInt();
    }

    public static final Creator<RemindDetailsEntity> CREATOR = new Creator<RemindDetailsEntity>() {
        @Override
        public RemindDetailsEntity createFromParcel(Parcel source) {
            return new RemindDetailsEntity(source);
        }

        @Override
        public RemindDetailsEntity[] newArray(int size) {
            return new RemindDetailsEntity[size];
        }
    };


}
