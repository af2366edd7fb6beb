/*
 * Serializable contact entry holding the number, codes and names for area and international
 * dialing, a do-not-disturb string, a ValueType and a few flags. Every field but isYsh is
 * package-private, so classes in this package can reach them directly. Serializing an item whose
 * type is non-null only succeeds if ValueType is itself Serializable.
 */
package com.belrario.esf.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;

public class ContactInfoItem implements Serializable{

	String id;
	String contact;
	String intlPhoneCode;
	String areaCode;
	/**
	 * Kept as a String rather than a boolean, so callers compare text.
	 */
	String doNotDisturb;
	String intlPhoneName;
	String areaName;
	ValueType type;

	/**
	 * Defaults to false until set.
	 */
	boolean canShowNum;

	private boolean isYsh;
	String bindCallId;

	/**
	 * The private field isYsh is exposed as isYsh and setYsh.
	 */
	public boolean isYsh() {
		return isYsh;
	}

	public void setYsh(boolean ysh) {
		isYsh = ysh;
	}

	public String getDoNotDisturb() {
		return doNotDisturb;
	}

	public void setDoNotDisturb(String doNotDisturb) {
		this.doNotDisturb = doNotDisturb;
	}

	public String getIntlPhoneName() {
		return intlPhoneName;
	}

	public void setIntlPhoneName(String intlPhoneName) {
		this.intlPhoneName = intlPhoneName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getIntlPhoneCode() {
		return intlPhoneCode;
	}

	public void setIntlPhoneCode(String intlPhoneCode) {
		this.intlPhoneCode = intlPhoneCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public ValueType getType() {
		return type;
	}

	public void setType(ValueType type) {
		this.type = type;
	}

	public String getBindCallId() {
		return bindCallId;
	}

	public void setBindCallId(String bindCallId) {
		this.bindCallId = bindCallId;
	}

	public boolean isCanShowNum() {
		return canShowNum;
	}

	public void setCanShowNum(boolean canShowNum) {
		this.canShowNum = canShowNum;
	}
}
