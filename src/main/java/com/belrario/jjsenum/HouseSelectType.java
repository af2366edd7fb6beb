package com.belrario.jjsenum;

/**
 * 选择入口性质
 */
public enum HouseSelectType {
    /**
     * Entry kind: sharing, or picking a resale or rental house.
     */
    HOUSE_SHARE,//普通分享
    HOUSE_SELECT_ESF,//二手房选择
    HOUSE_SELECT_ZF//租房选择
}
