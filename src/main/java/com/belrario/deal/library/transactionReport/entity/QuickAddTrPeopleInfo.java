/*
 * Carries the thirteen text fields of one person entry and lets it travel between Android
 * components as a Parcelable. The five-argument constructor fills five of them, the no-argument
 * constructor leaves every field null, and setters fill the rest. writeToParcel and the Parcel
 * constructor, which is reached through CREATOR, must handle the same fields in the same order.
 */
package com.belrario.deal.library.transactionReport.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickAddTrPeopleInfo implements Parcelable {

    /**
     * Not set by the five-argument constructor; it is the first value written to the parcel.
     */
    private String khInfoType;

    private String ppLx;           //  (非必填)人员类型,1出售|出租公民个人,2覆盖无地址证明,3不动产登记,4房产证编号,5房本编号
    private String ppName;         //  (必填)姓名（4-5个字）
    private String ppSex;          //  (非必填)称谓
    private String ppZjlx;         //  (限制项必填)证件类型，1 身份证 2 港澳居住证 3 护照
    private String ppZj;           //  (非必填)证件号码
    private String ppDhlx;         //  (必填) 电话类型 1 手机 2 固定电话
    private String ppDhhm;         //  (必填) 电话号码
    private String pid;            //  共有人ID
    private String csbh;
    private String linkid;
    private String ppJh;
    private String sfzid;


    /**
     * Parameter order differs from field order, with pid first. khInfoType, ppZjlx, ppZj, ppDhlx,
     * csbh, linkid, ppJh and sfzid stay null.
     */
    public QuickAddTrPeopleInfo(String pid, String ppLx, String ppName, String ppSex, String ppDhhm) {
        this.pid = pid;
        this.ppLx = ppLx;
        this.ppName = ppName;
        this.ppSex = ppSex;
        this.ppDhhm = ppDhhm;
    }

    public QuickAddTrPeopleInfo() {
    }

    public String getKhInfoType() {
        return khInfoType;
    }

    public void setKhInfoType(String khInfoType) {
        this.khInfoType = khInfoType;
    }

    public String getCsbh() {
        return csbh;
    }

    public void setCsbh(String csbh) {
        this.csbh = csbh;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getPpJh() {
        return ppJh;
    }

    public void setPpJh(String ppJh) {
        this.ppJh = ppJh;
    }

    public String getSfzid() {
        return sfzid;
    }

    public void setSfzid(String sfzid) {
        this.sfzid = sfzid;
    }

    public String getPpLx() {
        return ppLx;
    }

    public void setPpLx(String ppLx) {
        this.ppLx = ppLx;
    }

    public String getPpName() {
        return ppName;
    }

    public void setPpName(String ppName) {
        this.ppName = ppName;
    }

    public String getPpSex() {
        return ppSex;
    }

    public void setPpSex(String ppSex) {
        this.ppSex = ppSex;
    }

    public String getPpZjlx() {
        return ppZjlx;
    }

    public void setPpZjlx(String ppZjlx) {
        this.ppZjlx = ppZjlx;
    }

    public String getPpZj() {
        return ppZj;
    }

    public void setPpZj(String ppZj) {
        this.ppZj = ppZj;
    }

    public String getPpDhlx() {
        return ppDhlx;
    }

    public void setPpDhlx(String ppDhlx) {
        this.ppDhlx = ppDhlx;
    }

    public String getPpDhhm() {
        return ppDhhm;
    }

    public void setPpDhhm(String ppDhhm) {
        this.ppDhhm = ppDhhm;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout; null strings are written too, so the count stays at
        // thirteen. Adding a field means adding it at the same position here and in the Parcel
        // constructor.
        dest.writeString(this.khInfoType);
        dest.writeString(this.ppLx);
        dest.writeString(this.ppName);
        dest.writeString(this.ppSex);
        dest.writeString(this.ppZjlx);
        dest.writeString(this.ppZj);
        dest.writeString(this.ppDhlx);
        dest.writeString(this.ppDhhm);
        dest.writeString(this.pid);
        dest.writeString(this.csbh);
        dest.writeString(this.linkid);
        dest.writeString(this.ppJh);
        dest.writeString(this.sfzid);
    }

    protected QuickAddTrPeopleInfo(Parcel in) {
        // Reads back in exactly the order of writeToParcel; a shift by one position would put each
        // value into the neighbouring field without any error.
        this.khInfoType = in.readString();
        this.ppLx = in.readString();
        this.ppName = in.readString();
        this.ppSex = in.readString();
        this.ppZjlx = in.readString();
        this.ppZj = in.readString();
        this.ppDhlx = in.readString();
        this.ppDhhm = in.readString();
        this.pid = in.readString();
        this.csbh = in.readString();
        this.linkid = in.readString();
        this.ppJh = in.readString();
        this.sfzid = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<QuickAddTrPeopleInfo> CREATOR = new Parcelable.Creator<QuickAddTrPeopleInfo>() {
        @Override
        public QuickAddTrPeopleInfo createFromParcel(Parcel source) {
            return new QuickAddTrPeopleInfo(source);
        }

        @Override
        public QuickAddTrPeopleInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new QuickAddTrPeopleInfo[size];
        }
    };
}
