package com.belrario.esf.entity;

/**
 * 委托单产权人信息
 */
public class CqrInfo {
	/**
	 * Not Serializable or Parcelable, so it cannot go into a Bundle or Intent as is.
	 */
	public String xm;// 姓名
	public String dh;// 电话
	public String bmz;// 简称姓名缩写
	public String fullBmz;// 全拼姓名缩写
	public String zmz;// 简称姓名正名字
	public String fullZmz;// 全拼姓名正名字
	public String cardType;// 证件类型 "1":"身份证", "2":"户口本", "3":"军官证", "4":"护照"
	public String cardTypeStr;// 证件类型 "1":"身份证", "2":"户口本", "3":"军官证", "4":"护照"
	public String cardId;// 身份证号
	public String signId;// 是否本人电子签名，0：本人签名，1：第三方签名
	// 因为如果修改号仅仅修改属性。dh数据会被编辑数据相互牵联,所以加入一个num
	public int num ;
	public String xb;// 性别
}
