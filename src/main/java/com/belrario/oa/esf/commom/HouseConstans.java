/*
 * Holds shared constants for the house list screens: a database name and status strings, int
 * scales for house category and trade type, text keys naming dictionary categories, and int codes
 * that pair a category's selection request with the code for its returned result. A selectable
 * category appears up to three times under one stem. For example, FITMENT has the key "FITMENT",
 * request code 8 and result code 108, so tracing or adding such a category touches all three. The
 * class has no state and no methods, and every member is a public static final value.
 */
package com.belrario.oa.esf.commom;

/**
 * 常量
 * 注意：字符串是使用base字典url请求后返回的key值
 */
public class HouseConstans {

    /**
     * These are compile-time constants, because they are static final and set from literals. Java
     * copies their values into each class that reads them, so changing one here only takes effect
     * once those classes are recompiled.
     */
    public static final String DB_NAME = "jjsAgent";
    /**
     * This value is a dotted key, unlike the short c-prefixed codes below. Any comparison has to
     * match the full text exactly.
     */
    public static final String NOLOGIN = "jjrplus.login.nologin";// 未登录
    public static final String HOST_ERROR = "c10000";// 错误
    public static final String NETWORK_ERROR = "c10001";// 网络错误

    // 房源类型=========================================
    public final static int XF = 1;// 新房
    public final static int ESF = 2;// 二手房
    public final static int ZF = 3;// 租房

    // 交易类型=========================================
    public static final int RETYPE_RENT = 1;// 出租
    public static final int RETYPE_SELL = 2;// 出售

    // ///////////////////////////////////////////////////////////////////////
    public final static String CITY = "SOURCE_000002";    // 城市

    /**
     * Each key below is matched by its text, not by the field name. Two constants given equal text
     * would refer to the same category, so each new key needs a distinct value.
     */
    public final static String PROPERTY_TYPE = "PROPERTY_TYPE";    // 物业类型

    public final static String LAND_TYPE = "LAND_TYPE";    // 土地性质

    public final static String VILLA_TYPE = "VILLA_TYPE";    // 别墅类型

    public final static String BUILD_TYPE = "BUILD_TYPE";    // 建筑类型

    public final static String SHOP_TYPE = "SHOP_TYPE";    // 经营类型

    public final static String RIGHT_TYPE = "RIGHT_TYPE";    // 产权

    public final static String FITMENT = "FITMENT";    // 装修现状

    public final static String BUILDING_STRUCTURE = "BUILDING_STRUCTURE";    // 建筑结构

    public final static String RAIL_TRANSIT_TYPE = "RAIL_TRANSIT_TYPE";    // 交通途径

    public final static String CITY_ENTRUST_SOURCE_TYPE = "CITY_ENTRUST_SOURCE_TYPE";    // 委托来源

    public final static String APARTMENT_LAYOUT_TYPE = "APARTMENT_LAYOUT_TYPE";    // 户型

    public final static String ORIENTATION = "ORIENTATION";    // 朝向

    public final static String RESIDENTIAL_TYPE = "RESIDENTIAL_TYPE";    // 小区类型

    public final static String RIGHT_YEARS = "RIGHT_YEARS";    // 产权年限

    public final static String ELEVATOR_TYPE = "ELEVATOR_TYPE";    // 电梯情况

    public final static String AVERSION_FACILITIES = "AVERSION_FACILITIES";    // 不宜设施

    public final static String HSL_PROPERTY = "HSL_PROPERTY";    // 水力因素

    public final static String HSL_PRESENT_STATUS = "HSL_PRESENT_STATUS";    // 当前进度

    public final static String HSL_SEE_MODE = "HSL_SEE_MODE";    // 看房方式

    public final static String HSL_BASIC_PACKAGE = "HSL_BASIC_PACKAGE";    // 法定配赠

    public final static String HSL_FURNITURE = "HSL_FURNITURE";    // 家具家电

