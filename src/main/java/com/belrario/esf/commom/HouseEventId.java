/*
 * Names tracking event ids as string constants, each value being the same text as its constant
 * name, so the constant can be used wherever the id string is expected. The ids fall into an
 * A-prefixed numeric group and a ZSFX series in blocks starting at 001, 101 and 201, with gaps in
 * the numbering. The comment above each id, in Chinese or English, gives the screen or action it
 * belongs to. The class holds only constants and no behavior.
 */
package com.belrario.esf.commom;

/**
 * Because each value equals its name, a new id needs a string not already used here to stay
 * distinct from the others.
 */
public class HouseEventId {

    // 二手房列表搜索
    public static final String A05255168 = "A05255168";

    //房价地图分享
    public static final String A37373440="A37373440";

    //验房师入口点击事件
    public static final String A96604416="A96604416";

    //鉴源卡点击
    public static final String A95557632="A95557632";

    //随客验真
    public static final String ZSFX001 = "ZSFX001";
    //随客验真-输入查询点击
    public static final String ZSFX002 = "ZSFX002";
    //随客验真-输入查询取消
    public static final String ZSFX003 = "ZSFX003";
    //随客验真-输入查询查询
    public static final String ZSFX004 = "ZSFX004";
    //随客验真-输入查询-无结果点击拨打电话
    public static final String ZSFX005 = "ZSFX005";
    //随客验真-输入查询-搜索结果点击
    public static final String ZSFX006 = "ZSFX006";
    //随客验真-输入查询-扫描查询
    public static final String ZSFX007 = "ZSFX007";
    //随客验真-扫描查询-扫描查询点击
    public static final String ZSFX008 = "ZSFX008";
    //随客验真-输入查询-扫描查询取消
    public static final String ZSFX009 = "ZSFX009";
    //随客验真-输入查询-扫描查询点击查询结果
    public static final String ZSFX010 = "ZSFX010";
    //随客验真-扫描查询-扫描查询完成点击拨打电话
    public static final String ZSFX011 = "ZSFX011";
    //随客验真-输入查询-扫描查询结查询结果列表
    public static final String ZSFX012 = "ZSFX012";
    //随客验真-输入查询-扫描查询扫一扫权限设置
    public static final String ZSFX013 = "ZSFX013";
    //随客验真-输入查询-扫描查询点击上传
    public static final String ZSFX014 = "ZSFX014";
    //随客验真-输入查询-推荐房源
    public static final String ZSFX015 = "ZSFX015";







    //带看委托
    public static final String ZSFX101 = "ZSFX101";
    //带看委托_台历版_提交点击
    public static final String ZSFX105 = "ZSFX105";



    //上传出售房源
    public static final String ZSFX109 = "ZSFX109";
    //输入产权证号点击查询
    public static final String ZSFX110 = "ZSFX110";
    //输入个人证件号点击核验
    public static final String ZSFX111 = "ZSFX111";
    /**
     * ZSFX112, ZSFX113 and ZSFX115 carry no description in this class; only their string values
     * are fixed here.
     */
    public static final String ZSFX112 = "ZSFX112";


    public static final String ZSFX113 = "ZSFX113";

    //Company promotion title
    public static final String ZSFX114 = "ZSFX114";

   public static final String ZSFX115 = "ZSFX115";

    //Natural traffic customers submit_随客验真
    public static final String ZSFX201 = "ZSFX201";

    //Natural traffic customers promotion_随客验真
    public static final String ZSFX202  = "ZSFX202";

    //homeIcon_随客验真
    public static final String ZSFX203  = "ZSFX203";

    //businessMenu_随客验真
    public static final String ZSFX204  = "ZSFX204";

    //随客验真_扫描页面_手工输入
    public static final String ZSFX205  = "ZSFX205";

    //随客验真_手工结果页面_输入关键字
    public static final String ZSFX206  = "ZSFX206";

    //随客验真_手工结果页面_手工_“未找到与xxx相关房源”
    public static final String ZSFX207  = "ZSFX207";
}
