/*
 * Groups display counters, a list of DescribeBean comments, a rightType and an
 * OwnerFollowShowBean, and moves them between Android components through Parcelable. writeToParcel
 * writes the fields in a fixed sequence and the protected Parcel constructor reads them back in
 * that same sequence. The comment list is flattened element by element through DescribeBean's own
 * parceling, so changes to DescribeBean's layout also change this bean's parcel content.
 */
package com.belrario.oa.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrario.oa.entity.OwnerFollowShowBean;

import java.util.List;

public  class PromoteVOBean implements Parcelable{
    /**
     * The only primitive counter, reading 0 when unset; the four counts below are boxed so they
     * can be null.
     */
    private int outShow;
    private Integer seeCount;
    private Integer orderCount;
    private Integer lookCount;
    private Integer likeCount;
    private List<DescribeBean> hslComments;
    private Integer rightType;
    private OwnerFollowShowBean hslOwnerFollowShowModel;

    public int getOutShow() {
        return outShow;
    }

    public void setOutShow(int outShow) {
        this.outShow = outShow;
    }

    public Integer getSeeCount() {
        return seeCount;
    }

    public void setSeeCount(Integer seeCount) {
        this.seeCount = seeCount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getLookCount() {
        return lookCount;
    }

    public void setLookCount(Integer lookCount) {
        this.lookCount = lookCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public List<DescribeBean> getHslComments() {
        return hslComments;
    }

    public void setHslComments(List<DescribeBean> hslComments) {
        this.hslComments = hslComments;
    }

    public Integer getRightType() {
        return rightType;
    }

    public void setRightType(Integer rightType) {
        this.rightType = rightType;
    }

    public OwnerFollowShowBean getHslOwnerFollowShowModel() {
        return hslOwnerFollowShowModel;
    }

    public void setHslOwnerFollowShowModel(OwnerFollowShowBean hslOwnerFollowShowModel) {
        this.hslOwnerFollowShowModel = hslOwnerFollowShowModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor exactly, because
        // Parcel has no field names.
        dest.writeInt(this.outShow);
        // writeValue records a type tag, so a null count is written and restored as null instead
        // of failing.
        dest.writeValue(this.seeCount);
        dest.writeValue(this.orderCount);
        dest.writeValue(this.lookCount);
        dest.writeValue(this.likeCount);
        // A null list is written as a length of -1 and comes back null; otherwise each
        // DescribeBean is written with its own writeToParcel, with no per-element class name.
        dest.writeTypedList(this.hslComments);
        dest.writeValue(this.rightType);
        // writeParcelable stores the object's class name before its contents, so the read side
        // must supply a class loader that can find OwnerFollowShowBean; a null value is written as
        // null.
        dest.writeParcelable(this.hslOwnerFollowShowModel, flags);
    }

    public PromoteVOBean() {
    }

    protected PromoteVOBean(Parcel in) {
        this.outShow = in.readInt();
        this.seeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lookCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.likeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds the list with DescribeBean.CREATOR and returns null if a null list was written.
        // An empty list comes back as an empty ArrayList.
        this.hslComments = in.createTypedArrayList(DescribeBean.CREATOR);
        this.rightType = (Integer) in.readValue(Integer.class.getClassLoader());
        // Uses OwnerFollowShowBean's class loader to resolve the stored class name. It returns
        // null when null was written.
        this.hslOwnerFollowShowModel = in.readParcelable(OwnerFollowShowBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PromoteVOBean> CREATOR = new Parcelable.Creator<PromoteVOBean>() {
        @Override
        public PromoteVOBean createFromParcel(Parcel source) {
            return new PromoteVOBean(source);
        }

        @Override
        public PromoteVOBean[] newArray(int size) {
            // Returns an array of nulls of the given length.
            return new PromoteVOBean[size];
        }
    };
}
