/*
 * Holds one dictionary entry (a name, a state number, a key and a type) and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the four fields in a fixed order, and
 * the Parcel constructor reads them back in that same order, so the two must always change
 * together. The platform calls CREATOR to rebuild single instances and arrays.
 */
package com.belrario.oa.deal.deal.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseDictEntity implements Parcelable{
    private String name;
    private int stateInt;
    private String key;
    private int type;

    public BaseDictEntity(String name, int stateInt, String key, int type) {
        this.name = name;
        this.stateInt = stateInt;
        this.key = key;
        this.type = type;
    }

    /**
     * Leaves name and key null and stateInt and type at 0, so callers must fill it through the
     * setters.
     */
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.stateInt);
        dest.writeString(this.key);
        dest.writeInt(this.type);
    }

    /**
     * Reads string, int, string, int, exactly as writeToParcel wrote them; reordering or adding a
     * field on only one side shifts every later value.
     */
    protected BaseDictEntity(Parcel in) {
        this.name = in.readString();
        this.stateInt = in.readInt();
        this.key = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<BaseDictEntity> CREATOR = new Parcelable.Creator<BaseDictEntity>() {
        @Override
        public BaseDictEntity createFromParcel(Parcel source) {
            return new BaseDictEntity(source);
        }

        @Override
        public BaseDictEntity[] newArray(int size) {
            return new BaseDictEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }
}
