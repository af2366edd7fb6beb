package com.belrario.buildingcircle.bean;

/**
 * 发布微圈评论点赞 的实体类
 */

public class CircleResultEntity {

    /**
     * The fields are public and have no accessors. The values of type are not defined in this
     * class.
     */
    public int type;//消息类型
    public String msg;//消息内容
}
