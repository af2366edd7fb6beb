/*
 * Holds one employee record as a plain data carrier. Each private field has its own getter and
 * setter, with no validation, derived values or shared state. It implements Serializable so an
 * instance, for example inside ThoseResponseEntity, can go through Java serialization. A new
 * instance starts with null strings and zero numbers until the setters fill it, and the setters
 * can be called in any order.
 */
package com.taldaza.vedioinspect.bean;

import java.io.Serializable;

/**
 * Java serialization records these field names and types, so renaming, retyping or removing a
 * field changes the serialized form of the class. ZyEmpBean declares a subset of the same fields
 * under the same names and types. Neither class extends the other, so a change to a shared field
 * has to be made in both.
 */
public class ManagerEmpBean implements Serializable {
    /**
     * String fields stay null until set, so callers reading them must handle null. The setters
     * store whatever they are given, including null or empty strings.
     */
    private String tel;
    private String comPhone;
    /**
     * Status-like values are plain ints with no range check. An unset one reads as 0, which cannot
     * be told apart from an explicit 0.
     */
    private int partnerStatus;
    private int trainee;
    private String deptCategory;
    /**
     * The time fields are longs that default to 0. Their unit and epoch are not fixed by this
     * class, so a caller must know what the producer stored before comparing or formatting them.
     */
    private long leaveTime;
    private String phone;
    private int dutyType;
    private String cityName;
    private long openTime;
    /**
     * empNo and empNumber are separate fields with no link kept between them, so setting one
     * leaves the other unchanged.
     */
    private String empNo;
    private String compId;
    private String empNumber;
    private String comQq;
    private int loginStatus;
    private long officialTime;
    private String compName;
    /**
     * namePath, and idPath further down, are stored as single strings. The class neither splits
     * nor checks them.
     */
    private String namePath;
    private int dutyLevelId;
    private long entryTime;
    private String idPath;
    private String empName;
    private String nameOnechar;
    private int empStatus;
    private String cityId;
    private String headPic;
    private int manageDeptType;
    private String dutyName;
    private String manageDeptId;
    private String email;
    private String studyDutyNumber;
    private String dutyNumber;
    /**
     * managerNumber and managerName are independent strings, and nothing here keeps them
     * consistent with each other.
     */
    private String managerNumber;
    private String regioneName;
    private String managerName;
    private String postId;
    private long leavePostTime;
    private String sex;
    private String deptName;
    private int accountStatus;
    private String regioneNumber;
    private String deptNumber;
    private String card;

    /**
     * Getters return the stored value or reference directly, and setters overwrite it. There is no
     * copying, event or side effect, so both can be called in any order and any number of times.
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

    public long getLeaveTime() {
        return leaveTime;
    }

    /**
     * Accepts any long, including 0 or a negative value, and does not check it against entryTime
     * or officialTime.
     */
    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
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

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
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

    /**
     * Like the other time setters, this stores the value without comparing it to any other field.
     */
    public void setEntryTime(long entryTime) {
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
     * Any int is stored, and this class defines no meaning for particular codes.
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

    public int getManageDeptType() {
        return manageDeptType;
    }

    public void setManageDeptType(int manageDeptType) {
        this.manageDeptType = manageDeptType;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getManageDeptId() {
        return manageDeptId;
    }

    public void setManageDeptId(String manageDeptId) {
        this.manageDeptId = manageDeptId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStudyDutyNumber() {
        return studyDutyNumber;
    }

    public void setStudyDutyNumber(String studyDutyNumber) {
        this.studyDutyNumber = studyDutyNumber;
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

    public long getLeavePostTime() {
        return leavePostTime;
    }

    /**
     * leavePostTime is kept apart from leaveTime, and setting one does not touch the other.
     */
    public void setLeavePostTime(long leavePostTime) {
        this.leavePostTime = leavePostTime;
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

    /**
     * card is a plain String like the others, so any formatting has to happen in the caller.
     */
    public void setCard(String card) {
        this.card = card;
    }
}
