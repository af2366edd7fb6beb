/*
 * Holds one customer's personal, address and report-related fields as plain strings and flags.
 * Android can carry it between components as a Parcelable, and it can also sit in a multi-select
 * bottom sheet through IMoreSelectBottomSheetViewData. writeToParcel, readFromParcel and the
 * Parcel constructor must all handle the fields in the same order, or values shift into the wrong
 * fields. The bottom-sheet methods and the isSelected()/setSelected pair all share one isSelected
 * flag. That flag is also written to the parcel, so selection survives a round trip.
 */
package com.belrario.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.belrario.interfaces.IMoreSelectBottomSheetViewData;

/**
 * Both interfaces work on the same instance. The parcel methods copy every field, including the
 * selection state the bottom-sheet methods change.
 */
public class PerfectCustomerInfoBean implements Parcelable,IMoreSelectBottomSheetViewData {
    private String name;//姓名
    private String tel;//电话
    private String cardType;//证件类型
    private String IdCard;//证件号码
    private String type;//报备类型
    private String sfType;//身份
    private String sex;//性别
    private boolean isSigner; //是否签字人
    private String addr;//地址
    private String provinceId;//省id
    private String provinceName;//省名字
    private String cityId;//市id
    private String cityName;//市名字
    private String areaId;//区id
    private String areaName;//区名字
    private String pqName;//片区名字
    private String pqId;//片区id
    private String emailAddr;//邮箱
    private String pid;// 报备订单Id
    private String csWorkerId;// 客服Id
    private String idGatTxz;

    private String customerId;// 客户信息ID
    private String customerBh;// 客户编号
    /**
     * The fastjson annotation fixes the JSON key as isUseCoupon. The getter is named
     * isUseCoupon(), and bean naming would otherwise suggest the property useCoupon.
     */
    @JSONField(name = "isUseCoupon")
    private boolean isUseCoupon;// 是否使用券方


    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerBh() {
        return customerBh;
    }

    public void setCustomerBh(String customerBh) {
        this.customerBh = customerBh;
    }

    public boolean isUseCoupon() {
        return isUseCoupon;
    }

    /**
     * Pairs with isUseCoupon() rather than a getIsUseCoupon getter.
     */
    public void setIsUseCoupon(boolean useCoupon) {
        isUseCoupon = useCoupon;
    }

    public String getIdGatTxz() {
        return idGatTxz;
    }

