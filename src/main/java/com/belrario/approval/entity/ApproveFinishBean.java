/*
 * Carries a finished approval between Android components as a Parcelable. writeToParcel writes
 * type, name, key, apply id and worker id in a fixed order. The protected constructor, which
 * CREATOR calls, reads them back in that same order.
 */
package com.belrario.approval.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApproveFinishBean implements Parcelable {
    private int type;
    private String name;
    private String key;
    private int applyId;
    private String workerId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no special contents such as file descriptors are in the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: int, String, String, int, String.
        // Swapping name and key would not fail, it would silently exchange their values.
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.key);
        dest.writeInt(this.applyId);
        dest.writeString(this.workerId);
    }

    /**
     * Leaves the ints at 0 and the strings null until the setters run.
     */
    public ApproveFinishBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding a field means adding it at the same
     * position in both places.
     */
    protected ApproveFinishBean(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.key = in.readString();
        this.applyId = in.readInt();
        this.workerId = in.readString();
    }

    /**
     * The Parcelable machinery looks up this static field to rebuild instances. newArray supplies
     * correctly typed arrays.
     */
    public static final Parcelable.Creator<ApproveFinishBean> CREATOR = new Parcelable.Creator<ApproveFinishBean>() {
        @Override
        public ApproveFinishBean createFromParcel(Parcel source) {
            return new ApproveFinishBean(source);
        }

        @Override
        public ApproveFinishBean[] newArray(int size) {
            return new ApproveFinishBean[size];
        }
    };
}
