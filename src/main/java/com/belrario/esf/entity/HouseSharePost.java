package com.belrario.esf.entity;

/**
 * Public fields with no accessors; type defaults to 0, outside the listed 1 to 4.
 */
public class HouseSharePost {
    /**
     * 业务类型（3 用户委托房源分享，1 委托房源分享，2 资源库房源分享，4 新房分享）
     */
    public int type;
    /**
     * 业务主键
     */
    public String houseId;
    /**
     * 分享原因
     */
    public String remark;
}
