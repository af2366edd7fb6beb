/*
 * Pairs a phone string with a public int tag, both set by the constructor.
 */
package com.belrario.esf.entity;

public class CheckPhone {
	public String phone;
	public int tag;//0默认，1当前回访，2首次回访
	public CheckPhone(String phone,int tag){
		this.phone=phone;
		this.tag=tag;
	}
}
