/*
 * Holds string constants for a remote finance service: a version, base paths, a service code and
 * method codes. As static final literals they are inlined into callers at compile time, so callers
 * need recompiling after a change.
 */
package com.belrario.oa.common;

public class FinanceUrl {

	/**
	 * 版本号
	 */
	public static final String KX_VERSION = "3";
	/**
	 * 根路径
	 */
	public static final String ER_BASE = "/v/mainremote/";
	
	public static final String METHODCODE_50060 = "50060";
	public static final String SERVICECODE = "40012";
	
	public static final String METHODCODE_70016 = "70016";
	public static final String METHODCODE_70017 = "70017";
	public static final String METHODCODE_70023 = "70023";
	//抵押状态
	public static final String METHODCODE_70048  = "70048";
	
	
	public static final String FINANCE_RECEIPT = "/funds/mainremote/v3";
	
}
