/*
 * Groups an outShow flag, four counters, a rightType, an owner-follow model and a list of
 * HslComments, and passes them between Android components as a Parcelable. writeToParcel writes
 * the fields in its own order, which differs from the declaration order. The Parcel constructor,
 * reached through CREATOR, reads them back in that order, and nested comments are rebuilt through
 * HslComments.CREATOR.
 */
package com.belrario.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MiaoShuBean implements Parcelable{

    /**
     * A primitive int, unlike the counters below, so it always holds a number and is 0 when never
     * set.
     */
    private int outShow;
    /**
     * The counters are boxed Integers, so a missing count stays null instead of turning into 0;
     * writeValue and readValue keep that null through parcelling.
     */
    private Integer seeCount;
    private Integer orderCount;
    private Integer lookCount;
    private Integer likeCount;
    private Integer rightType;
    private HslOwnerFollowShowModel hslOwnerFollowShowModel;
    private List<HslComments> hslComments;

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

    public List<HslComments> getHslComments() {
        return hslComments;
    }

    public void setHslComments(List<HslComments> hslComments) {
        this.hslComments = hslComments;
    }

    public Integer getRightType() {
        return rightType;
    }

    public void setRightType(Integer rightType) {
        this.rightType = rightType;
    }

    public HslOwnerFollowShowModel getHslOwnerFollowShowModel() {
        return hslOwnerFollowShowModel;
    }

    public void setHslOwnerFollowShowModel(HslOwnerFollowShowModel hslOwnerFollowShowModel) {
        this.hslOwnerFollowShowModel = hslOwnerFollowShowModel;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is outShow, the four counters, the comment list, rightType, then the owner
     * model; the constructor must read in exactly this sequence. Moving the list after rightType
     * only here would make rightType read list bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.outShow);
        dest.writeValue(this.seeCount);
        dest.writeValue(this.orderCount);
        dest.writeValue(this.lookCount);
        dest.writeValue(this.likeCount);
        // writeTypedList writes -1 for a null list, and createTypedArrayList then returns null, so
        // a null list and an empty list stay distinct. Each element is written through
        // HslComments.writeToParcel.
        dest.writeTypedList(this.hslComments);
        dest.writeValue(this.rightType);
        // writeParcelable writes the object's class name before its data, so readParcelable can
        // rebuild it with the given loader; a null model comes back as null.
        // HslOwnerFollowShowModel has to implement Parcelable for this call to compile.
        dest.writeParcelable(this.hslOwnerFollowShowModel, flags);
    }

    public MiaoShuBean() {
    }

    protected MiaoShuBean(Parcel in) {
        this.outShow = in.readInt();
        this.seeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lookCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.likeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // Relies on HslComments.CREATOR to build each element, so the list comes back as new
        // HslComments instances rather than the originals.
        this.hslComments = in.createTypedArrayList(HslComments.CREATOR);
        this.rightType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hslOwnerFollowShowModel = in.readParcelable(HslOwnerFollowShowModel.class.getClassLoader());
    }

    public static final Creator<MiaoShuBean> CREATOR = new Creator<MiaoShuBean>() {
        @Override
        public MiaoShuBean createFromParcel(Parcel source) {
            return new MiaoShuBean(source);
        }

        @Override
        public MiaoShuBean[] newArray(int size) {
            return new MiaoShuBean[size];
        }
    };
}
