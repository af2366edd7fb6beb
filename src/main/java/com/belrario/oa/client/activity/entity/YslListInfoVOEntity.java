package com.belrario.oa.client.activity.entity;

/**
 * 收藏的新房楼盘
 */
public class YslListInfoVOEntity {

    public String name;
    public String frontUrl;
    public double avgPrice;

}
