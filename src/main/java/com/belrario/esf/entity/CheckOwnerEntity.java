/*
 * Serializable set of six boolean flags. Four are check flags and two control whether sale or rent
 * listings may be published. Each flag has a plain getter and setter and is false until a setter
 * or deserialization sets it.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class CheckOwnerEntity implements Serializable{
	/**
	 * These four flags carry no comment. Their meaning comes only from whatever fills them, and
	 * every one defaults to false.
	 */
	private boolean checkOwner;
	private boolean checkOwnerCalled;
	private boolean checkOwnerNew;
	private boolean checkSeePlace;
	private boolean addSaleBargain;//发布该楼盘的出售信息权限
	private boolean addRentBargain;//发布该楼盘的出租信息权限

	public boolean isCheckOwner() {
		return checkOwner;
	}
	public void setCheckOwner(boolean checkOwner) {
		this.checkOwner = checkOwner;
	}
	public boolean isCheckOwnerCalled() {
		return checkOwnerCalled;
	}
	public void setCheckOwnerCalled(boolean checkOwnerCalled) {
		this.checkOwnerCalled = checkOwnerCalled;
	}
	public boolean isCheckOwnerNew() {
		return checkOwnerNew;
	}
	public void setCheckOwnerNew(boolean checkOwnerNew) {
		this.checkOwnerNew = checkOwnerNew;
	}
	public boolean isCheckSeePlace() {
		return checkSeePlace;
	}
	public void setCheckSeePlace(boolean checkSeePlace) {
		this.checkSeePlace = checkSeePlace;
	}
	public boolean isAddSaleBargain() {
		return addSaleBargain;
	}
	public void setAddSaleBargain(boolean addSaleBargain) {
		this.addSaleBargain = addSaleBargain;
	}
	public boolean isAddRentBargain() {
		return addRentBargain;
	}
	public void setAddRentBargain(boolean addRentBargain) {
		this.addRentBargain = addRentBargain;
	}
}
