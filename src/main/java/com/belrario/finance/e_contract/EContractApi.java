/*
 * Collects the server endpoints used by the e-contract screens. One static lookup returns the base
 * host, and a long set of string constants gives the relative path of each request. Nothing here
 * builds a full URL or sends a request, and the class holds no state of its own. Each path begins
 * with a slash and sits under one of a few service prefixes: mostly /jjsht/app, with others under
 * /jjsht/print, /jjscj/app and /jjrplus/detail. Every path is a static final String literal, so
 * Java copies its value into each class that reads it, and changing a value means recompiling
 * those classes as well.
 */
package com.belrario.finance.e_contract;

import android.content.Context;

import com.belrario.config.HostManage;

/**
 * Used only through its static members. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance carries nothing. Constant names do not always match their
 * paths: CREATEIMHTS points at createImHtV2 while CREATEIMHT points at createImHt, and many names
 * are just the last path segment in upper case. Check the string value rather than the name before
 * reusing a constant. The Chinese note above each constant is the only description of that
 * endpoint given here.
 */
public class EContractApi {

    /**
     * 获取域名
     */
    public static String getfinanceHost(Context context) {
        // Delegates to HostManage.getBaseUrl with the given Context on every call, so the host is
        // not cached here and the next call sees any change HostManage makes. The Context is
        // passed on unchanged, and how a null or unusual Context is handled is decided inside
        // HostManage, not in this method.
        return HostManage.getBaseUrl(context);
    }

    /**
     * 合同列表
     */
    public static final String JJSHT_HT_LIST = "/jjsht/app/htListApp";

    /**
     * 合同新签发起签章邀请
     */
    public static final String JJSHT_INVITED = "/jjsht/app/invited";

    /**
     * 校验身份证
     */
    public static final String JJSHT_VALIDATE_IDCARD = "/jjsht/app/validateIdCard";

    /**
     * 查询房源详情
     */
    public static final String QUERYHOUSEDETAILV1 = "/jjrplus/detail/queryHouseDetailV1";

    /**
     * 查询合作方合同列表
     */
    public static final String JJSHT_TRAD_LIST = "/jjsht/app/queryTradeList";

    /**
     * 根据合同id查询合同详情信息
     */
    public static final String DETAILVIEWBYHTID = "/jjsht/app/detailViewByHtId";

    /**
     * 根据合同id查询合同详情信息
     */
    public static final String JJSHT_DETAILVIEWBYHTID = "/jjsht/app/detailViewByHtId";

    /**
     * 根据合同主表id删除合同
     */
    public static final String DELETEHTMAINBYID = "/jjsht/app/deleteHtMainById";

    /**
     * 保存合同新签审批数据
     */
    public static final String JJSHT_SAVELOG = "/jjsht/app/saveLog";

    /**
     * 查询合同新签审批历史数据
     */
    public static final String JJSHT_HTLOGS = "/jjsht/app/htLogs";

    /**
     * 查询合同新签签章图片
     */
    public static final String JJSHT_GETIMGS = "/jjsht/app/getImgs";

    /**
     * 查询合同新签详情信息
     */
    public static final String JJSHT_DETAILVIEW = "/jjsht/app/detailView";

    /**
     * 合同新签审核数据
     */
    public static final String JJSHT_ADDLOG = "/jjsht/app/addLog";

    /**
     * 根据合同id查询合同签章信息
     */
    public static final String JJSHT_HTSIGNLIST = "/jjsht/app/htSignList";

    /**
     * 查询合同租前协议作废信息
     */
    public static final String JJSHT_CZRENTHT = "/jjsht/app/czRentHt";

    /**
     * 合同作废
     */
    public static final String JJSHT_ZUOFEIHT = "/jjsht/app/zuofeiHt";

    /**
     * 查询合同新签状态
     */
    public static final String JJSHT_GETSTATUSBYHTID = "/jjsht/app/getStatusByHtId";

    /**
     * 查询合同详情
     */
    public static final String HTSCHEDULE = "/jjsht/app/htSchedule";

    /**
     * 查询Im合同详情
     */
    public static final String IMHTSCHEDULE = "/jjsht/app/imHtSchedule";

    /**
     * Im作废
     */
    public static final String INVALIDIMHT = "/jjsht/app/invalidImHt";

    /**
     * Im签章邀请与关联邀请
     */
    public static final String INVITEIMSIGN = "/jjsht/app/inviteImSign";

    /**
     * im关联已有合同
     */
    public static final String RELEVANCESCHEDULE = "/jjsht/app/relevanceSchedule";

    /**
     * im生产合同
     */
    public static final String ELECONTRACT = "/jjsht/app/eleContract";

    /**
     * 邀请其他签章方签章IM(非首签才有)
     */
    public static final String INVITEZNHTSIGN = "/jjsht/app/inviteZnhtSign";

    /**
     * 公摊合同发起
     */
    public static final String CREATEIMHTS = "/jjsht/app/createImHtV2";

    /**
     * im修改签章方信息
     */
    public static final String UPDATEIMHTSIGNER = "/jjsht/app/updateImHtSigner";

    /**
     * im获取资格信息
     */
    public static final String QUALIFICATION = "/jjsht/app/getQualification";

