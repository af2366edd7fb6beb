/*
 * Holds one employee record as a Serializable data carrier and appears in lists inside
 * ThoseResponseEntity. Each private field has a getter and setter that read or overwrite it
 * directly, with no validation, conversion or side effects, so call order does not matter.
 */
package com.taldaza.vedioinspect.bean;

import java.io.Serializable;

/**
 * Shares field names and types with ManagerEmpBean but lacks leaveTime, cityName, compId,
 * compName, manageDeptType, manageDeptId, studyDutyNumber and leavePostTime. The two are unrelated
 * types, so one cannot be passed where the other is expected, and edits to a shared field must be
 * repeated in both. Renaming or retyping a field also changes this class's Java serialized form.
 */
public class ZyEmpBean implements Serializable {
    /**
     * Unset String fields are null, and setters store null or empty strings as given, so code that
     * displays them must guard against null.
     */
    private String tel;
    private String comPhone;
    /**
     * int fields default to 0 and accept any int, and this class gives no meaning to specific
     * codes.
     */
    private int partnerStatus;
    private int trainee;
    private String deptCategory;
    private String phone;
    private int dutyType;
    /**
     * openTime, officialTime and entryTime are longs that default to 0, with no check on their
     * relative order.
     */
    private long openTime;
    private String empNo;
    private String empNumber;
    private String comQq;
    private int loginStatus;
    private long officialTime;
    private String namePath;
    private int dutyLevelId;
    private long entryTime;
    private String idPath;
    private String empName;
    private String nameOnechar;
    private int empStatus;
    private String cityId;
    private String headPic;
    private String dutyName;
    private String email;
    private String dutyNumber;
    /**
     * managerNumber and managerName are stored independently, and nothing keeps them in step.
     */
    private String managerNumber;
    private String regioneName;
    private String managerName;
    private String postId;
    private String sex;
    private String deptName;
    private int accountStatus;
    private String regioneNumber;
    private String deptNumber;
    private String card;

    /**
     * Getters return the stored value or reference unchanged and never compute anything.
     */
    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getComPhone() {
        return comPhone;
    }

    public void setComPhone(String comPhone) {
        this.comPhone = comPhone;
    }

    public int getPartnerStatus() {
        return partnerStatus;
    }

    public void setPartnerStatus(int partnerStatus) {
        this.partnerStatus = partnerStatus;
    }

    public int getTrainee() {
        return trainee;
    }

    public void setTrainee(int trainee) {
        this.trainee = trainee;
    }

    public String getDeptCategory() {
        return deptCategory;
    }

    public void setDeptCategory(String deptCategory) {
        this.deptCategory = deptCategory;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getDutyType() {
        return dutyType;
    }

    public void setDutyType(int dutyType) {
        this.dutyType = dutyType;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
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

    public String getComQq() {
        return comQq;
    }

    public void setComQq(String comQq) {
        this.comQq = comQq;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public long getOfficialTime() {
        return officialTime;
    }

    public void setOfficialTime(long officialTime) {
        this.officialTime = officialTime;
    }

    public String getNamePath() {
        return namePath;
    }

    public void setNamePath(String namePath) {
        this.namePath = namePath;
    }

    public int getDutyLevelId() {
        return dutyLevelId;
    }

    public void setDutyLevelId(int dutyLevelId) {
        this.dutyLevelId = dutyLevelId;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(long entryTime) {
        // Any long is accepted here, including 0 or a negative value.
        this.entryTime = entryTime;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getNameOnechar() {
        return nameOnechar;
    }

    public void setNameOnechar(String nameOnechar) {
        this.nameOnechar = nameOnechar;
    }

    public int getEmpStatus() {
        return empStatus;
    }

    /**
     * Overwrites the previous status without keeping it.
     */
    public void setEmpStatus(int empStatus) {
        this.empStatus = empStatus;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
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

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public String getManagerNumber() {
        return managerNumber;
    }

    public void setManagerNumber(String managerNumber) {
        this.managerNumber = managerNumber;
    }

    public String getRegioneName() {
        return regioneName;
    }

    public void setRegioneName(String regioneName) {
        this.regioneName = regioneName;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getRegioneNumber() {
        return regioneNumber;
    }

    public void setRegioneNumber(String regioneNumber) {
        this.regioneNumber = regioneNumber;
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
        // card is stored exactly as passed, so any formatting happens in the caller.
        this.card = card;
    }
}
