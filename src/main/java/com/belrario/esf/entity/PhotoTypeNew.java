package com.belrario.esf.entity;

//相册中的类型
public enum PhotoTypeNew {

    /**
     * Constant order fixes ordinal(). Reordering or inserting constants changes any stored ordinal
     * values.
     */
    HPVR, VR,
    VIDEO,

    IMAGE, LAYOUT, //(实拍图  3D图 ，平面图，效果图,配套图)

    XNZX// 虚拟装修
}
