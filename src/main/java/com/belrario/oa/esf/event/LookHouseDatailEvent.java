/*
 * Event carrying a success flag, an integer TAG whose defined values are 10 to 13, and three
 * payload fields: a reservation detail, a telephone number and a string tag.
 */
package com.belrario.oa.esf.event;

import com.belrario.oa.entity.ReserveDetail;

public class LookHouseDatailEvent {
	public boolean isSuccess;
	//整型标记
	public int TAG;
	public ReserveDetail mReserveDetail;
	public String telNo;
	public String tagStr;
	/**
	 * 刷新数据
	 */
	public final static int REFRESH_DATA=10;
	/**
	 * 查询预约委托详情通过orderId
	 */
	public final static int QUERYRESERVEDETAIL=11;
	/**
	 * 查询用户电话号码，通过orderId
	 */
	public final static int QUERYCLIENTTELNUMBERBYORDERID=12;
	/**
	 * 查询用户电话号码，通过分机号
	 */
	public final static int QUERYCLIENTEXTNUMBER=13;

}
