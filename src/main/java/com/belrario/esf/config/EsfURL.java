/*
 * Collects server paths for the second-hand housing module, plus static helpers that give the
 * addresses those paths are joined to. getHost and getDealHost both return HostManage.getBaseUrl
 * for the given Context. The four share getters add a /wap path to HostManage.getRalravikWap.
 * Every path constant is relative and begins with a slash, so it is joined to a host from one of
 * these getters. The prefixes /jjrplus, /fang-api, /jjstax and /talent-pool-api split the
 * endpoints into groups. No state is kept, and the only input needed is a Context for the host
 * lookups.
 */
package com.belrario.esf.config;

import android.content.Context;

import com.belrario.config.HostManage;

/**
 * Static-only holder; the host getters take a Context because the HostManage lookups they call
 * take one.
 */
public class EsfURL {

    /**
     * Base address for the API paths below; joining it with LOGIN, for example, gives the base
     * followed by /jjrplus/mobile_grant/login.
     */
    public static String getHost(Context context){
        return HostManage.getBaseUrl(context);
    }

    /**
     * 新房分享地址
     */
    public static String getWapXf(Context context) {
        // WAP_XF_HOST is declared further down, but a static final String constant can be read
        // here regardless of declaration order; with a wap base B the result is B/wap/ysl/.
        return HostManage.getRalravikWap(context) + WAP_XF_HOST;
    }

    /**
     * 租房分享地址
     */
    public static String getWapZf(Context context) {
        // The path ends in a slash, so text appended to the result becomes a new path segment: B
        // plus /wap/zf/detail/ plus an id gives B/wap/zf/detail/id.
        return HostManage.getRalravikWap(context) + WAP_ZF_HOST;
    }

    /**
     * 二手房分享地址
     */
    public static String getWapEsf(Context context) {
        // Same shape as the rental address, with /wap/esf/detail/ after the wap base.
        return HostManage.getRalravikWap(context) + WAP_ESF_HOST;
    }

    /**
     * 聚合页分享地址
     */
    public static String getWapAll(Context context) {
        // Uses WAP_ALL_HOST, the /wap/agent/exclusive/ path, after the wap base.
        return HostManage.getRalravikWap(context) + WAP_ALL_HOST;
    }

    /**
     * Returns exactly what getHost returns; giving deals a different host would mean changing only
     * this body.
     */
    public static String getDealHost(Context context) {
        return HostManage.getBaseUrl(context);
    }



    //登录
    public static final String LOGIN = "/jjrplus/mobile_grant/login";

    /*******手机端接口*******/


    //分享房源
    public static final String AGENTSHARESAVEHOUSEINFO = "/fang-api/agent-share/save-house-info";

    //获取分享房源详情
    public static final String FANGAPIHOUSEINFO = "/fang-api/agent-share/house-info";

    /*******业主委托*******/

    //查询防护信息
    public static final String QUERYFHINFO = "/jjrplus/entrust/queryFhInfo";

    //查询防护信息
    public static final String QUERYFHINFOBYCONTEXT = "/jjrplus/community/v2/queryFhInfoByContext";

    //查询非改革防护信息
    public static final String CHECKFHINFO = "/jjrplus/entrust/checkFhInfo";

    //保存委托信息
    public static final String SAVEENTRUST = "/jjrplus/entrust/saveEntrust";

    //查询最近两年成交合同
    public static final String QUERYZRINFOS = "/jjrplus/entrust/queryZrInfos";

    //业主端保存委托信息
    public static final String INSERTOWEREXTENDDYNAMIC = "/fang-api/entrust/insertOwerExtendDynamic";

    //查询业主委托
    public static final String GETOWNERENTRUST = "/jjrplus/entrust/getOwnerEntrust";

    //根据经纪人Id和防护Id查询
    public static final String SELECTBYWORKERIDANDFHID = "/fang-api/entrust/selectByWorkerIdAndFhId";

    //留言板
    public static final String HOMELOGLIST = "/jjrplus/followLog/homeLogList";

    //查看楼栋百科
    public static final String QUERYDGINFOBYCONTEXT = "/jjrplus/community/queryDgInfoByContext";

    //查看楼层百科
    public static final String QUERYLCINFOBYCONTEXT = "/jjrplus/community/queryLcInfoByContext";

    //回复留言时，获取申请通知任务 codes：sks、bfxfgj、bfbcfj、bfwybx、bfxfjs
    public static final String CHECKAPPLUTASK = "/jjrplus/detail/checkApplyTask";

    //点击提交报备信息的提交按钮，当提交类型为sks、bfxfgj、bfbcfj、bfwybx、bfxfjs时，改提交行为需校验并且成功
    public static final String SKTASKDOSAVE = "/jjrplus/detail/skTaskDoSave";

    //稍后填写
    public static final String ADDORRESETCHECK = "/jjrplus/quicklyHt/addOrResetCheck";

