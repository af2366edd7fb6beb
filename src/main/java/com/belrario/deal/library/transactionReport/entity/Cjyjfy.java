/*
 * Holds one person's share in a commission split (department, worker, role, split ratio, planned
 * count and amount, and a further amount) as strings plus one int, and lets Android copy it
 * between components through a Parcel. Values are only stored and returned, with no parsing or
 * validation, so numeric-looking fields such as the ratio or amounts keep whatever text the caller
 * set. writeToParcel and the protected Parcel constructor must handle the same fields in the same
 * order, and CREATOR connects that constructor to the framework.
 */
package com.belrario.deal.library.transactionReport.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 佣金分佣（佣金确认部分分佣）
 */

public class Cjyjfy implements Parcelable {
    private String deptName;// 部门名字
    private String scale;// 分佣比例
    private String phone;// 电话号
    private String fyTypeStr;// 角色中文
    private String fyType;// 角色码

    private String deptId;// 部门id
    private String workerId;// 被分佣人员id
    private String workerName;// 被分佣人员名称
    /**
     * A primitive int, so it is 0 until set and can never be null, unlike every other field here;
     * it is parceled with writeInt/readInt rather than as a string.
     */
    private int type;

    private String tcfType; //提成分配方式

    private String uniqueNumber;
    private String jhys;// 计划条数
    private String jhyj;// 计划金额

    private String gwttYj;//顾问提成金额
    public String getGwttYj() {
        return gwttYj;
    }

    public void setGwttYj(String gwttYj) {
        this.gwttYj = gwttYj;
    }

    public String getUniqueNumber() {
        return uniqueNumber;
    }

    public void setUniqueNumber(String uniqueNumber) {
        this.uniqueNumber = uniqueNumber;
    }

    public String getTcfType() {
        return tcfType;
    }

    public void setTcfType(String tcfType) {
        this.tcfType = tcfType;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFyTypeStr() {
        return fyTypeStr;
    }

    public void setFyTypeStr(String fyTypeStr) {
        this.fyTypeStr = fyTypeStr;
    }

    public String getFyType() {
        return fyType;
    }

    public void setFyType(String fyType) {
        this.fyType = fyType;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getJhys() {
        return jhys;
    }

    public void setJhys(String jhys) {
        this.jhys = jhys;
    }

    public String getJhyj() {
        return jhyj;
    }

    public void setJhyj(String jhyj) {
        this.jhyj = jhyj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deptName);
        dest.writeString(this.scale);
        dest.writeString(this.phone);
        dest.writeString(this.fyTypeStr);
        dest.writeString(this.fyType);
        dest.writeString(this.tcfType);
        dest.writeString(this.workerName);
        dest.writeString(this.workerId);
        dest.writeString(this.deptId);
        dest.writeString(this.jhys);
        dest.writeString(this.jhyj);
        // The only non-string slot; it sits between jhyj and uniqueNumber, so the reader must call
        // readInt at exactly this position.
        dest.writeInt(this.type);
        dest.writeString(this.uniqueNumber);
        dest.writeString(this.gwttYj);
    }

    public Cjyjfy() {
    }

    /**
     * Rebuilds an instance by reading values in the same sequence writeToParcel wrote them.
     * Reading past a mismatch does not fail; it just assigns shifted values.
     */
    protected Cjyjfy(Parcel in) {
        this.deptName = in.readString();
        this.scale = in.readString();
        this.phone = in.readString();
        this.fyTypeStr = in.readString();
        this.fyType = in.readString();
        this.tcfType = in.readString();
        this.workerName = in.readString();
        this.workerId = in.readString();
        this.deptId = in.readString();
        this.jhys = in.readString();
        this.jhyj = in.readString();
        this.type = in.readInt();
        this.uniqueNumber = in.readString();
        this.gwttYj = in.readString();
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR; the framework uses it
     * to rebuild single instances through the Parcel constructor and to allocate arrays of the
     * requested size.
     */
    public static final Creator<Cjyjfy> CREATOR = new Creator<Cjyjfy>() {
        @Override
        public Cjyjfy createFromParcel(Parcel source) {
            return new Cjyjfy(source);
        }

        @Override
        public Cjyjfy[] newArray(int size) {
            return new Cjyjfy[size];
        }
    };
}
