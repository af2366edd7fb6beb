/*
 * Holds app-wide constants: a broadcast action and log tag, social login identifiers and
 * authorization scope, numeric server method codes, protocol version strings, paging sizes and
 * page ids, dialog and activity-result codes, and note list keys. Several method codes share a
 * value: 50001, 50002, 50003, 50004, 50011, 50023, 50029 and 50030 each appear more than once. A
 * code alone therefore does not tell which constant produced it; the request context must.
 */
package com.belrario.mobileoa.config;

@SuppressWarnings("ALL")
public class Constant {

    /**
     * 登录广播
     */
    public static String ACTION_USER_STATUE = "belrario.com.oa.ACTION_USER_STATUE";

    /**
     * Apart from ACTION_USER_STATUE above, the fields from here on are final, so only that action
     * string can be reassigned at runtime.
     */
    public static final String TAG = "JJSMOA";

    public static final String LOGIN_VER = "login";

    public static final String REDIRECT_URL = "http://www.oa-portal.example";

    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static final String APP_ID = "YOUR_QQ_APP_ID";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * 授权范围: email,direct_messages_read,
     * direct_messages_write,friendships_groups_read
     * friendships_groups_write,statuses_to_me_read,
     * follow_app_official_microblog,invitation_write
     */

    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    public static final String LOGIN_TOKEN_INVALIDE_METHODCODE = "50051";
    /**
     * 密保调用
     */
    public static final String SECURITY_CODE = "50018";

    /**
     * 登录调用
     */
    public static final String LOGIN_METHODCODE = "50001";

    /**
     * 修改密码 防伪接口
     */
    public static final String SERVICECODE = "40001";

    /**
     * 及时防伪接口
     */
    public static final String SERVICECODE2 = "40002";


    /**
     * 搜索调用
     */
    public static final String SEACH_METHODCODE = "50003";


    /**
     * 上传GPS
     */

    public static final String GPS_UPLOAD_CODE = "70001";

    /**
     * 获取GPS发送时间间隔
     */

    public static final String GPS_INTERVAL_CODE = "70002";


    /**
     * 用户信息 50004
     */
    public static final String USER_INFO_METHODCODE = "50004";

    /**
     * Shares the value 50011 with SEACH_GROUPS_MEMBERSS further down.
     */
    public static final String USER_INFO_NO = "50011";

    /**
     * 用户公告调用
     */
    public static final String USER_PUBLIC_METHODCODE = "50016";

    /**
     * 签到测试调用
     */
    public static final String SEVICETIME_CODE = "50044";

    /**
     * 签到等规则调用
     */
    public static final String UPDATE_CODE = "50019";

    /**
     * 添加管理员
     */
    public static final String ADD_GROUP = "50001";

    /**
     * 修改讨论组建名称
     */
    public static final String MODIFY_Discussion = "50002";
    /**
     * 组群成员信息
     */
    public static final String SEACH_GROUPS = "50029";

    /**
     * 添加组群成员
     */
    public static final String ADD_GROUP_MEMBERS = "50031";

    /**
     * 会话成员信息
     */
    public static final String SEACH_GROUPS_MEMBERSS = "50011";

    /**
     * 查询组群成员
     */
    public static final String SEACH_GROUPS_MEMBERS = "50030";

    /**
     * 新建公告
     */
    public static final String ADD_GROUP_ANNOUNCEMENT = "50004";
    /**
     * 修改组群公告
     */
    public static final String MODIFY_GROUP_ANNOUNCEMENT = "50042";
    /**
     * 删除公告
     */
    public static final String DEL_GROUP_ANNOUNCEMENT = "50004";

    /**
     * The comment just below sits above GET_BANKLIST, whose value is a word rather than a
     * five-digit numeric code like its neighbours.
     */
    public static final String GET_ALL_SUBSIDIARY = "50007";
    /**
     * 获取所有职务
     */

    public static final String GET_BANKLIST = "coa_zhaopin";

    /**
     * 获取所有组群公告(多条)
     */
    public static final String GET_GROUP_Announcement = "50003";

    /**
     * 添加组群成员
     */
    public static final String ADD_MOBILE_NOTE = "50029";
    /**
     * 删除组群成员(单位部门或个人)
     */
    public static final String DEL_GROUPS_MEMBERS = "50033";
    /**
     * 结束讨论组
     */
    public static final String END__MOBILE_NOTE = "50030";
    /**
     * 修改组群成员类型
     */
    public static final String MODIFY_GROUP_MEMBER_TYPE = "50032";
    /**
     * 邀请加入讨论组
     */
    public static final String INVITE_GROUP = "50023";

    /**
     * 发送添加组群信息
     */
    public static final String APPLY_MSG_GROUP = "50034";
    /**
     * 移除用户
     */
    public static final String REMOVEUSER = "removeUser";
    /**
     * 修改公告
     */
    public static final String MODIFY_GROUP_NOTICE = "50038";

