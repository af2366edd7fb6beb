/*
 * Holds a single imType int value with a getter and setter.
 */
package com.belrario.mobileoa.entity;

public class SystemIMEntity {
	private int imType;

	public int getImType() {
		return imType;
	}

	public void setImType(int imType) {
		this.imType = imType;
	}
}
