/*
 * Android Parcelable holder of eight string fields for one ranking row: department, worker, area
 * and store, plus current, previous and ratio values. writeToParcel writes the fields in a fixed
 * order, and the protected Parcel constructor reads them back in that same order. CREATOR is what
 * the platform calls to rebuild single instances or arrays.
 */
package com.belrario.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingBean implements Parcelable {

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg one; it
     * leaves every field null.
     */
    public RankingBean() {

    }

    private String deptName;

    /**
     * nowYj, preYj and ratio are kept as text; nothing here parses them or derives ratio from the
     * other two.
     */
    private String nowYj;

    private String preYj;

    private String ratio;

    private String workerId;

    private String workerName;

    private String areaName;

    private String storeName;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getNowYj() {
        return nowYj;
    }

    public void setNowYj(String nowYj) {
        this.nowYj = nowYj;
    }

    public String getPreYj() {
        return preYj;
    }

    public void setPreYj(String preYj) {
        this.preYj = preYj;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.deptName);
        out.writeString(this.nowYj);
        out.writeString(this.preYj);
        out.writeString(this.ratio);
        out.writeString(this.workerId);
        out.writeString(this.workerName);
        out.writeString(this.areaName);
        out.writeString(this.storeName);
    }

    protected RankingBean(Parcel in) {
        this.deptName = in.readString();
        this.nowYj = in.readString();
        this.preYj = in.readString();
        this.ratio = in.readString();
        this.workerId = in.readString();
        this.workerName = in.readString();
        this.areaName = in.readString();
        this.storeName = in.readString();
    }

    /**
     * The platform looks up this static field by the name CREATOR; newArray returns an array of
     * nulls for the parcel code to fill.
     */
    public static final Creator<RankingBean> CREATOR = new Creator<RankingBean>() {
        @Override
        public RankingBean createFromParcel(Parcel source) {
            return new RankingBean(source);
        }

        @Override
        public RankingBean[] newArray(int size) {
            return new RankingBean[size];
        }
    };
}
