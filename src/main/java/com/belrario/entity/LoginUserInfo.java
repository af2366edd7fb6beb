/*
 * Serializable profile of the signed-in user: company, department and duty details, contact
 * numbers and a broker flag. getName and getWorkerName cover for each other: each falls back to
 * the other field when its own is empty. Either name therefore works for display as long as one of
 * the two is set.
 */
package com.belrario.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginUserInfo implements Serializable{
	// 登录就返回
	private String companyId; //公司id
	private String headPic; //头像
	private String deptName; //部门名称
	private String dutyName; //负责人
	private String dutyNumber; //部门负责人账号
	private String deptNumber; //部门编号，新增报备时候用
	private String workerName; //用户名
	private String workerNo; //手机号
	private String workerId; //用户id，即账号

	/**
	 * Kept as a string, so checks must compare against string values.
	 */
	private String isBroker; //是否为经纪人 1是经纪人 0不是经纪人

	private String name; //用户名
	private String phone; //手机号
    private String phoneTel; //电话号

    private int canDel; //部门负责人是否可以删除权限(0 不能删除1 能删除)
	public int getCanDel() {
		return canDel;
	}

	public void setCanDel(int canDel) {
		this.canDel = canDel;
	}

	public String getDeptNumber() {
		return deptNumber;
	}

	public void setDeptNumber(String deptNumber) {
		this.deptNumber = deptNumber;
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty. For example, name "" and workerName "w1"
	 * returns "w1", while if both are empty the original name is returned, which may be null or
	 * "".
	 */
	public String getName() {
		if(TextUtils.isEmpty(name)){
			if(!TextUtils.isEmpty(workerName)){
				return workerName;
			}
		}
		return name;
	}

	public String getWorkerNo() {
		return workerNo;
	}

	public void setWorkerNo(String workerNo) {
		this.workerNo = workerNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWorkerId() {
		return workerId;
	}

	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}


	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDutyName() {
		return dutyName;
	}

	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * Prints the raw name and workerNo fields, not the fallback getters, so name can show as null
	 * while getName returns workerName. phone, deptNumber and the flags are left out.
	 */
	@Override
	public String toString() {
		return "ShopUserInfo [name=" + name + ", workerId=" + workerId + ", deptName=" + deptName + ", dutyName="
				+ dutyName + ", headPic=" + headPic + ", workerNo=" + workerNo + "]";
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

    public String getPhoneTel() {
        return phoneTel;
    }

    public void setPhoneTel(String phoneTel) {
        this.phoneTel = phoneTel;
    }

	public String getDutyNumber() {
		return dutyNumber;
	}

	public void setDutyNumber(String dutyNumber) {
		this.dutyNumber = dutyNumber;
	}

	public String getIsBroker() {
		return isBroker;
	}

	public void setIsBroker(String isBroker) {
		this.isBroker = isBroker;
	}

	/**
	 * Mirror of getName: an empty workerName falls back to name.
	 */
	public String getWorkerName() {
		if(TextUtils.isEmpty(workerName)){
			if(!TextUtils.isEmpty(name)){
				return name;
			}
		}
		return workerName;
	}

	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}
}
