/*
 * Key names for the "userinfo" preferences file, plus a factory that opens it. Every get call
 * builds a new instance over the same file, and all reads and writes go through the typed methods
 * of BasePrefs.
 */
package com.belrario.prefs;

import android.content.Context;

public class AppPrefs extends BasePrefs{

    /**
     * Passed to getSharedPreferences as the file name; changing it points every key at a
     * different, empty file.
     */
    public static final String PREFS_NAME = "userinfo";
    // 定义Preferences对象中的数据存储键
    public static final String CITYS_CODE = "citys_code";
    public static final String CITYS_CODE_SELECT = "citys_code_select";
    public static final String PROVINCE_NAME = "province_name";
    public static final String CITYS_NAME = "citys_name";
    public static final String CONTACT = "contact";
    public static final String AICONTACT = "aicontact";
    /**
     * Keys are case-sensitive strings, so "Versions" and "VersionsName" are separate entries;
     * changing a constant's string value leaves data stored under the old key unreachable.
     */
    public static final String VERSIONS = "Versions";
    public static final String VERSIONSNAME = "VersionsName";
    public static final String MINGANCI = "minganci";
    /**
     * 搜索热词
     */
    public static final String HITWOED = "hitword";
    public static final String ETAG = "etag";
    public static final String BUG_CODE = "newbugcode";
    /**
     * 上次剪切板的内容更新时间
     */
    public static final String LAST_SHAKE_TIME = "last_shake_time";
    /**
     * 上次剪切板的内容名称
     */
    public static final String LAST_SHAKE_NAME = "last_Shake_name";
    /**
     * 最近消息内容
     */
    public static final String LASTEST_MSG_CONTENT = "lastest_msg_content";
    /**
     * 最近消息时间
     */
    public static final String LASTEST_MSG_TIME = "lastest_msg_time";
    /**
     * 未读消息数量
     */
    public static final String UNREAD_MSG_COUNT = "unread_msg_count";
    /**
     * 累计榜，题目已读状态
     */
    public static final String ACCUMULATIONTIMES = "accumulationTimes";
    /**
     * 首次抢单 0 否1是 账号维度
     */

    public static final String ISFIRSTQIANGDAN = "isFirstQiangDan";
    /**
     * 是否从动态项目带着房源分享经纪人
     */
    public static final String IS_Share_XF_HXS = "is_share_xfhxs";

    /**
     * Flag keys like this one have no stored default here; the fallback comes from the defValue
     * the caller passes to getBoolean.
     */
    public static final String IS_SHOW_ADD_CUSTOMER_TIPS = "is_show_add_customer_tips";

    public static final String BESPECIALCONCERN = "beSpecialConcern";
    public static final String SPECIALCONCERN = "specialConcern";
    /**
     * These three keys are independent entries; nothing here keeps them consistent with each
     * other.
     */
    public static final String SPECIALCONCERN_SESSIONID = "specialConcernSessionId";
    /**
     * 微信单独授权状态——是否绑定
     */
    public static final String BINWXDSTATUS = "binwxdstatus";
    /**
     * 打车code
     */
    public static final String CITYS_CODE_LOCATION = "citys_code_location";
    /**
     * Separate from CITYS_CODE_LOCATION and CITYS_CODE; each city-code key holds its own value in
     * the same file.
     */
    public static final String CITYS_CODE_IM_SEND_HOUSE = "citys_code_im_send_house";
    /**
     * 补丁code
     */
    public static final String PATCH_CODE = "patchCode";
    /**
     * The value type for each key is decided only by which typed put and get the caller uses.
     * Reading with a different type than the one written raises ClassCastException inside
     * SharedPreferences.
     */
    public static final String IS_MODE = "is_mode";
    public static final String IS_LOGIN_FIRST = "is_login_first";
    public static final String HOME_PUSH = "home_push";
    public static final String IS_SHOUW_UPADTA = "is_shouw_upadta";
    /**
     * 是否展示过抢单引导列表
     */
    public static final String IS_SHOUW_QIANGDAN = "is_shouw_qiangdan";
    /**
     * 是否点过「我的落客」首次弹框
     */
    public static final String LOOKHOUSE_FIRST_POP = "lookhouse_first_pop";
    /**
     * 是否点过「我的售房」首次弹框
     */
    public static final String SELLHOUSE_FIRST_POP = "sellhouse_first_pop";
    /**
     * 是否点过「我的聊客」首次弹框
     */
    public static final String LIAOKE_FIRST_POP = "liaoke_first_pop";
    /**
     * 是否点过聊客线索「连接玩家」首次弹框
     */
    public static final String ESFHDQ_FIRST_POP = "esfhdq_first_pop";
    /**
     * 是否点过客盘客首次弹框
     */
    public static final String ESFCONTACT_FIRST_POP = "esfcontact_first_pop";
    /**
     * Key names mix naming styles, so they must be copied exactly as written here.
     */
    public static final String VERSIONNO_CITY = "versionNo_city";
    /**
     * 是否显示抢单直播列表红点
     */
    public static final String IS_SHOW_ESFHDQ_RED_FIND_LIST = "is_show_esfhdq_red_find_list";
    /**
     * 是否显示抢单直播消息列表红点
     */
    public static final String IS_SHOW_ESFHDQ_RED_IM_LIST = "is_show_esfhdq_red_im_list";
    public static final String IM_MESSAGE_AUDIO_CONTINUE_PLAY_CONFIG = "im_message_audio_continue_play_config";
    public static final String ISSHOWTELNUMBER = "isShowTelnumber";
    /**
     * Both Bluetooth keys are entries within the "userinfo" file, not separate preference files.
     */
    public static final String PREFS_BLUETOOTHDEVICE = "PREFS_BLUETOOTHDEVICE";
    public static final String PREFS_BLUETOOTHDEVICE_NAME = "PREFS_BLUETOOTHDEVICE_NAME";

    /**
     * Returns a new instance on each call; instances share the underlying file but each has its
     * own lazily made editor.
     */
    public static AppPrefs get(Context context) {
        return new AppPrefs(context);
    }

    /**
     * Being private, the constructor forces callers through get.
     */
    private AppPrefs(Context context) {
        super(context, PREFS_NAME);
    }
}
