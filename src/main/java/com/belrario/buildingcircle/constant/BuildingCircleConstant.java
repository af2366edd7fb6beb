/*
 * Holds the relative request paths used by the building-circle screens and services, plus static
 * helpers that turn them into full request URLs or read cached counters. Callers pass a path
 * constant to getCommonURL, which puts the host from HostManage in front of it. The getters at the
 * end read values kept in AppUrlPrefsBuildingCircle, which other classes write;
 * BuildingCircleDynamicActivity, for example, zeroes both counters. METHOD_CODE_QINIU_TOKEN and
 * GETUPTOKENSTRATEGY hold the same path. IMG_THUMBNAIL carries {wide} and {high} placeholders that
 * nothing in this class fills in.
 */
package com.belrario.buildingcircle.constant;

import android.content.Context;

import com.belrario.buildingcircle.utils.AppUrlPrefsBuildingCircle;
import com.belrario.config.HostManage;

public class BuildingCircleConstant {

    /**
     * 获取七牛云token
     */
    public static final String GETUPTOKENSTRATEGY ="/jjrplus/dict/getUpTokenStrategy";

    /**
     * 获取视频上传 凭证
     */
    public static final String GETHSLVIDEOUPTOKENSTRATEGY ="/jjrplus/dict/getHslVideoUpTokenStrategy";
    /**
     * 获取视频 和 相册
     */
    public static final String QUERYHSLALBUM ="/jjrplus/album/queryHslAlbum";
    /**
     * 获取视频 和 相册
     */
    public static final String QUERYVEDIO ="/jjrplus/video/queryVideo";

    /**
     * 获取楼圈列表
     */
    public static final String METHOD_CODE_LPLIST = "/jjrplus/xfremote/getLqList";
    /**
     * 获取楼盘详情
     */
    public static final String METHOD_CODE_LQDETAIL = "/jjrplus/xfremote/getLqDetail";
    /**
     * 获取点赞列表
     */
    public static final String METHOD_CODE_PRAISELIST = "/jjrplus/xfremote/getLqThumbUpList";
    /**
     * 点赞
     */
    public static final String METHOD_CODE_THUMBUP = "/jjrplus/xfremote/thumbUp";
    /**
     * 获取楼圈动态列表
     */
    public static final String METHOD_CODE_CIRCLEDYNAMIC = "/jjrplus/xfremote/getLqNews";
    /**
     * 删除楼圈消息
     */
    public static final String METHOD_CODE_DELETELQ = "/jjrplus/xfremote/deleteLqInfo";
    /**
     * 删除楼圈消息评论
     */
    public static final String METHOD_CODE_DELETELQINFOCOMMENT = "/jjrplus/xfremote/deleteLqInfoComment";
    /**
     * 发布楼圈
     */
    public static final String METHOD_CODE_RELEASE_BUILDINGCIRCLE="/jjrplus/xfremote/postInfo";

    /**
     * 获取七牛上传Token凭证
     */
    public static final String METHOD_CODE_QINIU_TOKEN="/jjrplus/dict/getUpTokenStrategy";
    /**
     * 七牛云图片等比例缩放参数
     */
    public static final String IMG_THUMBNAIL = "?imageView2/2/w/{wide}/h/{high}";

    /**
     * 获取分享内容详情数据
     */
    public static final String METHOD_GETSHAREBYID = "/jjrplus/share/getShareById";
    /**
     * 保存分享内容
     */
    public static final String METHOD_SAVESHARE = "/jjrplus/share/saveShare";
    /**
     * 重新释放
     */
    public static final String METHOD_REPUBLISHSHARE = "/jjrplus/share/rePublishShare";  /*已注册经纪人重新发布经纪圈*/
    /**
     * 获取查询是否有新动态
     */
    public static final String METHOD_CHECKHASNEWSHARE = "/jjrplus/share/checkHasNewShare";
    /**
     * 修改
     */
    public static final String METHOD_UPDATESHARE = "/jjrplus/share/updateShare";  /*已注册经纪人更新经纪圈*/
    /**
     * 查询当前委托类型，哪个板块的经纪人
     */
    public static final String METHOD_CURRENTENTRUSTTYPE = "/jjrplus/detail/currentEntrustType";
    /**
     * 获取剩余分钟数和经纪圈发布倒计时时长
     */
    public static final String METHOD_GETRESTANDCOUNTDOWN = "/jjrplus/share/getRestAndCountdown";
    /**
     * 保存经纪圈草稿
     */
    public static final String SAVEDRAFT = "/jjrplus/share/saveShareDraft";
    /**
     * 获取保存的经纪圈草稿
     */
    public static final String SHAREDRAFT = "/jjrplus/share/getShareDraft";
    /**
     * 获取有无新微贷
     */
    public static final String METHOD_AIREMIND = "/aiShop/machine/getRemind";

    public static String getCommonURL(Context context, String method) {
        // The base URL and the path are joined with no separator added. Every path constant here
        // already begins with '/', so the result is the base URL followed directly by that path.
        return String.format("%s%s", getBaseUrl(context), method);
    }

    public static String getBaseUrl(Context context) {
        return HostManage.getBaseUrl(context);
    }

    public static String getPictureUrl(Context context) {
        // This is the image host root, which is kept apart from the request base URL used by
        // getCommonURL.
        return HostManage.getImagePath(context);
    }
    /**
     * 获取楼圈新消息数
     */
    public static int getBuildingCircleNewCount(Context context){
        // Returns 0 when the key has never been written. BuildingCircleDynamicActivity resets this
        // same key to 0 when it opens.
        return AppUrlPrefsBuildingCircle.get(context).getInt("jjr+&buildingCircle_newLqCount",0);
    }

    /**
     * 获取楼圈未读动态数
     */
    public static int getLqUnreadNewsCount(Context context){
        // Uses the same default of 0 as the new-count getter, and BuildingCircleDynamicActivity
        // also resets this key to 0.
        return AppUrlPrefsBuildingCircle.get(context).getInt("jjr+&buildingCircleNewCount_unreadNewsCount", 0);
    }
    /**
     * 获取刷新时间
     */
    public static String getRefreshTime(Context context){
        // Yields an empty string rather than null when no refresh time has been stored.
        return AppUrlPrefsBuildingCircle.get(context).getString("jjr+&RefreshTime","");
    }
}