    /**
     * 动态
     */
    // 获取一条/多条动态
    public static final String NOTE_DETAILS = "50017";
    // 点赞
    public static final String COMMENT_ZAN_CODE = "50020";
    // 评论列表
    public static final String COMMENT_LIST_CODE = "50021";

    /**
     * The three version values are kept as strings, like the method codes, not as ints.
     */
    public static final String OA_ASE_VERSION = "5";

    public static final String SSK_VERSION = "4";

    public static final String IM_VERSION = "3";
    /**
     * 获取会话室信息50035
     */
    public static final String SEARCH_GROUP_INFO = "50035";
    /**
     * 修改会话室信息50036
     */
    public static final String MODIFY_GROUP = "50036";

    /**
     * 获取会话室信息50037
     */
    public static final String GET_NOTICE_GROUPS_INFO = "50037";


    /**
     * 查询用户成员50022
     */
    public static final String SEARCH_USER = "50022";


    /**
     * 分页50039
     */
    public static final String SEARCH_INFO_OF_GROUP = "50039";


    /**
     * 联系人列表
     */
    public static final String FRIENDS_LIST = "50025";


    /**
     * 注册用户
     */
    public static final String USERLOGIN = "10000";


    /**
     * 会话全文检索
     */
    public static final String SEARCH_CONTACT = "50014";


    /**
     * 获取好友列表
     */
    public static final String FRIENDS_INFO_ID = "50026";


    /**
     * 获取好友列表
     */
    public static final String FRIENDS_INFO_NO = "50027";

    /**
     * 上报后台异常
     */
    public static final String LOGIN_OUT = "99999";

    /**
     * LOGIN_OUT_ADMIN and LOGIN_OUT_CONTENT are string keys, while LOG_OUT_ADMIN is the int 9999,
     * which differs from the five-digit string LOGIN_OUT value 99999.
     */
    public static final String LOGIN_OUT_ADMIN = "LOGIN_OUT_ADMIN";

    public static final String LOGIN_OUT_CONTENT = "exceptionMsg";

    public static final int LOG_OUT_ADMIN = 9999;

    /** 全文搜索 */
    public static final String SEARCH_ALL = "50046";

    /** 动态消息查询 */
    public static final String MY_MESSAGE = "50023";

    /** 自动人和不动产查询 */
    public static final String SEARCH_ZDRBDS = "50008";

    /**
     * Separate from SEARCH_ZDRBDS (50008) just above.
     */
    public static final String SEARCH_ZDRBDS_50005 = "50005";

    /**
     * PAGE_SIZE and PAGESIZE both hold 12, one as an int and one as a string, so change them
     * together.
     */
    public static final int PAGE_SIZE = 12;
    public static final String PAGESIZE = "12";
    /**
     * Page ids run consecutively from 0 to 5, then PAGE_MESSAGE jumps to 10.
     */
    public static final int PAGE_ALL = 0;
    public static final int PAGE_DIRECTLY = 1;
    public static final int PAGE_UNDERLING = 2;
    public static final int PAGE_PUBLIC = 3;
    public static final int PAGE_SEARCH = 4;
    public static final int PAGE_USER = 5;
    public static final int PAGE_MESSAGE = 10;

    /**
     * ADD_NOTE_METHODCODE shares 50002 with MODIFY_Discussion.
     */
    public static final String ADD_NOTE_METHODCODE = "50002";

    public static final String EDIT_NOTE_METHODCODE = "50049";

    /** 动态部分 */
    public static final int TOAST_DIALOG = 0x064;
    /**
     * COMMON_DIALOG is 0x065, or 101, one above TOAST_DIALOG at 0x064, or 100.
     */
    public static final int COMMON_DIALOG = 0x065;
    /**
     * Result codes in hex: 0x00E is 14, 0xb is 11 and 0x00A is 10. They differ from each other and
     * from the dialog ids 100 and 101.
     */
    public static final int ACTIVITY_RESULT = 0x00E;
    public static final int SUBORDINATE_RESULT = 0xb;
    public static final int REWARDS_RESULT = 0x00A;
    public static final int NOTE_PIC_NUM = 9;
    /**
     * Each of these keys holds its own constant name as its value.
     */
    public static final String NOTE_ALL = "NOTE_ALL";
    public static final String NOTE_MESSAGE = "NOTE_MESSAGE";
    public static final String NOTE_DIRCTROY = "NOTE_DIRCTROY";
    public static final String NOTE_UNDERLINE = "NOTE_UNDERLINE";
    public static final String NOTE_PUBLIC = "NOTE_PUBLIC";
    public static final String NOTE_USER = "NOTE_USER";
}
