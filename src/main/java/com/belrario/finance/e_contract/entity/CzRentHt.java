/*
 * Bundles three typed lists, a HouseInfo and an HtInfoEntity so they can pass between Android
 * components as a Parcelable. writeToParcel and the protected Parcel constructor walk the same
 * five fields in the same order, and CREATOR is how the framework reaches that constructor.
 */
package com.belrario.finance.e_contract.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrario.entity.HouseInfo;
import com.belrario.entity.PerfectCustomerInfoBean;
import com.belrario.entity.PerfectOwnerInfoBean;

import java.util.List;

/**
 * 出租合同检测通过返回实体
 */

public class CzRentHt implements Parcelable {
    private List<FurnitureInfo> jsqd;
    private List<PerfectCustomerInfoBean> khInfo;
    private List<PerfectOwnerInfoBean> yzInfo;
    private HouseInfo houseInfo;
    private HtInfoEntity htInfo;

    public List<FurnitureInfo> getJsqd() {
        return jsqd;
    }

    public void setJsqd(List<FurnitureInfo> jsqd) {
        this.jsqd = jsqd;
    }

    public List<PerfectCustomerInfoBean> getKhInfo() {
        return khInfo;
    }

    public void setKhInfo(List<PerfectCustomerInfoBean> khInfo) {
        this.khInfo = khInfo;
    }

    public List<PerfectOwnerInfoBean> getYzInfo() {
        return yzInfo;
    }

    public void setYzInfo(List<PerfectOwnerInfoBean> yzInfo) {
        this.yzInfo = yzInfo;
    }

    public HouseInfo getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(HouseInfo houseInfo) {
        this.houseInfo = houseInfo;
    }

    public HtInfoEntity getHtInfo() {
        return htInfo;
    }

    public void setHtInfo(HtInfoEntity htInfo) {
        this.htInfo = htInfo;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, three lists then two objects, must match the reads in the Parcel
        // constructor exactly. A null list is written as a marker and comes back as null.
        dest.writeTypedList(this.jsqd);
        dest.writeTypedList(this.khInfo);
        dest.writeTypedList(this.yzInfo);
        // writeParcelable records the object's class name ahead of its fields, which is why the
        // reads below pass a class loader. flags is forwarded to the nested object.
        dest.writeParcelable(this.houseInfo, flags);
        dest.writeParcelable(this.htInfo, flags);
    }

    public CzRentHt() {
    }

    protected CzRentHt(Parcel in) {
        // Each list is rebuilt with its own element type's CREATOR, so changing a list's element
        // type means changing the matching creator here.
        this.jsqd = in.createTypedArrayList(FurnitureInfo.CREATOR);
        this.khInfo = in.createTypedArrayList(PerfectCustomerInfoBean.CREATOR);
        this.yzInfo = in.createTypedArrayList(PerfectOwnerInfoBean.CREATOR);
        this.houseInfo = in.readParcelable(HouseInfo.class.getClassLoader());
        this.htInfo = in.readParcelable(HtInfoEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CzRentHt> CREATOR = new Parcelable.Creator<CzRentHt>() {
        @Override
        public CzRentHt createFromParcel(Parcel source) {
            return new CzRentHt(source);
        }

        @Override
        public CzRentHt[] newArray(int size) {
            return new CzRentHt[size];
        }
    };
}
