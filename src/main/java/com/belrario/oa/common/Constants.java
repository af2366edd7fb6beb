/*
 * Shared static values for the app: string keys for broadcasts and messages, integer codes for
 * handler and request types, and parallel label and id arrays for city, house-type, price, area,
 * room-count and sort filters. Arrays that belong together are matched by index, so changing one
 * array means changing its partner in the same order.
 */
package com.belrario.oa.common;

import com.belrario.utils.Consts;

import java.util.HashMap;
import java.util.Map;

public class Constants extends Consts {
    public static final String TAG = "jjsoa";
    /**
     * These fields are not final, so both the web cache directory and webKey are set and read at
     * run time through these statics.
     */
    public static String webCache = "";    //存的web缓存目录
    public static Map<String, String> webKey = new HashMap<>();


    /**
     * 帐号在别处登录
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    //赋值功能
    public static final String LOOKHOUSELIST = "com.belrario.oa.assignment.look_house_list";//赋值带看客户列表
    public static final String SELLHOUSELIST = "com.belrario.oa.assignment.sell_house_list";

    public static String CONNECTION_CONFLICT = "CONNECTION_CONFLICT";

    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    //上传图片的消息
    public static final String UPLOAD_IMG_SUCCESS = "UPLOAD_IMG_SUCCESS";
    public static final String UPLOAD_IMG_ERROR = "UPLOAD_IMG_ERROR";
    //抢关押
    public static final String ROB_CUSTOMER_FAIL = "ROB_CUSTOMER_FAIL";

    /**
     * ZF_HOUSE and SUBSCRIBE share the value 1, and ES_HOUSE and ENTRUST share 2, so a value has
     * meaning only within its own pair.
     */
    public static int ZF_HOUSE = 0X1;
    public static int ES_HOUSE = 0X2;

    public static int SUBSCRIBE = 0X1;
    public static int ENTRUST = 0X2;

    /**
     * Parallel with CITYS_NAME: the code at index i belongs to the city name at index i.
     */
    public static String[] CITYS_CODE = {"000002", "000119", "000120", "000121", "000122", "000123", "001187", "000600"};//城市代码
    public static String[] CITYS_NAME = {"深圳市", "东莞市", "惠州市", "中山市", "珠海市", "江门市", "广州市", "佛山市"};
    public static String[] HOUSE_TYPE = {"不限", "新上房源", "聚焦房源", "调价房源", "带跟房源"};
    public static int[] HOUSE_TYPE_ID = {0, 1, 2,3,4};

    /**
     * Start and end arrays pair by index, e.g. index 3 of the sale arrays is 150 to 200; index 0
     * is 0 to 0, and the last end is 0 again.
     */
    public static int[] SZ_HOUSE_SELL_START_PRICE={0,0,100,150,200,300,500,1000};//二手房销售
    public static int[] SZ_HOUSE_SELL_END_PRICE={0,100,150,200,300,500,1000,0};
    public static int[] SZ_HOUSE_RENT_START_PRICE={0,0,1000,2000,3000,5000,8000,10000};//二手房租赁
    public static int[] SZ_HOUSE_RENT_END_PRICE={0,1000,2000,3000,5000,8000,10000,0};
    public static int[] OTHER_HOUSE_SELL_START_PRICE={0,0,30,50,80,100,150,300};//二手房销售
    public static int[] OTHER_HOUSE_SELL_END_PRICE={0,30,50,80,100,150,300,0};
    public static int[] OTHER_HOUSE_RENT_START_PRICE={0,0,500,1000,2000,3000,5000,8000};//二手房租赁
    public static int[] OTHER_HOUSE_RENT_END_PRICE={0,500,1000,2000,3000,5000,8000,0};
    public static int[] AREA_START={0,0,50,70,90,110,130,150,200,300};
    public static int[] AREA_END={0,50,70,90,110,130,150,200,300,0};
    /**
     * The same ranges as AREA_START and AREA_END without the leading 0 pair, so index i here
     * equals index i+1 there.
     */
    public static int[] AREA_START1={0,50,70,90,110,130,150,200,300};
    public static int[] AREA_END1={50,70,90,110,130,150,200,300,0};

    public static String HOUSE_TYPE_COUNT[]={"不限","一室","二室","三室","四室","五室","五室以上"};
    public static int[] HOUSE_TYPE_COUNT_ID = {0, 1, 2,3,4,5,6};

    public static String HOUSE_TYPES[]={"所有房源","盘方房源","可查看房源"};
    /**
     * Ids here start at 1, unlike the other id arrays, which start at 0.
     */
    public static int[] HOUSE_TYPES_ID = {1, 2, 3};

    public static String HOUSE_SORT_TYPES[]={"不限","按时间由近及远","按价格由高到低"};
    public static int[] HOUSE_SORT_TYPES_ID = {0, 1, 2};

    public static String HOUSE_Type_More[] = {"不限","排序","面积","户型"};

    public static final String whichClass = "whichClass";

    public static final int TYPE_ROB_CLIENT=0X007;//抢关押通信标识
    public static final int TYPE_ROB_OFFLIN_MSG=0X009;//抢关押通信标识

    public static final int ROB_CLIENT_SUCCESS_TYPE=0X005;
    public static final int ROB_CLIENT_FAILURE_TYPE=0X006;
    public static final int UPDATA_UI=500;
    //选择base操作人
   public static final int SELECT_USER=0X015;
    public static final int SHOW_ASSESS_LINK_PAGE=501;//评价成功时跳转框

    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";



    /**
     * Accepts 1 to 18 characters, all digits except that the last may be x or X; "12345X" matches,
     * so the length is not checked to be exactly 15 or 18.
     */
    public static String IDCardRegex = "^[0-9]{0,17}[0-9xX]$";  //验证身份证长度 和最后一位字符

    public static final int ONLINE=1;//带看执行人在线状态
    public static final int OFFLINE=0;//带看执行人在线状态
}
