/*
 * Parcelable detail record for one receipt, with public fields that callers fill and that are
 * copied one by one through a Parcel. CREATOR calls the protected Parcel constructor, and
 * ChangeConfirmListFragment relies on this to carry the record in its arguments. The no-arg
 * constructor leaves status and depositState at -1 and every other field at its Java default.
 */
package com.belrario.finance.ereceipt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiptDetailEntity implements Parcelable {
    public int zfCount;
    public int bgCount;
    public String receiptNo;
    public String payerName;
    public String payerIdCard;
    public String payerPhone;
    public String fundType;
    public String propertyAddre;
    public String fundName;
    /**
     * amount and residueAmount are doubles, so arithmetic on them can show binary rounding; for
     * example 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double amount;
    public String moneyLetter;
    public String remarks;
    public String openDate;
    public String opener;
    public int id;
    /**
     * -1 lies outside the listed codes 0 to 5, so a record that was never filled matches no status
     * branch. depositState uses the same -1 default, and the Parcel round trip keeps it.
     */
    public int status = -1;//0:待待审核 1:已驳回 2:审核中 3:已开立 4:全部拒绝 5 全部失效
    public int depositState = -1;
    public String companyId;

    public int voucherType;//凭证类型1纸质2电子那
    public String viewUrl;
    public String downPdfUrl;

    /** 发票和代开发票的待邮寄金额对象 */
    public double residueAmount;//请求发票列表中用

    /** 是否显示拒绝原因 1：显示，其他不显示 */
    public String msg;

    public ReceiptDetailEntity() {
    }

    /**
     * Reads all 23 fields in exactly the order writeToParcel writes them. Because ints, strings
     * and doubles are mixed, adding, removing or reordering a field on one side only makes every
     * later field read the wrong bytes.
     */
    protected ReceiptDetailEntity(Parcel in) {
        this.zfCount = in.readInt();
        this.bgCount = in.readInt();
        this.receiptNo = in.readString();
        this.payerName = in.readString();
        this.payerIdCard = in.readString();
        this.payerPhone = in.readString();
        this.fundType = in.readString();
        this.propertyAddre = in.readString();
        this.fundName = in.readString();
        this.amount = in.readDouble();
        this.moneyLetter = in.readString();
        this.remarks = in.readString();
        this.openDate = in.readString();
        this.opener = in.readString();
        this.id = in.readInt();
        this.status = in.readInt();
        this.depositState = in.readInt();
        this.companyId = in.readString();
        this.voucherType = in.readInt();
        this.viewUrl = in.readString();
        this.downPdfUrl = in.readString();
        this.residueAmount =in.readDouble();
        this.msg = in.readString();
    }

    public static final Creator<ReceiptDetailEntity> CREATOR = new Creator<ReceiptDetailEntity>() {
        @Override
        public ReceiptDetailEntity createFromParcel(Parcel source) {
            return new ReceiptDetailEntity(source);
        }

        @Override
        public ReceiptDetailEntity[] newArray(int size) {
            return new ReceiptDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.zfCount);
        dest.writeInt(this.bgCount);
        dest.writeString(this.receiptNo);
        dest.writeString(this.payerName);
        dest.writeString(this.payerIdCard);
        dest.writeString(this.payerPhone);
        dest.writeString(this.fundType);
        dest.writeString(this.propertyAddre);
        dest.writeString(this.fundName);
        dest.writeDouble(this.amount);
        dest.writeString(this.moneyLetter);
        dest.writeString(this.remarks);
        dest.writeString(this.openDate);
        dest.writeString(this.opener);
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeInt(this.depositState);
        dest.writeString(this.companyId);
        dest.writeInt(this.voucherType);
        dest.writeString(this.viewUrl);
        dest.writeString(this.downPdfUrl);
        dest.writeDouble(this.residueAmount);
        dest.writeString(this.msg);
    }
}
