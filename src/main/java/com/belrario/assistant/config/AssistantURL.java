/*
 * Holds the request paths used by the assistant module and builds the host prefix they are joined
 * to. getHost asks HostManage for the base URL and appends a slash. The path strings are plain
 * constants with no shared state and no call order.
 */
package com.belrario.assistant.config;

import android.content.Context;

import com.belrario.config.HostManage;

/**
 * description: 小助手类接口路径
 */
public class AssistantURL {
    /**
     * Needs a Context only to pass it on to HostManage. The result is rebuilt on every call rather
     * than cached, so a changed base URL shows up on the next call.
     */
    public static  String getHost(Context context){
        // The trailing slash is added here, and each path constant below also begins with a slash
        // of its own; callers decide how the two are joined.
        return HostManage.getBaseUrl(context) + "/";
    }

    /**
     * The login path sits under /jjrplus, while each other path in this class sits under /jjsznzl.
     */
    public static final String LOGIN = "/jjrplus/mobile_grant/login";
    public static final String AI_INIT ="/jjsznzl/api/ai/init";
    public static final String AI_DIALOGUE ="/jjsznzl/api/ai/dialogue";
    /**
     * 日历
     * 通过不同日期查看当月已存在事件日程*/
    public static final String SELECTDAYSCHEDULEBYMONTH = "/jjsznzl/api/schedule/selectDayScheduleByMonth";
    /**
     * 查询不跳转
     * 小红点数量*/
    public static final String SELECTAUTOAIREMINDCOUNT="/jjsznzl/api/remind/selectAutoAiRemindCount";

    /**
     * 日历
     * 查询当月相关日程、提醒信息*/
    public static final String SELECTREMINDANDSCHEDULEBYTHISDATE ="/jjsznzl/api/schedule/selectRemindAndScheduleByThisDate";

    /**
     *日历
     *通过不同日期查看当天未完成事件日程 */
    public static final String SELECTSCHEDULELISTBYTHISDATEALL = "/jjsznzl/api/schedule/selectScheduleListByThisDateAll";
    /***
     * 列表页
     * 通过不同日期查看当天事件日程*/
    public static final String GET_REMINDLISTBYTHISDATE_LIST ="/jjsznzl/api/schedule/selectScheduleListByThisDate";

    /**
     * 通过不同日期查看当天事件日程,返回列表（跳转日程列表页多个日程）
     **/
    public static final String GET_SCHEDULELISTBYDATE_LIST = "/jjsznzl/api/schedule/selectScheduleListByDate";
    /***
     * 新增日程
     */
    public static final String INSERTSCHEDULE ="/jjsznzl/api/schedule/insertSchedule";
    /**
     * 编辑日程
     */
    public static final String UPDATE_SCHEDULE ="/jjsznzl/api/schedule/updateSchedule";
    /**详情页
     *  通过日程id查看事件日程详情*/
     public static final String SELECTSCHEDULEBYID  ="/jjsznzl/api/schedule/selectScheduleById";
    /**
     * 查询提醒详情*/
    public static final String SELECTAIREMINDMSG ="/jjsznzl/api/remind/selectAiRemindMsg";
    /**查询加急提醒未操作数*/
    public static final String GET_JINJI_NUM="/jjsznzl/api/remind/selectGradeAiRemindCount";

    /**
     * 查询未处理的自动提醒缓存
     */
    public static final String GET_AUTOAIREMIND_LIST= "/jjsznzl/api/remind/selectAiRemindListByWorkerId";

    /**
     * 日程删除
     */
    public static final String DELETEAIREMINDBYID = "/jjsznzl/api/schedule/deleteScheduleById";
}
