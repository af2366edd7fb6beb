/*
 * Public string fields for a type and for a group's type, id and name.
 */
package com.belrario.mobileoa.entity;

public class ZxTlzExtension {

	public String type;
	public String groupType;
	public String groupTypeId;
	public String groupTypeName;
}
