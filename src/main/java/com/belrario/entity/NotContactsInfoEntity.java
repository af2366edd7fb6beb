/*
 * Holds one staff member's profile so it can move between Android components as a Parcelable: ids,
 * names, department and duty, phone numbers, intro and member type. Values come in through the
 * fifteen-argument constructor or the setters. writeToParcel and the protected Parcel constructor
 * copy them in one shared order, which CREATOR ties together. id is the only field left out of
 * that order, so a copy rebuilt from a parcel has a null id.
 */
package com.belrario.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NotContactsInfoEntity  implements Parcelable {
    /**
     * Boxed Long that stays null until set by the long constructor or setId, and is not carried
     * across a parcel.
     */
    private Long id;
    private String workerId; //职员id
    private String workerName; //职员名
    private String headPic; //头像
    /**
     * deptId and dutyId are primitives that default to 0 when unset. They travel with
     * writeInt/readInt, while the other fields go as nullable strings.
     */
    private int deptId;
    private String deptName; //所属部门名
    private int dutyId;
    private String dutyName; //职务名、
    private String workerSpell; //名字缩写
    private String workerNo; //手机号
    private String phone;//手机号（副号）
    private String phoneTel;//电话号
    private String firstLetter; //名字首字母
    private String selfIntro; //简介
    private String memberType; //类型

    /**
     * Must read fields in the exact order writeToParcel writes them. Values are read by position,
     * so adding a field on one side only, or swapping deptId with dutyId, silently shifts every
     * later value.
     */
    protected NotContactsInfoEntity(Parcel in) {
        workerId = in.readString();
        workerName = in.readString();
        headPic = in.readString();
        deptId = in.readInt();
        deptName = in.readString();
        dutyId = in.readInt();
        dutyName = in.readString();
        workerSpell = in.readString();
        workerNo = in.readString();
        phone = in.readString();
        phoneTel = in.readString();
        firstLetter = in.readString();
        selfIntro = in.readString();
        memberType = in.readString();
    }

    /**
     * Sets all fifteen fields including id, unlike the parcel path.
     */
    public NotContactsInfoEntity(Long id, String workerId, String workerName,
            String headPic, int deptId, String deptName, int dutyId,
            String dutyName, String workerSpell, String workerNo, String phone,
            String phoneTel, String firstLetter, String selfIntro,
            String memberType) {
        this.id = id;
        this.workerId = workerId;
        this.workerName = workerName;
        this.headPic = headPic;
        this.deptId = deptId;
        this.deptName = deptName;
        this.dutyId = dutyId;
        this.dutyName = dutyName;
        this.workerSpell = workerSpell;
        this.workerNo = workerNo;
        this.phone = phone;
        this.phoneTel = phoneTel;
        this.firstLetter = firstLetter;
        this.selfIntro = selfIntro;
        this.memberType = memberType;
    }

    /**
     * Leaves every field null or 0 for setters to fill.
     */
    public NotContactsInfoEntity() {
    }

    /**
     * The framework calls createFromParcel to rebuild an instance from a parcel and newArray to
     * allocate typed arrays when arrays of these are unparcelled.
     */
    public static final Creator<NotContactsInfoEntity> CREATOR = new Creator<NotContactsInfoEntity>() {
        @Override
        public NotContactsInfoEntity createFromParcel(Parcel in) {
            return new NotContactsInfoEntity(in);
        }

        @Override
        public NotContactsInfoEntity[] newArray(int size) {
            return new NotContactsInfoEntity[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkerId() {
        return this.workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return this.workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getHeadPic() {
        return this.headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getDeptId() {
        return this.deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getDutyId() {
        return this.dutyId;
    }

    public void setDutyId(int dutyId) {
        this.dutyId = dutyId;
    }

    public String getDutyName() {
        return this.dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getWorkerSpell() {
        return this.workerSpell;
    }

    public void setWorkerSpell(String workerSpell) {
        this.workerSpell = workerSpell;
    }

    public String getWorkerNo() {
        return this.workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneTel() {
        return this.phoneTel;
    }

    public void setPhoneTel(String phoneTel) {
        this.phoneTel = phoneTel;
    }

    public String getFirstLetter() {
        return this.firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getSelfIntro() {
        return this.selfIntro;
    }

    public void setSelfIntro(String selfIntro) {
        this.selfIntro = selfIntro;
    }

    public String getMemberType() {
        return this.memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen values, every field except id. For example, an entity with id 7 and deptId 3
     * comes back from the parcel with id null and deptId 3.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(workerId);
        parcel.writeString(workerName);
        parcel.writeString(headPic);
        // This writeInt must line up with the readInt at the same position in the Parcel
        // constructor.
        parcel.writeInt(deptId);
        parcel.writeString(deptName);
        parcel.writeInt(dutyId);
        parcel.writeString(dutyName);
        parcel.writeString(workerSpell);
        parcel.writeString(workerNo);
        parcel.writeString(phone);
        parcel.writeString(phoneTel);
        parcel.writeString(firstLetter);
        parcel.writeString(selfIntro);
        parcel.writeString(memberType);
    }
}
