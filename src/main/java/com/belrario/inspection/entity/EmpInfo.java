/*
 * Carries one employee's number, name, department, first word, picture, employee number and duty
 * name, and can be written to an Android Parcel or through Java serialization. The Parcel path
 * runs writeToParcel on the sending side and CREATOR.createFromParcel on the receiving side, which
 * calls the protected Parcel constructor. Equality and hashing rest on empName alone, so
 * collections treat two records with the same name as one.
 */
package com.belrario.inspection.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EmpInfo implements Parcelable,Serializable {
    /**
     * 头像url
     **/
    private String headPic;

    private String empNumber;
    private String empName;
    private String deptName;
    private String firstWord;
    private String empNo;
    public String getDutyName() {
        return dutyName;
    }
    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }
    private String dutyName;

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    /**
     * Protected, so only this package and subclasses can build an empty instance; every field then
     * stays null until the setters run.
     */
    protected EmpInfo() {
    }

    /**
     * Reads seven strings in exactly the order writeToParcel writes them. A field added on one side
     * must be added at the same position on the other, or every later value shifts by one.
     */
    protected EmpInfo(Parcel in) {
        empNumber = in.readString();
        empName = in.readString();
        deptName = in.readString();
        firstWord = in.readString();
        headPic = in.readString();
        empNo=in.readString();
        dutyName = in.readString();
    }


    /**
     * Only empName is compared: two instances both named "A" but with different empNumber values
     * are equal, so selectInfos.contains or remove in InspectDetailInfo matches on name alone. Two
     * null names also count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmpInfo)) {
            return false;
        }
        String other = ((EmpInfo) obj).empName;
        return empName == null ? other == null : empName.equals(other);
    }

    /**
     * Kept in step with equals: a null name hashes to 0, any other name to its String hash.
     */
    @Override
    public int hashCode() {
        return empName == null ? 0 : empName.hashCode();
    }

    /**
     * Android finds this static field by its name when rebuilding instances; it hands each record
     * to the Parcel constructor and sizes arrays on request.
     */
    public static final Creator<EmpInfo> CREATOR = new Creator<EmpInfo>() {
        @Override
        public EmpInfo createFromParcel(Parcel in) {
            return new EmpInfo(in);
        }

        @Override
        public EmpInfo[] newArray(int size) {
            return new EmpInfo[size];
        }
    };

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public String getEmpName() {
        return empName;
    }

    public String getDeptName() {
        return deptName;
    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings are written, in the order the Parcel constructor reads them.
        dest.writeString(empNumber);
        dest.writeString(empName);
        dest.writeString(deptName);
        dest.writeString(firstWord);
        dest.writeString(headPic);
        dest.writeString(empNo);
        dest.writeString(dutyName);
    }


}
