/*
 * Carries one payment record as ten strings plus an isRelated flag, and is Parcelable so it can
 * travel between Android components. writeToParcel writes the strings and then the flag, and the
 * protected Parcel constructor reads them back in exactly that sequence. CREATOR calls that
 * constructor. A new field must go in at the same position in both methods, or every later value
 * shifts into the wrong field.
 */
package com.belrario.finance.e_contract.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectPaymentBean implements Parcelable {

    private String amount;
    private String fundBalance;
    private String fundName;
    private String insertDate;
    private String openName;
    private String payerName;
    private String paymentOrder;
    private String receiptNo;
    private String tradeNumber;
    private String wymc;
    /**
     * The only non-string field; it is parcelled as a single byte rather than a string.
     */
    private boolean isRelated;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFundBalance() {
        return fundBalance;
    }

    public void setFundBalance(String fundBalance) {
        this.fundBalance = fundBalance;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public boolean isRelated() {
        return isRelated;
    }

    public void setRelated(boolean related) {
        isRelated = related;
    }

    /**
     * Returns 0 because the bean holds only strings and a boolean, so none of its contents needs
     * the file-descriptor marker.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format, with amount first and isRelated last; the Parcel
     * constructor must mirror it one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeString(this.fundBalance);
        dest.writeString(this.fundName);
        dest.writeString(this.insertDate);
        dest.writeString(this.openName);
        dest.writeString(this.payerName);
        dest.writeString(this.paymentOrder);
        dest.writeString(this.receiptNo);
        dest.writeString(this.tradeNumber);
        dest.writeString(this.wymc);
        // The flag is written as byte 1 for true and 0 for false.
        dest.writeByte(this.isRelated ? (byte) 1 : (byte) 0);
    }

    public SelectPaymentBean() {
    }

    /**
     * Rebuilds a bean from a Parcel produced by writeToParcel, reading the ten strings in the same
     * order they were written.
     */
    protected SelectPaymentBean(Parcel in) {
        this.amount = in.readString();
        this.fundBalance = in.readString();
        this.fundName = in.readString();
        this.insertDate = in.readString();
        this.openName = in.readString();
        this.payerName = in.readString();
        this.paymentOrder = in.readString();
        this.receiptNo = in.readString();
        this.tradeNumber = in.readString();
        this.wymc = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true comes back as true and the 0
        // comes back as false.
        this.isRelated = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to unparcel the class; newArray only allocates an array
     * of the given size whose slots are all null.
     */
    public static final Creator<SelectPaymentBean> CREATOR = new Creator<SelectPaymentBean>() {
        @Override
        public SelectPaymentBean createFromParcel(Parcel source) {
            return new SelectPaymentBean(source);
        }

        @Override
        public SelectPaymentBean[] newArray(int size) {
            return new SelectPaymentBean[size];
        }
    };
}
