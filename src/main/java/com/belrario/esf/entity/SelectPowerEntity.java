package com.belrario.esf.entity;

public class SelectPowerEntity {
    public String htbh;//合同编号
    /**
     * There is no range check, so values outside 1 to 4 are stored as given. The default of 0
     * matches none of the listed types.
     */
    public int type;//权限类型    1收藏 2约看房 3经纪人推荐  4 委托关系
}
