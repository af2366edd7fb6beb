/*
 * Holds one call record for the 400-line dial flow: the record id, the customer's name, id, phone
 * and sex, and a viewing mark. Every field is a String. Android can pass it between components as
 * a Parcelable. writeToParcel flattens the six fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.belrario.oa.dial_400.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrangeLookHouseBean implements Parcelable {

    /**
     * Android finds CREATOR by name when it rebuilds a parcelled bean. createFromParcel hands the
     * Parcel to the protected constructor. newArray only allocates an array of the requested size,
     * with every slot null.
     */
    public static final Parcelable.Creator<ArrangeLookHouseBean> CREATOR = new Parcelable.Creator<ArrangeLookHouseBean>() {
        @Override
        public ArrangeLookHouseBean createFromParcel(Parcel source) {
            return new ArrangeLookHouseBean(source);
        }

        @Override
        public ArrangeLookHouseBean[] newArray(int size) {
            return new ArrangeLookHouseBean[size];
        }
    };
    //叫号记录id
    private String orderId;
    //姓名
    private String userName;
    //用户ID
    private String userId;
    //手机号码
    private String userTel;
    //客户的性别
    private String sex;
    //看房标记
    private String seeMark;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSeeMark() {
        return seeMark;
    }

    public void setSeeMark(String seeMark) {
        this.seeMark = seeMark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.userTel);
        dest.writeString(this.sex);
        dest.writeString(this.seeMark);
    }

    public ArrangeLookHouseBean() {
    }

    /**
     * These reads must follow writeToParcel exactly. All six are strings, so a swapped pair would
     * not fail; it would silently put, say, the phone number into userId.
     */
    protected ArrangeLookHouseBean(Parcel in) {
        this.orderId = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
        this.userTel = in.readString();
        this.sex = in.readString();
        this.seeMark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