    public final static String HSL_PAYMENT = "HSL_PAYMENT";    // 付款方式

    public final static String BELONG_CANCEL_REASON = "BELONG_CANCEL_REASON";    // 城市取消原因

    public final static String BELONG_TRANSFER_REASON = "BELONG_TRANSFER_REASON";    // 城市转移原因

    public final static String CONTACT_WAY = "CONTACT_WAY";    // 联系方式

    public final static String ID_TYPE = "ID_TYPE";    // ID类型

    public final static String LINK_MAN_TYPE = "LINK_MAN_TYPE";    // 联系人类型

    public final static String HSL_TAG_FOLLOW_TYPE = "HSL_TAG_FOLLOW_TYPE";    // 房源标签

    public final static String NEAR_TYPE = "NEAR_TYPE";    // 附近学校

    public final static String ROOM_TYPE = "ROOM_TYPE";    // 房间户型

    public final static String HSL_MORTGAGED_BANK = "HSL_MORTGAGED_BANK";    // 按揭银行

    public final static String SUSPEND_TYPE = "SUSPEND_TYPE";    // 置顶期限

    /**
     * These keys do not follow their field names: BELONG_CANCEL_REASON_HXF holds
     * "HXF_CANCEL_REASON". When tracing a key, search for the string value rather than the
     * identifier.
     */
    public final static String BELONG_CANCEL_REASON_HXF = "HXF_CANCEL_REASON";    // 城市取消原因

    public final static String BELONG_TRANSFER_REASON_HXF = "HXF_TRANSFER_REASON";    // 城市转移原因

    public static final String HSL_BL_TYPE = "HLS_BL_TYPE";    // 物业保理

    public static final String HSL_CERTIFICATE_STATUS = "HSL_CERTIFICATE_STATUS";// 产证状态

    public static final String HSL_FIVE_ONLY_TYPE = "HSL_FIVE_ONLY_TYPE";// 五唯一户型

    public static final String HSL_PURCHASE_YEAR_TYPE = "HSL_PURCHASE_YEAR_TYPE";// 采购年份

    public static final String RS_TYPE_STATUS = "RS_TYPE_STATUS";// 关注状态

    public final static String HSL_SEAL_TYPE = "HSL_SEAL_TYPE";    // 关联印鉴

    public final static String AREA_TYPE = "AREA_TYPE";//面积

    /**
     * These keys, like AREA_TYPE and RS_TYPE_STATUS above, have no request or result code anywhere
     * in this class. SORT_TYPE and TAG_TYPE also have separate _MYHOUSE variants, and TAG_TYPE has
     * a _ZF variant.
     */
    public static final String HOUSE_AGE_TYPE = "HOUSE_AGE_TYPE";

    public static final String LAYER_TYPE = "LAYER_TYPE";

    public static final String WMF_CANCEL_REASON = "WMF_CANCEL_REASON";

    public static final String SORT_TYPE = "SORT_TYPE";

    public static final String SORT_TYPE_MYHOUSE = "SORT_TYPE_MYHOUSE";

    public static final String TAG_TYPE = "TAG_TYPE";

    public static final String TAG_TYPE_MYHOUSE = "TAG_TYPE_MYHOUSE";

    public static final String TAG_TYPE_ZF = "TAG_TYPE_ZF";

    ///////////////////////////////////////////////////////////////////////

    // ///////////////////////////////////////////////////////////////////////
    // 列表界面选择按钮code
    public final static int SELECT_PROPERTY_TYPE = 1;

    /**
     * Across this block the values 1 through 40 are each used exactly once.
     * SELECT_SHOP_TYPE_CONTNET, despite its name, takes value 6 in this request range instead of a
     * value in the 100s.
     */
    public final static int SELECT_LAND_TYPE = 2;

    public final static int SELECT_VILLA_TYPE = 3;

    public final static int SELECT_BUILD_TYPE = 4;

