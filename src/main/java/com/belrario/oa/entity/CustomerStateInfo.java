/*
 * Holds two parallel sets of state fields, one with a ts prefix and one with a red prefix, each
 * made of a date, a status, a remark and a show-remark string. There is only the default
 * constructor, so every field starts null until its setter runs.
 */
package com.belrario.oa.entity;

public class CustomerStateInfo {
	/**
	 * Dates and statuses are kept as plain strings. Nothing here parses or compares them, so any
	 * format checks fall to the code that reads them.
	 */
	private String redDate;
	private String tsStatus;
	private String redStatus;
	private String tsRemark;
	private String tsDate;
	private String redRemark;
	private String showTsRemark;
	private String showRedRemark;
	
	
	
	public String getShowTsRemark() {
		return showTsRemark;
	}
	public void setShowTsRemark(String showTsRemark) {
		this.showTsRemark = showTsRemark;
	}
	public String getRedDate() {
		return redDate;
	}
	public void setRedDate(String redDate) {
		this.redDate = redDate;
	}
	public String getTsStatus() {
		return tsStatus;
	}
	public void setTsStatus(String tsStatus) {
		this.tsStatus = tsStatus;
	}
	public String getRedStatus() {
		return redStatus;
	}
	public void setRedStatus(String redStatus) {
		this.redStatus = redStatus;
	}
	public String getTsRemark() {
		return tsRemark;
	}
	public void setTsRemark(String tsRemark) {
		this.tsRemark = tsRemark;
	}
	public String getTsDate() {
		return tsDate;
	}
	public void setTsDate(String tsDate) {
		this.tsDate = tsDate;
	}
	public String getShowRedRemark() {
		return showRedRemark;
	}
	public void setShowRedRemark(String showRedRemark) {
		this.showRedRemark = showRedRemark;
	}
	public String getRedRemark() {
		return redRemark;
	}
	public void setRedRemark(String redRemark) {
		this.redRemark = redRemark;
	}
	
	
	
	
	

}