    public void setIdGatTxz(String idGatTxz) {
        this.idGatTxz = idGatTxz;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCsWorkerId() {
        return csWorkerId;
    }

    public void setCsWorkerId(String csWorkerId) {
        this.csWorkerId = csWorkerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIdCard() {
        return IdCard;
    }

    /**
     * The field is spelled IdCard with a capital I, so the parameter idCard does not shadow it and
     * no this. is needed.
     */
    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSfType() {
        return sfType;
    }

    public void setSfType(String sfType) {
        this.sfType = sfType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * In this class, getIsSigner and setIsSigner are the only accessors for isSigner.
     */
    public boolean getIsSigner() {
        return isSigner;
    }

    public void setIsSigner(boolean signer) {
        isSigner = signer;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPqName() {
        return pqName;
    }

    public void setPqName(String pqName) {
        this.pqName = pqName;
    }

    public String getPqId() {
        return pqId;
    }

    public void setPqId(String pqId) {
        this.pqId = pqId;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    @Override
    public String getBottomSheetViewText() {
        // The sheet shows the customer's name as item text. If no name was set, the text is null.
        return getName();
    }

    @Override
    public boolean getIsSelected() {
        // Reads the same field as isSelected(). That field is declared further down, next to its
        // Javadoc.
        return isSelected;
    }

    @Override
    public void setIsSelected(boolean b) {
        // Delegates to setSelected, so both setter pairs always change the one flag.
        setSelected(b);

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean getIsSingle() {
        // Always false, whatever setIsSingle was given.
        return false;
    }

    @Override
    public void setIsSingle(boolean b) {

    }

    /**选中状态位*/
    private boolean isSelected;

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 22 strings and 3 flag bytes in a fixed order. Both readers must consume them in
        // exactly this order. writeString also accepts null, so unset fields pass through as null.
        dest.writeString(this.name);
        dest.writeString(this.tel);
        dest.writeString(this.cardType);
        dest.writeString(this.IdCard);
        dest.writeString(this.type);
        dest.writeString(this.sfType);
        dest.writeString(this.sex);
        // A boolean is written as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isSigner ? (byte) 1 : (byte) 0);
        dest.writeString(this.addr);
        dest.writeString(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.areaId);
        dest.writeString(this.areaName);
        dest.writeString(this.pqName);
        dest.writeString(this.pqId);
        dest.writeString(this.emailAddr);
        dest.writeString(this.pid);
        dest.writeString(this.csWorkerId);
        dest.writeString(this.idGatTxz);
        dest.writeString(this.customerId);
        dest.writeString(this.customerBh);
        // Writes the selection flag before the coupon flag. Reading them in the other order would
        // swap the two booleans.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUseCoupon ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills an existing instance from a parcel, in the same order as writeToParcel. It
     * overwrites every field, including isSelected. CREATOR does not use it; it builds new objects
     * through the Parcel constructor instead.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.tel = source.readString();
        this.cardType = source.readString();
        this.IdCard = source.readString();
        this.type = source.readString();
        this.sfType = source.readString();
        this.sex = source.readString();
        // Any nonzero byte becomes true; only 0 becomes false.
        this.isSigner = source.readByte() != 0;
        this.addr = source.readString();
        this.provinceId = source.readString();
        this.provinceName = source.readString();
        this.cityId = source.readString();
        this.cityName = source.readString();
        this.areaId = source.readString();
        this.areaName = source.readString();
        this.pqName = source.readString();
        this.pqId = source.readString();
        this.emailAddr = source.readString();
        this.pid = source.readString();
        this.csWorkerId = source.readString();
        this.idGatTxz = source.readString();
        this.customerId = source.readString();
        this.customerBh = source.readString();
        this.isSelected = source.readByte() != 0;
        this.isUseCoupon = source.readByte() != 0;
    }

    /**
     * Builds a blank instance: every string is null and every flag is false until the setters fill
     * them.
     */
    public PerfectCustomerInfoBean() {
    }

    /**
     * Used by CREATOR to rebuild an object written by writeToParcel. Example: the first seven
     * values are strings (name to sex), the eighth is the isSigner byte, and addr is the ninth.
     * Inserting a new field here without the same change in writeToParcel would shift every later
     * value.
     */
    protected PerfectCustomerInfoBean(Parcel in) {
        this.name = in.readString();
        this.tel = in.readString();
        this.cardType = in.readString();
        this.IdCard = in.readString();
        this.type = in.readString();
        this.sfType = in.readString();
        this.sex = in.readString();
        this.isSigner = in.readByte() != 0;
        this.addr = in.readString();
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.areaId = in.readString();
        this.areaName = in.readString();
        this.pqName = in.readString();
        this.pqId = in.readString();
        this.emailAddr = in.readString();
        this.pid = in.readString();
        this.csWorkerId = in.readString();
        this.idGatTxz = in.readString();
        this.customerId = in.readString();
        this.customerBh = in.readString();
        this.isSelected = in.readByte() != 0;
        this.isUseCoupon = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to unparcel the class. createFromParcel hands the
     * parcel to the protected constructor. newArray returns an array of the given size with every
     * slot null.
     */
    public static final Creator<PerfectCustomerInfoBean> CREATOR = new Creator<PerfectCustomerInfoBean>() {
        @Override
        public PerfectCustomerInfoBean createFromParcel(Parcel source) {
            return new PerfectCustomerInfoBean(source);
        }

        @Override
        public PerfectCustomerInfoBean[] newArray(int size) {
            return new PerfectCustomerInfoBean[size];
        }
    };
}
