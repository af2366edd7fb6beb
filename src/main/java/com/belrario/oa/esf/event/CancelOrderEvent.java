/*
 * Event with a success flag and an integer TAG whose defined values are the three cancel constants
 * 11, 12 and 13.
 */
package com.belrario.oa.esf.event;

public class CancelOrderEvent {
	public boolean isSuccess;
	//整型标记
	public int TAG;
	//取消预约
	public final static int CANCELRESERVEORDER=11;
	//取消委托
	public final static int CANCELENTRUSTORDERINFO=12;
	//取消400托管预约
	public final static int CANCEL_400TORDERINFO=13;
}
