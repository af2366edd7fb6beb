/*
 * Plain video record with public title, path, ID, duration and size fields.
 */
package com.belrario.mobileoa.entity;

//视频实体类。定义了视频的几个基本属性
public class VideoEntity {
	public String title;
	public String filePath;
	public int ID;
	public int duration;
	//文件大小
	public int size;
}
