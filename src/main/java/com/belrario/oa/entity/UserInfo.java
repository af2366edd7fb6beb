/*
 * Holds one user's profile: worker numbers, department and post ids and names, region ids, contact
 * numbers, a head picture, a broker level and an agent flag, plus the token, authorization and
 * messaging password strings. Every field is private with a getter and setter, and there is no
 * logic. Nothing checks that related ids and names match or that the credential strings are
 * present.
 */
package com.belrario.oa.entity;

public class UserInfo {
    /**
     * The six-digit worker number is a String, which keeps any leading zeros that an int would
     * drop.
     */
    private String workerNo;//	6位工号
    private String cityId;//	地区id
    private String workerSpell;//	姓名拼音缩写
    /**
     * token and authorization are separate fields with no link between them; each is null until
     * its own setter runs.
     */
    private String token;//	token
    private String managerId;
    private String authorization;
    private String deptId;//	部门id
    private String shortno;//	短号
    private String manageAreaId;//	所在城市
    /**
     * phoneTel and phone are two separate number fields, each with its own accessor, and setting
     * one leaves the other unchanged.
     */
    private String phoneTel;
    private String headPic;//	头像
    /**
     * Ids such as deptId and dutyId sit beside numbers such as deptNumber and dutyNumber and names
     * such as deptName and dutyName. They are independent fields, so a change of department or
     * post must update each one.
     */
    private String deptNumber;//	部门编号
    private String dutyName;//	岗位名称
    private String dutyId;//	岗位
    private String companyId;
    private String phone;//	手机号码
    private String dutyNumber;//	岗位编号
    private String name;//	姓名
    private String workerId;//	工号
    private String imPwd;//	IM密码
    /**
     * A boolean with isAgent as its getter, so the property name is agent. It reads false until
     * set.
     */
    private boolean agent;//	是否绑定中介
    /**
     * An int read through getIsBroker, not a boolean; it is 0 until set.
     */
    private int isBroker;//	经纪人等级
    private String deptName;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getIsBroker() {
        return isBroker;
    }

    public void setIsBroker(int isBroker) {
        this.isBroker = isBroker;
    }

    public boolean isAgent() {
        return agent;
    }

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getWorkerSpell() {
        return workerSpell;
    }

    public void setWorkerSpell(String workerSpell) {
        this.workerSpell = workerSpell;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getShortno() {
        return shortno;
    }

    public void setShortno(String shortno) {
        this.shortno = shortno;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDutyId() {
        return dutyId;
    }

    public void setDutyId(String dutyId) {
        this.dutyId = dutyId;
    }

    public String getManageAreaId() {
        return manageAreaId;
    }

    public void setManageAreaId(String manageAreaId) {
        this.manageAreaId = manageAreaId;
    }

    public String getPhoneTel() {
        return phoneTel;
    }

    public void setPhoneTel(String phoneTel) {
        this.phoneTel = phoneTel;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
