/*
 * Integer codes that tell screen requests and results apart, plus one photo count limit. The codes
 * run from 10001 to 10017, skip 10011 and 10012, and are all distinct, so a new code must avoid
 * every value already listed.
 */
package com.belrario.approval.config;

public class ResultCode {
    public static final int SEARCH_COMPANY_CODE_RESULT = 10001;
    public static final int SEARCH_ADDRESS_CODE_RESULT = 10002;
    public static final int SAVE_ADDRESS_CODE_RESULT = 10003;//设置ecb拓展位置
    public static final int IMAGES_PREVIEW_CODE_RESULT = 10004;//查看大图
    public static final int IMAGES_CODE_RESULT = 10005;//开窗查看大图
    public static final int CAMERA_CODE_RESULT = 10006;  //相机
    public static final int SEARCH_AREA_CODE_RESULT = 10007; //搜索区域
    public static final int SEARCH_EXPANY_PEOPLE_CODE_RESULT = 10008;
    public static final int ADD_RENT_CODE_RESULT = 10009;
    public static final int DELETE_CODE_RESULT = 10010;//删除图片
    public static final int SAVE_DISTRICT_CODE_RESULT = 10013;//设置事业部区域
    public static final int REQUEST_SELECT_FOR_CAMERA = 10014;//存量放入相开拍照界面
    public static final int REQUEST_SELECT_IMAGES_CODE = 10015;//请求放入相册
    public static final int REQUEST_Near_RENT_CODE = 10016;//最近成交租约
    public static final int NEAR_TONGHANG_YEJI_CODE = 10017;//同行成交租约
    /**
     * This is a count, not a code, and it sits outside the 10001+ range. Don't compare it with the
     * codes above.
     */
    final static public int PHOTO_MAX = 10; //相册加相机最大显示图片数

}
