/*
 * Holds a worker's login profile (ids, numbers, name, phones, department, duty and photo) plus a
 * selection flag. The constructor derives workerSpell from the name through PinYinUtil. compareTo
 * orders users by that value, so sorting a list orders them by pinyin. Equality and hashCode use
 * only name, so two records with the same name count as equal even when their workerId differs.
 */
package com.belrario.inspection.entity;

import com.belrario.utils.PinYinUtil;

import java.io.Serializable;

public class UserInfo implements Comparable<UserInfo>, Serializable {

    //登录相关信息
    private String workerId;//用户ID
    private String workerSpell;// 名字拼音
    private String workerNo;//工号
    private String name;//姓名
    private String phoneTel;//短号
    private String phone;//电话
    private String managerId;//上级ID
    private String shortno;//端口号
    private String deptId;//所在部门ID
    private String deptName;//所在部门
    private String deptNumber;//门店编号
    private String dutyId;//岗位ID
    private String dutyName;//岗位名称
    private String dutyNumber;//职位编号
    private String headPic;//个人照片

    //查询用户接口相关
    private boolean isCheck = false;

    /**
     * Only name and workerSpell are set here; every other field starts null and isCheck starts
     * false. The sort key is whatever PinYinUtil.getPinYin returns for the given name.
     */
    public UserInfo(String name) {
        this.name = name;
        this.workerSpell = PinYinUtil.getPinYin(name);
    }


    /**
     * getPinyin and getWorkerSpell read the same field, and setPinyin and setWorkerSpell both
     * write it.
     */
    public String getPinyin() {
        return workerSpell;
    }


    @Override
    public int compareTo(UserInfo o) {
        // Delegates to String.compareTo on workerSpell, so the order is by character code of the
        // pinyin text and is case-sensitive.
        return workerSpell.compareTo(o.getPinyin());
    }

    @Override
    public boolean equals(Object o) {
        if (getName().equals(((UserInfo) o).getName())) {

            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes name only, so it agrees with equals: users with equal names share a hash, and a
        // null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }

    /**
     * The getter is getIsCheck rather than isIsCheck; setIsCheck takes the new state.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean is) {
        isCheck = is;
    }

    public void setPinyin(String pinyin) {
        this.workerSpell = pinyin;
    }

    public String getName() {
        return name;
    }

    /**
     * Updating name here leaves workerSpell unchanged, so sort order still follows the earlier
     * pinyin until setPinyin or setWorkerSpell is called.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerSpell() {
        return workerSpell;
    }

    public void setWorkerSpell(String workerSpell) {
        this.workerSpell = workerSpell;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDutyId() {
        return dutyId;
    }

    public void setDutyId(String dutyId) {
        this.dutyId = dutyId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShortno() {
        return shortno;
    }

    public void setShortno(String shortno) {
        this.shortno = shortno;
    }

    public String getPhoneTel() {
        return phoneTel;
    }

    public void setPhoneTel(String phoneTel) {
        this.phoneTel = phoneTel;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

}