    /**
     * im查询出单人信息
     */
    public static final String QUERYIMHTSIGNER = "/jjsht/app/queryImHtSigner";

    /**
     * 查询签章方信息
     */
    public static final String QUERYZNHTSIGNER = "/jjsht/app/queryZnhtSigner";

    /**
     * 查询im合同配置
     */
    public static final String QUERYIMHTCONFIG = "/jjsht/app/queryImHtConfig";

    /**
     * 搜索打印机
     */
    public static final String FINDPRINTER = "/jjsht/app/findPrinter";

    /**
     * im打印
     */
    public static final String HT_TOPRINT = "/jjsht/print/toPrint";

    /**
     * im微店查成交保证计算
     */
    public static final String GETCJZL = "/jjsht/app/getCjzl";

    /**
     * 二人合同详情
     */
    public static final String COMMONHTSCHEDULE = "/jjsht/app/queryCommonHtSchedule";

    /**
     * 二人合同邀请
     */
    public static final String CREATEIMHT = "/jjsht/app/createImHt";

    /**
     * Im查询关联信息
     */
    public static final String QUERYINFOGZDH = "/jjsht/app/queryInfoByGzdh";

    /**
     * 微店根据合同id获取佣金信息url
     */
    public static final String GETJJFWINFO = "/jjsht/app/getJjfwInfo";

    /**
     * 批量校验
     */
    public static final String BATCHVALIDATE = "/jjsht/app/batchValidate";

    /**
     * 查询
     */
    public static final String QUERYDICINFO = "/jjscj/app/queryDicInfoByContext";

    /**
     * 根据约定值查合同条款
     */
    public static final String QUERYDETAILBYFHID = "/jjsht/app/queryDetailByFhId";

    /**
     * 获取监板列表
     */
    public static final String GETHSLPROCESS = "/jjscj/app/getHslProcess";

    /**
     * 网签咱们的订单
     */
    public static final String GLCJ = "/jjsht/app/glcj";

    /**
     * 根据流程id查询内部关联表详情
     */
    public static final String QUERYDGINFOBYCONTEXTDEAL = "/jjscj/app/queryDgInfoByContext";

    /**
     * 判断图片是否存在以及上传图片
     */
    public static final String CHECKISEXIST_JJSCJ = "/jjscj/app/checkIsExist";

    /**
     * 查询根据流程Id一些信息的接口
     */
    public static final String QUERYFHINFOBYCONTEXTDEAL = "/jjscj/app/queryFhInfoByContext";

    /**
     * NRDO合同发起修改
     */
    public static final String UPDATEZNHTTEL = "/jjsht/app/updateZnhtTel";

    /**
     * 合同列表查询权限
     */
    public static final String QUERYFIELDCONFIG = "/jjsht/app/queryFieldConfig";

    /**
     * mhs招行校验
     */
    public static final String BATCHTWOELEMENTVALIDATE = "/jjsht/app/batchTwoElementValidate";

    /**
     * 批量邀请加入合同
     */
    public static final String APPROVEINVITEIMHT = "/jjsht/app/approveInviteImHt";

    /**
     * 审批接口
     */
    public static final String APPROVEINVITEZNHT = "/jjsht/app/approveInviteZnht";

    /**
     * 二人合同修改邀请
     */
    public static final String UPDATECOMMONHTTEL = "/jjsht/app/updateCommonHtTel";

    /**
     * 二手发查询物理店铺信息
     */
    public static final String QUERYIMHTLOG = "/jjsht/app/queryImHtLog";

    /**
     * 二手发保存里合同信息后的保存需要提成的门店效消息
     */
    public static final String SAVEIMHTLOG = "/jjsht/app/saveImHtLog";

    /**
     * 二人合同修改
     */
    public static final String SAVECOMMONHT = "/jjsht/app/saveCommonHt";

    /**
     * 二人合同签章
     */
    public static final String QUERYCOMMONHT = "/jjsht/app/queryCommonHt";

    /**
     * 二人合同签章
     */
    public static final String QUERYCOMMONHTALLSIGNER = "/jjsht/app/queryCommonHtAllSigner";

    /**
     * 网签租房合同保存
     */
    public static final String SAVEJSQDHT = "/jjsht/app/saveJsqdHt";

    /**
     * 新增网签租房合同，需要将im合同数据及租前协议数据赋值给网签租房合同
     */
    public static final String CREATEJSQDHT = "/jjsht/app/createJsqdHt";


    /**
     * 根据合同id获取替换变量需要的url
     */
    public static final String GETPAYURLFORESF = "/jjsht/app/getPayUrlForEsf";

    /**
     * 根据合同id查看合同打印图片或者pdf
     */
    public static final String GETIMGSANDPDF = "/jjsht/app/getImgsAndPdf";

    /**
     * 得到当前合同邀请可不可以再次新增网签合同
     */
    public static final String ISCANADDESFHT = "/jjsht/app/isCanAddEsfHt";

    /**
     * 查询当前合同后的签署时间
     */
    public static final String QUERYYXSJ = "/jjsht/app/queryYxsj";

    /**
     * 查询最后一次的打印机
     */
    public static final String GETLASTPRINTER = "/jjsht/app/getLastPrinter";

    /**
     * 分享合同
     */
    public static final String SHAREHTMAIN = "/jjsht/app/shareHtMain";

}
