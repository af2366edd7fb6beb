/*
 * Carries a dictionary-style record of a display name, an integer value, a string code and an
 * integer type, and lets Android pass it between components through Parcel. An instance is built
 * in one of three ways: the four-argument constructor, the empty constructor plus setters, or
 * CREATOR, which reads back what writeToParcel wrote.
 */
package com.belrario.deal.library.mydeal.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseDictEntity implements Parcelable {

    /**
     * 名称
     */
    private String name;

    /**
     * 值
     */
    private int stateInt;

    /**
     * 编码
     */
    private String key;

    private int type;

    public BaseDictEntity(String name, int stateInt, String key, int type) {
        this.name = name;
        this.stateInt = stateInt;
        this.key = key;
        this.type = type;
    }

    public BaseDictEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStateInt() {
        return stateInt;
    }

    public void setStateInt(int stateInt) {
        this.stateInt = stateInt;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.stateInt);
        dest.writeString(this.key);
        dest.writeInt(this.type);
    }

    protected BaseDictEntity(Parcel in) {
        this.name = in.readString();
        this.stateInt = in.readInt();
        this.key = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<BaseDictEntity> CREATOR = new Creator<BaseDictEntity>() {
        @Override
        public BaseDictEntity createFromParcel(Parcel source) {
            return new BaseDictEntity(source);
        }

        @Override
        public BaseDictEntity[] newArray(int size) {
            return new BaseDictEntity[size];
        }
    };
}
