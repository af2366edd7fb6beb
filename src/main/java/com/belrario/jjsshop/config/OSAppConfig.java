/*
 * Integer codes that tell activity results apart, all from 10002 to 10008, plus a limit of ten
 * photos per selection.
 */
package com.belrario.jjsshop.config;

public class OSAppConfig
{
    /** 查询返回码 */
    public static final int SEARCH_RESULT_CODE = 10002;
    public static final int CANCARE_RESULT_CODE = 10003;
    /** 图片 */
    public static final int PHOTO_RESULT_CODE = 10004;
    /** 提醒 */
    public static final int REMIND_RESULT_CODE = 10005;
    /** 编辑 */
    public static final int EDIT_ADDRESS_RESULT_CODE = 10006;
    /** 图片预览 */
    public static final int IMAGES_PREVIEW_RESULT_CODE = 10007;
    /** 处理 */
    public static final int DISPOSE_RESULT_CODE = 10008;

    /** 图片设置最大数量 */
    public static final int PHOTO_MAX = 10;
}