    //工作台,点击任务记录详情 根据类型显示不同跳转是否可点击.isLink是否显示
    public static final String SELECTTIMESETTING = "/jjrplus/detail/selectTimeSetting";

    //是否启用阿里云外呼线路
    public static final String OPENEXTNUM = "/jjrplus/mobile/openExtNum";

    //保存快聊投诉
    public static final String SAVEQUICKLYHT = "/jjrplus/quicklyHt/saveQuicklyHt";

    //快聊来访人数
    public static final String SAVEQUICKLYHTV2 = "/jjrplus/quicklyHt/saveQuicklyHtV2";

    //修改房源投诉接口
    public static final String UPDATEQUICKLYHTV2 = "/jjrplus/quicklyHt/updateQuicklyHtV2";

    //更新房源投诉接口
    public static final String UPDATEQUICKLYHT = "/jjrplus/quicklyHt/updateQuicklyHt";

    //查询房源经纪人权利
    public static final String SELECTPOWER = "/jjrplus/quicklyHt/selectPower";

    //根据房源公司的Id和经纪人的Id来查询企业信息
    public static final String QUERYCOMID = "/jjrplus/detail/queryComId";

    //保存收藏
    public static final String SAVEFAVORITE = "/jjrplus/favorite/saveFavorite";

    //移除收藏
    public static final String REMOVEFAVORITE = "/jjrplus/favorite/removeFavorite";

    //添加收藏
    public static final String ADDFAVORITE = "/jjrplus/favorite/addFavorite";

    //删除收藏
    public static final String DELETEFAVORITE = "/jjrplus/favorite/deleteFavorite";

    //查询业主委托列表
    public static final String QUERYOWNERLIST = "/jjrplus/owner/queryOwnerList";

    //业主删除自己的委托
    public static final String DELOWNER = "/jjrplus/owner/delOwner";

    //经纪人验证该手机号是否已存在
    public static final String CHECKCOMPANYWORKERID = "/jjrplus/detail/checkCompanyWorkerId";

    //查询字典项
    public static final String QUERYDICTITEMS = "/jjrplus/dict/queryDictItems";

    //保存业主委托手机号的更改
    public static final String SAVEENTRUSTINTENTION = "/jjrplus/phone/saveEntrustIntention";

    //二手房根据城市查询
    public static final String SELECTBYCITY = "/jjrplus/dict/selectByCity";

    //应用直报普通租客
    public static final String SAVEQUICKLYSALE = "/jjrplus/sale/saveQuicklySale";

    //应用直报普通租客v2
    public static final String SAVEQUICKLYSALEV2 = "/jjrplus/sale/v2/saveQuicklySale";


    //证件号的随机验证
    public static final String QUICKLYHT_INITDATA = "/jjrplus/quicklyHt/initData";

    //核实
    public static final String QUICKLYHT_VALIDIDCARD = "/jjrplus/quicklyHt/validIdCard";

    //最新的防护信息记录
    public static final String QUICKLYHT_SELECTLOG = "/jjrplus/quicklyHt/selectLogV2";

    //举报人输入正确后展示投诉内容
    public static final String QUICKLYHT_CHECKOWNER = "/jjrplus/quicklyHt/checkOwner";

    //展示要结果投诉内容
    public static final String SHOWQUICKLYHT = "/jjrplus/quicklyHt/showQuicklyHt";

    //获取自动生成的分享地址
    public static final String QUICKLYHT_FENXIANG = "/jjrplus/quicklyHt/fenxiang";

    //取消投诉
    public static final String CANCELQUICKLYHT="/jjrplus/quicklyHt/cancelQuicklyHt";

    /**
     * Sits under /jjrplus/dict with the dictionary, city and upload-token paths.
     */
    public static final String GETPHONECODE = "/jjrplus/dict/getPhoneCode";
    //评论内容检查
    public static final String CHECKCONTENT = "/jjrplus/comment/checkContent";

    //评论通过后保存评论
    public static final String SAVECOMMENT = "/jjrplus/comment/saveComment";

    //修改评论
    public static final String UPDATECOMMENT = "/jjrplus/comment/updateComment";

    //权限检查接口
    public static final String CHECKWRITEFOLLOWCOMMENT = "/jjrplus/followLog/checkWriteFollowComment";

    //VIP专享接口
    public static final String QUERYCSFOLLOWCOMMENTLIST ="/jjrplus/followLog/queryCsFollowCommentList";

    //公司图片列表
    public static final String QUERYHSLALBUM = "/jjrplus/album/queryHslAlbum";

    //经纪人转移校验
    public static final String CHECKTRANSFER = "/jjrplus/belong/checkTransfer";

    //经纪人转移
    public static final String DOTRANSFER = "/jjrplus/belong/doTransfer";

    //取消校验
    public static final String CHECKCANCEL = "/jjrplus/belong/checkCancel";

