/*
 * Holds one owner's personal, address and area fields as plain strings and flags. It can be passed
 * as a Parcelable and shown as an item in a multi-select bottom sheet. It has the same structure
 * as PerfectCustomerInfoBean but without pid, csWorkerId, customerId, customerBh and isUseCoupon.
 * Its parcel layout is therefore shorter, and the two types cannot read each other's parcels. The
 * parcel writer, readFromParcel and the Parcel constructor must keep one field order. All the
 * selection methods share the isSelected flag.
 */
package com.belrario.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrario.interfaces.IMoreSelectBottomSheetViewData;

public class PerfectOwnerInfoBean implements Parcelable,IMoreSelectBottomSheetViewData {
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
    private String pqId;//片区

    private String emailAddr;//邮箱
    /**
     * Written to the parcel as the last string, just before the selection byte.
     */
    private String idGatTxz;

    public String getIdGatTxz() {
        return idGatTxz;
    }

    public void setIdGatTxz(String idGatTxz) {
        this.idGatTxz = idGatTxz;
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
     * The field is spelled IdCard with a capital I, so the parameter idCard does not shadow it.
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
     * getIsSigner and isSigner() both return the same field. setIsSigner and setSigner both write
     * it, so either pair may be used.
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

    public boolean isSigner() {
        return isSigner;
    }

    public void setSigner(boolean signer) {
        isSigner = signer;
    }

    /**
     * Returns the same flag as getIsSelected, so callers using either naming see one state.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**选中状态位*/
    private boolean isSelected;

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    @Override
    public String getBottomSheetViewText() {
        // The sheet shows the owner's name as item text. A null name gives null text.
        return getName();
    }

    @Override
    public boolean getIsSelected() {
        return isSelected;
    }

    @Override
    public boolean getIsSingle() {
        // Always false, whatever setIsSingle was given.
        return false;
    }

    @Override
    public void setIsSelected(boolean b) {
        // Delegates to setSelected, so all setters of the flag change one field.
        setSelected(b);

    }

    @Override
    public void setIsSingle(boolean b) {

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 18 strings and 2 flag bytes in a fixed order. Both readers must consume them in
        // exactly this order. Null strings pass through writeString unchanged.
        dest.writeString(this.name);
        dest.writeString(this.tel);
        dest.writeString(this.cardType);
        dest.writeString(this.IdCard);
        dest.writeString(this.type);
        dest.writeString(this.sfType);
        dest.writeString(this.sex);
        // The signer flag travels as one byte: 1 for true, 0 for false.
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
        dest.writeString(this.idGatTxz);
        // The selection flag is written too, so an owner restored from a parcel keeps its checked
        // state in the sheet.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills an existing instance in writeToParcel's order, overwriting every field including
     * isSelected. CREATOR uses the constructor instead, not this method.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.tel = source.readString();
        this.cardType = source.readString();
        this.IdCard = source.readString();
        this.type = source.readString();
        this.sfType = source.readString();
        this.sex = source.readString();
        // Any nonzero byte reads as true.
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
        this.idGatTxz = source.readString();
        this.isSelected = source.readByte() != 0;
    }

    /**
     * Builds a blank instance: strings are null and flags are false until the setters run.
     */
    public PerfectOwnerInfoBean() {
    }

    /**
     * Called by CREATOR. Example: after the seven strings name to sex comes the isSigner byte,
     * then addr. A field added in only one of the writer and this reader would shift every later
     * value.
     */
    protected PerfectOwnerInfoBean(Parcel in) {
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
        this.idGatTxz = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to unparcel the class. newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<PerfectOwnerInfoBean> CREATOR = new Creator<PerfectOwnerInfoBean>() {
        @Override
        public PerfectOwnerInfoBean createFromParcel(Parcel source) {
            return new PerfectOwnerInfoBean(source);
        }

        @Override
        public PerfectOwnerInfoBean[] newArray(int size) {
            return new PerfectOwnerInfoBean[size];
        }
    };
}