    public final static int SELECT_SHOP_TYPE = 5;
    public final static int SELECT_SHOP_TYPE_CONTNET = 6;

    public final static int SELECT_RIGHT_TYPE = 7;

    public final static int SELECT_FITMENT = 8;

    public final static int SELECT_BUILDING_STRUCTURE = 9;

    public final static int SELECT_RAIL_TRANSIT_TYPE = 10;

    public final static int SELECT_CITY_ENTRUST_SOURCE_TYPE = 11;    // 委托来源

    public final static int SELECT_APARTMENT_LAYOUT_TYPE = 12;

    public final static int SELECT_ORIENTATION = 13;

    public final static int SELECT_RESIDENTIAL_TYPE = 14;

    public final static int SELECT_RIGHT_YEARS = 15;

    public final static int SELECT_ELEVATOR_TYPE = 16;

    public final static int SELECT_AVERSION_FACILITIES = 17;

    public final static int SELECT_HSL_PROPERTY = 18;

    public final static int SELECT_BELONG_TRANSFER_REASON = 19;

    public final static int SELECT_HSL_PRESENT_STATUS = 20;

    public final static int SELECT_HSL_SEE_MODE = 21;

    public final static int SELECT_BELONG_CANCEL_REASON = 22;

    public static final int SELECT_HSL_BASIC_PACKAGE = 23;

    public static final int SELECT_HSL_FURNITURE = 24;

    public static final int SELECT_HSL_PAYMENT = 25;

    public final static int SELECT_CONTACT_WAY = 26;// 联系方式
    public final static int SELECT_ID_TYPE = 27;// ID类型
    public final static int SELECT_LINK_MAN_TYPE = 28;// 联系人类型
    public final static int SELECT_HSL_TAG_FOLLOW_TYPE = 29;// 房源标签
    public final static int SELECT_NEAR_TYPE = 30;// 附近学校
    public final static int SELECT_SUSPEND_TYPE = 31;// 置顶期限
    public final static int SELECT_CITY = 32;// 城市
    public final static int SELECT_ROOM_TYPE = 33;// 房间户型


    public final static int SELECT_HSL_MORTGAGED_BANK = 34;// 按揭银行

    /**
     * Declaration order here does not follow the numbers (40 comes before 39, and 35 to 38 are
     * shuffled). Only the value identifies each code, and 40 is the highest request code in this
     * block.
     */
    public static final int SELECT_BELONG_CANCEL_REASON_HXF = 40;// 城市取消原因
    public static final int SELECT_BELONG_TRANSFER_REASON_HXF = 39;// 城市转移原因

    public static final int SELECT_HSL_CERTIFICATE_STATUS = 38; // 产证状态
    /**
     * These three lack the SELECT_ prefix and end in _BANK, yet they belong to the same request
     * range. Each pairs with the result code 100 higher, for example 35 with
     * HSL_PURCHASE_YEAR_TYPE_CONTENT = 135.
     */
    public static final int HSL_PURCHASE_YEAR_TYPE_BANK = 35;// 采购年份
    public static final int HSL_FIVE_ONLY_TYPE_BANK = 37;// 五唯一户型
    public static final int HSL_SEAL_TYPE_BANK = 36;// 关联印鉴

    // ///////////////////////////////////////////////////////////////////////

    // ///////////////////////////////////////////////////////////////////////
    // 列表界面选择按钮code／返回结果
    public final static int SELECT_PROPERTY_TYPE_CONTENT = 101;

    /**
     * In each pair except shop type, the result code is the request code plus 100. For example,
     * SELECT_LAND_TYPE = 2 gives 102 here, and SELECT_HSL_MORTGAGED_BANK = 34 gives 134.
     */
    public final static int SELECT_LAND_TYPE_CONTENT = 102;

    public final static int SELECT_VILLA_TYPE_CONTENT = 103;

    public final static int SELECT_BUILD_TYPE_CONTENT = 104;

