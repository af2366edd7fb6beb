/*
 * Parcelable description of one people type: a name, int value, description, order and weight,
 * plus four boolean flags. writeToParcel writes the five plain fields and then the four flags as
 * single bytes, and the Parcel constructor reads them back in that same sequence. CREATOR supplies
 * that constructor to the platform. Instances can also be built empty and filled by setters.
 */
package com.belrario.buildingcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PeopleTypeBean implements Parcelable {

    private String name;
    private int value;
    private String desc;
    private int order;
    private int weight;
    private boolean fy;
    private boolean mult;
    private boolean projectShow;
    private boolean modAble;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isFy() {
        return fy;
    }

    public void setFy(boolean fy) {
        this.fy = fy;
    }

    public boolean isMult() {
        return mult;
    }

    public void setMult(boolean mult) {
        this.mult = mult;
    }

    public boolean isProjectShow() {
        return projectShow;
    }

    public void setProjectShow(boolean projectShow) {
        this.projectShow = projectShow;
    }

    public boolean isModAble() {
        return modAble;
    }

    public void setModAble(boolean modAble) {
        this.modAble = modAble;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.value);
        dest.writeString(this.desc);
        dest.writeInt(this.order);
        dest.writeInt(this.weight);
        // Each flag is stored as byte 1 for true and 0 for false, in the order fy, mult,
        // projectShow, modAble.
        dest.writeByte(this.fy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.projectShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.modAble ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves the strings null, the numbers 0 and all flags false.
     */
    public PeopleTypeBean() {
    }

    /**
     * Reads in the order writeToParcel wrote. Adding a field means inserting it at the same
     * position on both sides.
     */
    protected PeopleTypeBean(Parcel in) {
        this.name = in.readString();
        this.value = in.readInt();
        this.desc = in.readString();
        this.order = in.readInt();
        this.weight = in.readInt();
        // Any nonzero byte decodes as true, so byte 1 gives true and 0 gives false.
        this.fy = in.readByte() != 0;
        this.mult = in.readByte() != 0;
        this.projectShow = in.readByte() != 0;
        this.modAble = in.readByte() != 0;
    }

    /**
     * Found by the same CREATOR lookup as the other Parcelable beans. newArray returns nulls for
     * the platform to fill.
     */
    public static final Parcelable.Creator<PeopleTypeBean> CREATOR = new Parcelable.Creator<PeopleTypeBean>() {
        @Override
        public PeopleTypeBean createFromParcel(Parcel source) {
            return new PeopleTypeBean(source);
        }

        @Override
        public PeopleTypeBean[] newArray(int size) {
            return new PeopleTypeBean[size];
        }
    };
}