    //取消
    public static final String DOCANCEL = "/jjrplus/belong/doCancel";

    //历史价格查询
    public static final String GETESFCJHISTORY = "/jjrplus/market/getEsfCjHistory";

    //过去三个月内代办的房屋有效期
    public static final String GETDK30 = "/jjrplus/market/getDk30";

    //过去三个月内的挂盘价格
    public static final String QUERYALL3MARKETINFO = "/jjrplus/market/queryAll3MarketInfo";

    //获取首页的房源列表
    public static final String QUERYHOUSELIST = "/jjrplus/index/queryHouseList";

    //根据房源类型和id，查询1：8、2：2、3：9、7：1、8：3的房源详情。
    public static final String QUERYHOUSEDETAIL = "/jjrplus/detail/queryHouseDetail";

    //房源详情V1
    public static final String QUERYHOUSEDETAILV1 = "/jjrplus/detail/queryHouseDetailV1";

    //成交列表
    public static final String HOUSEBARGAINLISTLIST = "/jjrplus/bargain/selectBargains";

    //跳转客找客或客找房提交信息权限
    public static final String CHECKSAVEGGFCONTENT="/jjrplus/comment/checkSaveGGFContent";

    //客找房和客找客提交信息内容检验
    public static final String CHECKABNORMALCONTENT="/jjrplus/comment/checkAbnormalContent";


    //获取随客验真的七牛token
    public static final String GETUPTOKENSTRATEGY = "/jjrplus/dict/getUpTokenStrategy";
    //获取随客验真的七牛token
    public static final String GETHSLVIDEOUPTOKENSTRATEGY = "/jjrplus/dict/getHslVideoUpTokenStrategy";

    //查询权属图片和视频
    public static final String QUERYMYHOUSELIST = "/jjrplus/myhouse/v2/queryMyHouseList";


    /**
     * Video paths share the /jjrplus/video prefix and differ only in their last segment.
     */
    public static final String ADDVIDEO = "/jjrplus/video/addVideo";

    public static final String QUERYVEDIO = "/jjrplus/video/queryVideo";

    //客找房和客找客修改信息内容检验
    public static final String CHECKUPDATEGGFCONTENT="/jjrplus/comment/checkUpdateGGFContent";

    /*
    * 权属资料
    * */
    //单个删除权属资料
    public static final String DELETEALBUMBYID = "/jjrplus/album/deleteAlbumById";
    //批量上传服务机构权属资料
    public static final String UPDATECOVER = "/jjrplus/album/updateCover";
    //判断权属资料上传权限
    public static final String checkAddAlbum="/jjrplus/belong/checkAddAlbum";


    /**
     * These three paths share the /jjrplus/followLog prefix with HOMELOGLIST and
     * CHECKWRITEFOLLOWCOMMENT even though they are listed apart from them.
     */
    public static final String UPDATEFOLLOWLOGTOP = "/jjrplus/followLog/updateFollowLogTop";
    public static final String UPDATECSFOLLOWCOMMENTCSFOLLOW = "/jjrplus/followLog/updateCsFollowCommentCsFollow";
    public static final String SAVECSFOLLOWCOMMENTCSFOLLOW = "/jjrplus/followLog/saveCsFollowCommentCsFollow";

    /**
     * The only path under /jjstax in this class; its neighbours use /jjrplus.
     */
    public static final String GETTAXBYLPINFO = "/jjstax/app/getTaxByLpInfo";

/***********************小区相关******************************/
    public static final String QUERYHSLFOLLOWLOG = "/jjrplus/followLog/queryHslFollowLog";


/*******二手房*******/

    //二手房首页日涨跌
    public static final String QUERYPROMOTE = "/jjrplus/common/queryPromote";

/*******天下房仓*******/

    //查找天下仓房源
    public static final String queryEsfByHouseCard = "/fang-api/houseCard/queryEsfByHouseCard";

    //查找天下仓房源
    public static final String queryZfByHouseCard = "/fang-api/houseCard/queryZfByHouseCard";

    /*******人才库*******/

    //人才库图片上传Token
    public static final String GETUPTOKENTALENT = "/talent-pool-api/invitation/getQiNiuToken";



    //房屋类
    public static final String WAP_ALL_HOST = "/wap/agent/exclusive/";
    /**
     * Read by getWapXf; its segment is ysl, not xf, so getter names and path segments do not match
     * letter for letter.
     */
    public static final String WAP_XF_HOST = "/wap/ysl/";
    /**
     * Read by getWapZf, while WAP_ESF_HOST below is read by getWapEsf; both paths end in detail/.
     */
    public static final String WAP_ZF_HOST = "/wap/zf/detail/";
    public static final String WAP_ESF_HOST = "/wap/esf/detail/";

    //楼盘价格页地址
    public static final String REDIRECT_HOUSE_PRICE_WEB="/wap/cfj/index";

}
