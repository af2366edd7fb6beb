package com.belrario.finance.deal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可用于付款的一笔资金：余额与本次填写的付款金额
 */
public class FundsDetail implements Parcelable {

    private String id;//资金id
    private String relationNumber;//关联单号
    private String status;//资金状态
    private String statusStr;//资金状态名称
    private String payerType;//付款方类型
    private String fundName;//款项名称
    private String balance;//余额
    private String payMoney;//本次付款金额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelationNumber() {
        return relationNumber;
    }

    public void setRelationNumber(String relationNumber) {
        this.relationNumber = relationNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getPayerType() {
        return payerType;
    }

    public void setPayerType(String payerType) {
        this.payerType = payerType;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.relationNumber);
        dest.writeString(this.status);
        dest.writeString(this.statusStr);
        dest.writeString(this.payerType);
        dest.writeString(this.fundName);
        dest.writeString(this.balance);
        dest.writeString(this.payMoney);
    }

    public FundsDetail() {
    }

    protected FundsDetail(Parcel in) {
        this.id = in.readString();
        this.relationNumber = in.readString();
        this.status = in.readString();
        this.statusStr = in.readString();
        this.payerType = in.readString();
        this.fundName = in.readString();
        this.balance = in.readString();
        this.payMoney = in.readString();
    }

    public static final Parcelable.Creator<FundsDetail> CREATOR = new Parcelable.Creator<FundsDetail>() {
        @Override
        public FundsDetail createFromParcel(Parcel source) {
            return new FundsDetail(source);
        }

        @Override
        public FundsDetail[] newArray(int size) {
            return new FundsDetail[size];
        }
    };
}
