package com.belrario.buildingcircle.bean;

/**
 * Declaration order fixes ordinal() and values(). Inserting or moving a constant changes both.
 */
public enum PhotoTypeNew {

    /**
     * 全景VR
     */
    HPVR,
    /**
     * VR
     */
    VR,
    /**
     * 视频
     */
    VIDEO,
    /**
     * 图片
     */
    IMAGE,
    /**
     * 户型
     */
    LAYOUT,
    /**
     * 楼盘详情使用的 VR视频图片类型
     */
    XNZX

}
