/*
 * A Parcelable record that carries paging fields alongside identifiers and int flags.
 * writeToParcel writes a subset of the fields in a fixed order, and the protected Parcel
 * constructor reads them back in that order, with CREATOR joining the two. Fields left out of that
 * subset lose their values whenever an instance crosses a Parcel. Every field is private and is
 * set and read through plain accessors.
 */
package com.belrario.oa.constomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FkpBean implements Parcelable {
    private String id;
    private String cid;// 厅源编号
    private String showTitle;// 标题
    private int rqType;// 厅源类别
    private int isView;
    /**
     * An instance that was never filled reads 0, which is the not-set case.
     */
    private int isFkp;//0未设置 1是全民营销 2是公盘
    /**
     * pageSize, currentPage, totalPage, totalRecord and showStatusStr are not written to the
     * parcel. A copy rebuilt from a Parcel therefore has them at 0 or null, and they must be set
     * again after unparceling.
     */
    private int pageSize;
    private int currentPage;
    private int totalPage;
    private int lbOrXq;// 0列表  1是详情
    private int zjStatus;// 作家类型 0非作家  1是作家
    private String insertWorkerId;
    private int totalRecord;
    private String showStatusStr;

    public String getShowStatusStr() {
        return showStatusStr;
    }

    public void setShowStatusStr(String showStatusStr) {
        this.showStatusStr = showStatusStr;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public int getRqType() {
        return rqType;
    }

    public void setRqType(int rqType) {
        this.rqType = rqType;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    public int getIsFkp() {
        return isFkp;
    }

    public void setIsFkp(int isFkp) {
        this.isFkp = isFkp;
    }

    public int getLbOrXq() {
        return lbOrXq;
    }

    public void setLbOrXq(int lbOrXq) {
        this.lbOrXq = lbOrXq;
    }

    public int getZjStatus() {
        return zjStatus;
    }

    public void setZjStatus(int zjStatus) {
        this.zjStatus = zjStatus;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    /**
     * createFromParcel rebuilds an instance through the protected Parcel constructor. newArray
     * returns an array of the requested size in which every slot is null.
     */
    public static final Creator<FkpBean> CREATOR = new Creator<FkpBean>() {
        @Override
        public FkpBean createFromParcel(Parcel source) {
            return new FkpBean(source);
        }

        @Override
        public FkpBean[] newArray(int size) {
            return new FkpBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine values in order: id, cid and showTitle as strings, then rqType, isView, isFkp,
     * lbOrXq and zjStatus as ints, then insertWorkerId as a string. flags is not used. Any field
     * added to the parcel has to go into the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.showTitle);
        dest.writeInt(this.rqType);
        dest.writeInt(this.isView);
        dest.writeInt(this.isFkp);
        dest.writeInt(this.lbOrXq);
        dest.writeInt(this.zjStatus);
        dest.writeString(this.insertWorkerId);
    }

    /**
     * Leaves every string null and every int 0. An explicit no-arg constructor is required because
     * the Parcel constructor removes the implicit default one.
     */
    public FkpBean() {
    }

    /**
     * Reads the nine values in exactly the order writeToParcel writes them. A mismatch in order or
     * type would shift every value read after it.
     */
    protected FkpBean(Parcel in) {
        this.id = in.readString();
        this.cid = in.readString();
        this.showTitle = in.readString();
        this.rqType = in.readInt();
        this.isView = in.readInt();
        this.isFkp = in.readInt();
        this.lbOrXq = in.readInt();
        this.zjStatus = in.readInt();
        this.insertWorkerId = in.readString();
    }
}