    /**
     * FITMENT (108) is declared before RIGHT_TYPE (107). Order carries no meaning; what links them
     * to SELECT_FITMENT = 8 and SELECT_RIGHT_TYPE = 7 is the offset of 100.
     */
    public final static int SELECT_FITMENT_CONTENT = 108;

    public final static int SELECT_RIGHT_TYPE_CONTENT = 107;

    public final static int SELECT_BUILDING_STRUCTURE_CONTENT = 109;

    public final static int SELECT_RAIL_TRANSIT_TYPE_CONTENT = 110;

    public final static int SELECT_CITY_ENTRUST_SOURCE_TYPE_CONTENT = 111;    // 委托来源

    public final static int SELECT_APARTMENT_LAYOUT_TYPE_CONTENT = 112;

    public final static int SELECT_ORIENTATION_CONTENT = 113;

    public final static int SELECT_RESIDENTIAL_TYPE_CONTETN = 114;

    public final static int SELECT_RIGHT_YEARS_CONTENT = 115;

    public final static int SELECT_ELEVATOR_TYPE_CONTENT = 116;

    public final static int SELECT_AVERSION_FACILITIES_CONTENT = 117;

    public final static int SELECT_HSL_PROPERTY_CONTENT = 118;

    public final static int SELECT_BELONG_TRANSFER_REASON_CONTENT = 119;

    public final static int SELECT_HSL_PRESENT_STATUS_CONTENT = 120;

    public final static int SELECT_HSL_SEE_MODE_CONTENT = 121;

    public final static int SELECT_BELONG_CANCEL_REASON_CONTENT = 122;

    public final static int SELECT_HSL_BASIC_PACKAGE_CONTNET = 123;

    public static final int SELECT_HSL_FURNITURE_CONTENT = 124;

    public static final int SELECT_HSL_PAYMENT_CONTENT = 125;

    // ///////////////////////////////////////////////////////////////////////
    public final static int SELECT_CONTACT_WAY_CONTENT = 126;// 联系方式
    public final static int SELECT_ID_TYPE_CONTENT = 127;// ID类型
    public final static int SELECT_LINK_MAN_TYPE_CONTENT = 128;// 联系人类型
    public final static int SELECT_HSL_TAG_FOLLOW_TYPE_CONTENT = 129;// 房源标签
    public final static int SELECT_NEAR_TYPE_CONTENT = 130;// 附近学校
    public final static int SELECT_SUSPEND_TYPE_CONTENT = 131;// 置顶期限
    public final static int SELECT_CITY_CONTENT = 132;// 城市
    public final static int SELECT_ROOM_TYPE_CONTENT = 133;// 房间户型

    public final static int SELECT_HSL_MORTGAGED_BANK_CONTENT = 134;// 按揭银行
    /**
     * These follow the same offset of 100: cancel 40 becomes 140 and transfer 39 becomes 139, even
     * though they are declared out of numeric order.
     */
    public final static int SELECT_BELONG_CANCEL_REASON_CONTENT_HXF = 140;// 城市取消原因
    public final static int SELECT_BELONG_TRANSFER_REASON_CONTENT_HXF = 139;// 城市转移原因
    public final static int SELECT_HSL_CERTIFICATE_STATUSY_CONTENT = 138;// 产证状态
    public final static int HSL_PURCHASE_YEAR_TYPE_CONTENT = 135;// 采购年份
    public final static int HSL_FIVE_ONLY_TYPE_CONTENT = 137;// 五唯一户型
    public final static int HSL_SEAL_TYPE_CONTENT = 136;// 关联印鉴

    // ///////////////////////////////////////////////////////////////////////

    // 国别
    public final static int COUNTRY = 13;
    /**
     * Country does not use the offset of 100. Its request code is 13 and its result code is 14,
     * one higher.
     */
    public final static int COUNTRY_CONTENT = 14;

}
