/*
 * Mutable customer record with names, sex, phone, three identity-document strings and two int
 * source codes. Every value is stored as given, with no checks.
 */
package com.belrario.oa.entity;

public class Customer {
	// 姓名
	private String remarkName;
	private String surname;
	/**
	 * Stored as an int with no range check; a Customer whose sex was never set reports 0.
	 */
	private int sex;
	// 电话
	private String phoneNumber;
	// 身份证
	private String sfz;
	private String jgz;
	private String hz;
	// 客户来源
	private int from =  2;
	private int fromNet =12;

	public String getRemarkName() {
		return remarkName;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getSfz() {
		return sfz;
	}
	public void setSfz(String sfz) {
		this.sfz = sfz;
	}
	public String getJgz() {
		return jgz;
	}
	public void setJgz(String jgz) {
		this.jgz = jgz;
	}
	public String getHz() {
		return hz;
	}
	public void setHz(String hz) {
		this.hz = hz;
	}
	public int getFrom() {
		return from;
	}
	public void setFrom(int from) {
		this.from = from;
	}
	public int getFromNet() {
		return fromNet;
	}
	public void setFromNet(int fromNet) {
		this.fromNet = fromNet;
	}

	/**
	 * remarkName is left out, so two customers that differ only in remarkName print the same text.
	 */
	@Override
	public String toString() {
		return "Customer [surname=" + surname + ", sex=" + sex
				+ ", phoneNumber=" + phoneNumber + ", sfz=" + sfz + ", jgz="
				+ jgz + ", hz=" + hz + ", from=" + from + ", fromNet="
				+ fromNet + "]";
	}
}
