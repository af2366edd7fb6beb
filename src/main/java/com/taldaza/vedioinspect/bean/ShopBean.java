/*
 * Carries one shop's data and moves it between Android components as a Parcelable. writeToParcel
 * flattens the fields into a Parcel in a fixed sequence, and the protected Parcel constructor
 * reads them back in the same sequence. CREATOR is the entry point Android calls to run that
 * constructor or to allocate arrays. Getters and setters are plain field accessors with no
 * validation, and apart from parceling there is no shared state or required call order.
 */
package com.taldaza.vedioinspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The flag-like fields isxd, isSign, isBad and isHasCamera are ints rather than booleans. They
 * parcel with writeInt and readInt and may hold any int value.
 */
public class ShopBean implements Parcelable {
    private String dimension6;
    private String dimension2;
    private int count;
    private String cityName;
    private int bjStatus;
    private String dimension3;
    private int isxd;
    private String dimension4;
    private int id;
    private int bjId;
    /**
     * The week fields are declared out of numeric order (week2, week3, week1, week4), and the
     * parcel code follows declaration order, not numeric order.
     */
    private int week2;
    private String dimension5;
    private int week3;
    private String idPath;
    private int isSign;
    private int week1;
    private int week4;
    private String dimension1;
    /**
     * avg is held as a String, not a number, so any arithmetic on it needs parsing by the caller,
     * and a null avg stays null through parceling.
     */
    private String avg;
    private int isBad;
    private String deptAddr;
    private int jl;
    private String deptName;
    private String shopkeeperName;
    private String deptNumber;
    private String shopkeeperNumber;
    /**
     * isHasCamera is declared last and is also the last value written and read. New fields can be
     * appended the same way, as long as writeToParcel and the Parcel constructor are both updated.
     */
    private int isHasCamera;
    public int getIsHasCamera() {
        return isHasCamera;
    }

    public void setIsHasCamera(int isHasCamera) {
        this.isHasCamera = isHasCamera;
    }
    public String getDimension6() {
        return dimension6;
    }

    public void setDimension6(String dimension6) {
        this.dimension6 = dimension6;
    }

    public String getDimension2() {
        return dimension2;
    }

