/*
 * Bundles the values of one e-receipt confirmation record so they can pass between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the same fields in
 * the same order: type first, then strings and the content list, then status and more strings,
 * then residueAmount as a double, and msg last. The -1 defaults on type and status mean the value
 * is not set yet, since neither number is among the codes listed beside those fields.
 */
package com.belrario.finance.ereceipt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 推盘共用信息
 */
public class EReceiptConfirmEntity implements Parcelable {
    public int type = -1;  //认购书1；确认书2
    public String date;
    public String signDate; //网签日期
    public String viewUrl;//电子版本
    public String signUrl;//网签
    /**
     * Starts as an empty list, but the Parcel constructor replaces it through
     * createStringArrayList, which returns null if a null list was written.
     */
    public ArrayList<String> content = new ArrayList<>();
    public int status = -1;   //发送ereceipt状态  0：未发送  1：成功   2：失败
    public String code; //发起确认书错误码
    public String payerName;
    public String cusName;
    public String eId;
    public String data;
    public String companyId;
    public String payerIdCard;
    public String payerPhone;
    public String fundName;
    public String propertyAddr;
    /**
     * A double, so it goes through readDouble and writeDouble; if never set it stays 0.0.
     */
    public double residueAmount;
    public String msg;

    public EReceiptConfirmEntity() {
    }

    /**
     * Must match writeToParcel field for field; reading content with createStringArrayList pairs
     * with the writeStringList call there.
     */
    protected EReceiptConfirmEntity(Parcel in) {
        type = in.readInt();
        date = in.readString();
        signDate = in.readString();
        viewUrl = in.readString();
        signUrl = in.readString();
        content = in.createStringArrayList();
        status = in.readInt();
        code = in.readString();
        payerName = in.readString();
        cusName = in.readString();
        eId = in.readString();
        data = in.readString();
        companyId = in.readString();
        payerIdCard = in.readString();
        payerPhone = in.readString();
        fundName = in.readString();
        propertyAddr = in.readString();
        residueAmount = in.readDouble();
        msg = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray returns an array filled with
     * nulls.
     */
    public static final Creator<EReceiptConfirmEntity> CREATOR = new Creator<EReceiptConfirmEntity>() {
        @Override
        public EReceiptConfirmEntity createFromParcel(Parcel in) {
            return new EReceiptConfirmEntity(in);
        }

        @Override
        public EReceiptConfirmEntity[] newArray(int size) {
            return new EReceiptConfirmEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // type and status are written as ints even while still -1, so the rebuilt object keeps the
        // not-set marker.
        parcel.writeInt(type);
        parcel.writeString(date);
        parcel.writeString(signDate);
        parcel.writeString(viewUrl);
        parcel.writeString(signUrl);
        parcel.writeStringList(content);
        parcel.writeInt(status);
        parcel.writeString(code);
        parcel.writeString(payerName);
        parcel.writeString(cusName);
        parcel.writeString(eId);
        parcel.writeString(data);
        parcel.writeString(companyId);
        parcel.writeString(payerIdCard);
        parcel.writeString(payerPhone);
        parcel.writeString(fundName);
        parcel.writeString(propertyAddr);
        parcel.writeDouble(residueAmount);
        parcel.writeString(msg);
    }
}
