/*
 * Carries one employee's profile and passes it between Android components as a Parcelable. The
 * profile covers names, several phone and numbering fields, department, duty and manager details,
 * email, sex, card and head picture. Twenty-four fields are Strings and three, deptId, empId and
 * dutyId, are ints. writeToParcel and the Parcel constructor handle all twenty-seven in the same
 * fixed order, since a parcel holds values by position only; CREATOR hands each incoming parcel to
 * that constructor.
 */
package com.taldaza.vedioinspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 员工信息
 */

public class EmpBean implements Parcelable {

    /**
     * All String fields start as null and the ints as 0. Null strings survive a parcel round trip,
     * because writeString and readString both carry null.
     */
    private String deptManagerName;
    private String phone;
    private String dutyType;
    private String deptManagerNumber;
    /**
     * empNo and empNumber are separate fields; nothing here copies one into the other, so callers
     * must pick the one their data actually fills.
     */
    private String empNo;
    private String empNumber;
    /**
     * deptId is an int while manageDeptId and deptCompId below are Strings, so each is parceled
     * with a different call. Changing a field's type means changing both its write and its read.
     */
    private int deptId;
    /**
     * status is a String here, unlike the int status in CameraAttentionBean; these classes offer
     * no conversion between them.
     */
    private String status;
    private String namePath;
    /**
     * comPhone sits alongside phone and tel; the three numbers are stored independently, and none
     * falls back to another when empty.
     */
    private String comPhone;
    private String empName;
    private String idPath;
    private String headPic;
    /**
     * manageNumber, deptManagerNumber and dutyNumber are distinct strings; none is derived from
     * the others.
     */
    private String manageNumber;
    private String dutyName;
    private String email;
    private String manageDeptId;
    private String deptCompId;
    private String dutyNumber;
    private String deptAddr;
    private int empId;
    private String tel;
    private int dutyId;
    private String deptName;
    private String sex;
    private String deptNumber;
    private String card;

    public String getDeptManagerName() {
        return deptManagerName;
    }

    public void setDeptManagerName(String deptManagerName) {
        this.deptManagerName = deptManagerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDutyType() {
        return dutyType;
    }

    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    public String getDeptManagerNumber() {
        return deptManagerNumber;
    }

    public void setDeptManagerNumber(String deptManagerNumber) {
        this.deptManagerNumber = deptManagerNumber;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNamePath() {
        return namePath;
    }

    public void setNamePath(String namePath) {
        this.namePath = namePath;
    }

    public String getComPhone() {
        return comPhone;
    }

    public void setComPhone(String comPhone) {
        this.comPhone = comPhone;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getManageNumber() {
        return manageNumber;
    }

    public void setManageNumber(String manageNumber) {
        this.manageNumber = manageNumber;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getManageDeptId() {
        return manageDeptId;
    }

    public void setManageDeptId(String manageDeptId) {
        this.manageDeptId = manageDeptId;
    }

    public String getDeptCompId() {
        return deptCompId;
    }

    public void setDeptCompId(String deptCompId) {
        this.deptCompId = deptCompId;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public String getDeptAddr() {
        return deptAddr;
    }

    public void setDeptAddr(String deptAddr) {
        this.deptAddr = deptAddr;
    }

    public int getEmpId() {
        return empId;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getDutyId() {
        return dutyId;
    }

    public void setDutyId(int dutyId) {
        this.dutyId = dutyId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no special objects such as file
        // descriptors.
        return 0;
    }

    /**
     * The write order fixes the parcel layout: deptId is the seventh value, empId the twenty-first
     * and dutyId the twenty-third. If one write were moved without moving its read, the
     * constructor would take, say, the seventh value as deptId while a String sat there, and every
     * later field would shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deptManagerName);
        dest.writeString(this.phone);
        dest.writeString(this.dutyType);
        dest.writeString(this.deptManagerNumber);
        dest.writeString(this.empNo);
        dest.writeString(this.empNumber);
        dest.writeInt(this.deptId);
        dest.writeString(this.status);
        dest.writeString(this.namePath);
        dest.writeString(this.comPhone);
        dest.writeString(this.empName);
        dest.writeString(this.idPath);
        dest.writeString(this.headPic);
        dest.writeString(this.manageNumber);
        dest.writeString(this.dutyName);
        dest.writeString(this.email);
        dest.writeString(this.manageDeptId);
        dest.writeString(this.deptCompId);
        dest.writeString(this.dutyNumber);
        dest.writeString(this.deptAddr);
        dest.writeInt(this.empId);
        dest.writeString(this.tel);
        dest.writeInt(this.dutyId);
        dest.writeString(this.deptName);
        dest.writeString(this.sex);
        dest.writeString(this.deptNumber);
        dest.writeString(this.card);
    }

    public EmpBean() {
    }

    /**
     * Mirrors writeToParcel value for value; adding a field means inserting its read at exactly
     * the position where its write was inserted.
     */
    protected EmpBean(Parcel in) {
        this.deptManagerName = in.readString();
        this.phone = in.readString();
        this.dutyType = in.readString();
        this.deptManagerNumber = in.readString();
        this.empNo = in.readString();
        this.empNumber = in.readString();
        this.deptId = in.readInt();
        this.status = in.readString();
        this.namePath = in.readString();
        this.comPhone = in.readString();
        this.empName = in.readString();
        this.idPath = in.readString();
        this.headPic = in.readString();
        this.manageNumber = in.readString();
        this.dutyName = in.readString();
        this.email = in.readString();
        this.manageDeptId = in.readString();
        this.deptCompId = in.readString();
        this.dutyNumber = in.readString();
        this.deptAddr = in.readString();
        this.empId = in.readInt();
        this.tel = in.readString();
        this.dutyId = in.readInt();
        this.deptName = in.readString();
        this.sex = in.readString();
        this.deptNumber = in.readString();
        this.card = in.readString();
    }

    /**
     * The framework locates this static field by name. createFromParcel delegates to the protected
     * constructor above, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<EmpBean> CREATOR = new Parcelable.Creator<EmpBean>() {
        @Override
        public EmpBean createFromParcel(Parcel source) {
            return new EmpBean(source);
        }

        @Override
        public EmpBean[] newArray(int size) {
            return new EmpBean[size];
        }
    };
}