    public void setDimension2(String dimension2) {
        this.dimension2 = dimension2;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getBjStatus() {
        return bjStatus;
    }

    public void setBjStatus(int bjStatus) {
        this.bjStatus = bjStatus;
    }

    public String getDimension3() {
        return dimension3;
    }

    public void setDimension3(String dimension3) {
        this.dimension3 = dimension3;
    }

    public int getIsxd() {
        return isxd;
    }

    public void setIsxd(int isxd) {
        this.isxd = isxd;
    }

    public String getDimension4() {
        return dimension4;
    }

    public void setDimension4(String dimension4) {
        this.dimension4 = dimension4;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBjId() {
        return bjId;
    }

    public void setBjId(int bjId) {
        this.bjId = bjId;
    }

    public int getWeek2() {
        return week2;
    }

    public void setWeek2(int week2) {
        this.week2 = week2;
    }

    public String getDimension5() {
        return dimension5;
    }

    public void setDimension5(String dimension5) {
        this.dimension5 = dimension5;
    }

    public int getWeek3() {
        return week3;
    }

    public void setWeek3(int week3) {
        this.week3 = week3;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getWeek1() {
        return week1;
    }

    public void setWeek1(int week1) {
        this.week1 = week1;
    }

    public int getWeek4() {
        return week4;
    }

    public void setWeek4(int week4) {
        this.week4 = week4;
    }

    public String getDimension1() {
        return dimension1;
    }

    public void setDimension1(String dimension1) {
        this.dimension1 = dimension1;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public int getIsBad() {
        return isBad;
    }

    public void setIsBad(int isBad) {
        this.isBad = isBad;
    }

    public String getDeptAddr() {
        return deptAddr;
    }

    public void setDeptAddr(String deptAddr) {
        this.deptAddr = deptAddr;
    }

    public int getJl() {
        return jl;
    }

    public void setJl(int jl) {
        this.jl = jl;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getShopkeeperName() {
        return shopkeeperName;
    }

    public void setShopkeeperName(String shopkeeperName) {
        this.shopkeeperName = shopkeeperName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getShopkeeperNumber() {
        return shopkeeperNumber;
    }

    public void setShopkeeperNumber(String shopkeeperNumber) {
        this.shopkeeperNumber = shopkeeperNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor, which is what the
        // CONTENTS_FILE_DESCRIPTOR bit would signal.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel holds values by position only, with no keys, so this sequence is the format. The
        // first entries are dimension6 as a string, dimension2 as a string, then count as an int.
        // Swapping two writes of the same type silently swaps their values, and mixing up a string
        // and an int misaligns every later read. writeString accepts null and readString returns
        // it, so unset strings come back unchanged.
        dest.writeString(this.dimension6);
        dest.writeString(this.dimension2);
        dest.writeInt(this.count);
        dest.writeString(this.cityName);
        dest.writeInt(this.bjStatus);
        dest.writeString(this.dimension3);
        dest.writeInt(this.isxd);
        dest.writeString(this.dimension4);
        dest.writeInt(this.id);
        dest.writeInt(this.bjId);
        dest.writeInt(this.week2);
        dest.writeString(this.dimension5);
        dest.writeInt(this.week3);
        dest.writeString(this.idPath);
        dest.writeInt(this.isSign);
        dest.writeInt(this.week1);
        dest.writeInt(this.week4);
        dest.writeString(this.dimension1);
        dest.writeString(this.avg);
        dest.writeInt(this.isBad);
        dest.writeString(this.deptAddr);
        dest.writeInt(this.jl);
        dest.writeString(this.deptName);
        dest.writeString(this.shopkeeperName);
        dest.writeString(this.deptNumber);
        dest.writeString(this.shopkeeperNumber);
        // Written last to match the final read of isHasCamera in the Parcel constructor. The flags
        // argument is not used anywhere in this method.
        dest.writeInt(this.isHasCamera);
    }

    /**
     * No-argument constructor for building an instance field by field through the setters, with
     * every field starting at null or 0.
     */
    public ShopBean() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the sequence writeToParcel wrote them. A
     * read out of step assigns a value to the wrong field or misreads data as another type.
     * Because it is protected, code outside the package and its subclasses gets instances from
     * CREATOR.
     */
    protected ShopBean(Parcel in) {
        this.dimension6 = in.readString();
        this.dimension2 = in.readString();
        this.count = in.readInt();
        this.cityName = in.readString();
        this.bjStatus = in.readInt();
        this.dimension3 = in.readString();
        this.isxd = in.readInt();
        this.dimension4 = in.readString();
        this.id = in.readInt();
        this.bjId = in.readInt();
        this.week2 = in.readInt();
        this.dimension5 = in.readString();
        this.week3 = in.readInt();
        this.idPath = in.readString();
        this.isSign = in.readInt();
        this.week1 = in.readInt();
        this.week4 = in.readInt();
        this.dimension1 = in.readString();
        this.avg = in.readString();
        this.isBad = in.readInt();
        this.deptAddr = in.readString();
        this.jl = in.readInt();
        this.deptName = in.readString();
        this.shopkeeperName = in.readString();
        this.deptNumber = in.readString();
        this.shopkeeperNumber = in.readString();
        this.isHasCamera = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling ShopBean, so
     * renaming or removing it leaves the class unable to be restored from a Parcel.
     */
    public static final Parcelable.Creator<ShopBean> CREATOR = new Parcelable.Creator<ShopBean>() {
        @Override
        public ShopBean createFromParcel(Parcel source) {
            return new ShopBean(source);
        }

        @Override
        public ShopBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which the caller fills in.
            return new ShopBean[size];
        }
    };
}
