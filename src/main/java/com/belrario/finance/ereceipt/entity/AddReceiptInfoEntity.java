/*
 * Carries the fields of one receipt submission as public Strings plus one int status, and can be
 * passed between Android components as a Parcelable. A Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. A new
 * field has to be added at the same place in both methods. toString builds a brace-wrapped
 * key:value summary of only some of the fields.
 */
package com.belrario.finance.ereceipt.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提交单据参数
 */
public class AddReceiptInfoEntity implements Parcelable {
    public String workerId;      //工号 可空
    public String companyId;     //公司  可空
    public String fundsItemId;   //菜单项
    public String tradeNumber;   //交易编号
    public String company;  //公司名称
    public String payerType;  //缴款人类型  2：个人  3：客户
    public String payerName;  //缴款人名称
    public String payerIdCard;  //缴款人证件
    public String payerPhone;   //缴款人手机
    public String fundType;   //菜单项类型
    public String fundsItemName;//资金菜单项中文名称
    public String amount; //款项合计金额
    public String propertyAddre;    //楼盘表ID
    public String remarks;    //备注
    /**
     * An object made with the no-arg constructor starts with "2" here; the Parcel constructor
     * overwrites it with whatever was written, null included.
     */
    public String isTrans = "2"; //是否代办 2：否  1：是
    /**
     * The only int among the fields, so it is read and written with readInt and writeInt, between
     * isTrans and opener; if never set it stays 0.
     */
    public int status;
    public String opener;    //开户人
    public String moneyLetter;   //大小写汇总
    public String openDate;   //开立时间
    public String receiptNo;    //票据编号
    public String id; //证件ID


    /**
     * Leaves every field null except isTrans and status, which start as "2" and 0.
     */
    public AddReceiptInfoEntity() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes: 15 strings from workerId to isTrans, then
     * status as an int, then 5 more strings from opener to id. If one step is out of place, every
     * later field gets the wrong value.
     */
    protected AddReceiptInfoEntity(Parcel in) {
        workerId = in.readString();
        companyId = in.readString();
        fundsItemId = in.readString();
        tradeNumber = in.readString();
        company = in.readString();
        payerType = in.readString();
        payerName = in.readString();
        payerIdCard = in.readString();
        payerPhone = in.readString();
        fundType = in.readString();
        fundsItemName = in.readString();
        amount = in.readString();
        propertyAddre = in.readString();
        remarks = in.readString();
        isTrans = in.readString();
        status = in.readInt();
        opener = in.readString();
        moneyLetter = in.readString();
        openDate = in.readString();
        receiptNo = in.readString();
        id = in.readString();
    }

    @Override
    public String toString() {
        // Covers tradeNumber through isTrans only; workerId, companyId, fundsItemId, status,
        // opener, moneyLetter, openDate, receiptNo and id are left out. propertyAddre appears
        // under the key propertyAddr, and null fields print as the text null.
        return "obj={tradeNumber:" + tradeNumber + ",company:" + company + ",payerType:" + payerType
                + ",payerName:" + payerName
                + ",payerIdCard:" + payerIdCard + ",payerPhone:" + payerPhone
                + ",fundType:" + fundType + ",fundsItemName:" + fundsItemName
                + ",amount:" + amount + ",propertyAddr:" + propertyAddre
                + ",remarks:" + remarks + ",isTrans:" + isTrans + "}";
    }

    /**
     * Required by the Parcelable contract: createFromParcel rebuilds an object through the Parcel
     * constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<AddReceiptInfoEntity> CREATOR = new Creator<AddReceiptInfoEntity>() {
        @Override
        public AddReceiptInfoEntity createFromParcel(Parcel in) {
            return new AddReceiptInfoEntity(in);
        }

        @Override
        public AddReceiptInfoEntity[] newArray(int size) {
            return new AddReceiptInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract with the Parcel constructor; any change here must be
        // made there as well.
        parcel.writeString(workerId);
        parcel.writeString(companyId);
        parcel.writeString(fundsItemId);
        parcel.writeString(tradeNumber);
        parcel.writeString(company);
        parcel.writeString(payerType);
        parcel.writeString(payerName);
        parcel.writeString(payerIdCard);
        parcel.writeString(payerPhone);
        parcel.writeString(fundType);
        parcel.writeString(fundsItemName);
        parcel.writeString(amount);
        parcel.writeString(propertyAddre);
        parcel.writeString(remarks);
        parcel.writeString(isTrans);
        parcel.writeInt(status);
        parcel.writeString(opener);
        parcel.writeString(moneyLetter);
        parcel.writeString(openDate);
        parcel.writeString(receiptNo);
        parcel.writeString(id);

    }
}
