/*
 * Holds relative endpoint paths for the customer-module server calls and turns one of them into a
 * full address. Callers pass a constant to getUrl, which asks HostManage for the base address and
 * appends the path. All paths begin with a slash and carry no host, so the host is set only by
 * HostManage. Most paths share the /jjrplus/csremote prefix; the rest sit under
 * /kyapi/httpService, /jjrplus/dict, /attm-api, /workflowplatform or /cs/wapRequire.
 */
package com.belrario.oa.constomer.api;

import android.content.Context;

import com.belrario.config.HostManage;

/**
 * Holds only static constants and static helpers, so it is used without creating an instance.
 */
public class RequestURL {


    /**
     * Each constant is a path only; it must pass through getUrl before a request can use it.
     */
    public static final String QUERYHOUSES = "/jjrplus/csremote/queryHouses";


    /**
     * These four paths share the /jjrplus/csremote prefix, so they resolve against the same base
     * address as most of the others.
     */
    public static final String QUERYCUSTOMERREQUIREBYID = "/jjrplus/csremote/queryCustomerRequireById";
    public static final String QUERYFOLLOWDK = "/jjrplus/csremote/queryFollowDk";
    public static final String QUERYCUSTOMERDKBYWORKERIDANDCID = "/jjrplus/csremote/queryCustomerDkByWorkerIdAndCid";
    public static final String QUERYCUSTOMERINFOBYWORKERIDANDCID = "/jjrplus/csremote/queryCustomerInfoByWorkerIdAndCid";

    /**
     * Uses the /kyapi/httpService prefix instead of /jjrplus/csremote, so it resolves to a
     * different service path on the same base address.
     */
    public static final String QUERYHAVEVIP = "/kyapi/httpService/queryHaveVIP";
    /**
     * SEARCHCUSTOMERLIST, SEARCHCUSTOMERLISTNEW and the intention-list path below are three
     * distinct endpoints, so switching between them changes which server method answers.
     */
    public static final String SEARCHCUSTOMERLIST = "/jjrplus/csremote/searchCustomerList";
    public static final String GETSTATDATABYCUSTOMER = "/jjrplus/csremote/getStatDataByCustomer";
    public static final String SEARCHCUSTOMERLISTNEW = "/jjrplus/csremote/searchCustomerListNew";
    //意向客户列表
    public static final String SEARCHCUSTOMERLISTNEWEST = "/jjrplus/csremote/searchCustomerListToYsl";

    public static final String SELECTREDCOUNT = "/jjrplus/csremote/selectRedCount";
    public static final String CHECKPHONENUMBER = "/jjrplus/csremote/checkPhoneNumber";

    //截流电话
    public static final String SAVECUSTOMERINFO = "/kyapi/httpService/saveCustomerInfo";
    //无截留电话
    public static final String SAVECUSTOMERINFONEW = "/kyapi/httpService/saveCustomerInfoNew";

    public static final String UPDATECUSTOMERFWTOP = "/jjrplus/csremote/updateCustomerFwTop";
    public static final String SAVEORUPDATECUSTOMERREQUIRE = "/jjrplus/csremote/saveOrUpdateCustomerRequire";
    public static final String SAVEORUPDATEREQUIRE = "/jjrplus/csremote/saveOrUpdateRequire";
    public static final String QUERYREQUIRELIKEHATETAG = "/jjrplus/csremote/queryRequireLikeHateTag";
    /**
     * Despite the name, this points at the shared /jjrplus/dict dictionary-items endpoint, not a
     * csremote customer method.
     */
    public static final String QUERYCUSTOMERIDTYPES = "/jjrplus/dict/queryDictItems";
    public static final String QUERYCUSTOMERREQUIRELOGBYID = "/jjrplus/csremote/queryCustomerRequireLogById";
    public static final String DELETECUSTOMER = "/jjrplus/csremote/deleteCustomer";
    public static final String QUERYCUSTOMERALLCOUNT = "/jjrplus/csremote/queryCustomerAllCount";
    public static final String QUERYLIKETAGS = "/jjrplus/csremote/queryLikeTags";

    //查询电话号码归属
    public static final String QUEPHONEBELONG = "/jjrplus/csremote/queryPhoneBlone";


    public static final String QUERYCUSTOMERGROUP = "/jjrplus/csremote/queryCustomerGroup";
    public static final String QUERYCSFWVOBYWORKERIDANDCID = "/jjrplus/csremote/queryCsFwVoByWorkerIdAndCid";

    public static final String QUERYCOOPINFOBYWORKERIDANDCID = "/jjrplus/csremote/queryCoopInfoByWorkerIdAndCid";
    public static final String QUERYCUSTOMERFWBYPARAMETER = "/jjrplus/csremote/queryCustomerFwByParameter";
    public static final String SELECTCJORFP="/jjrplus/csremote/selectCjOrFp";

    //获取编辑需求的值
    public static final String QUERYAPPREQUIRE = "/jjrplus/csremote/queryAPPRequire";
    //提交意向跟进方法，添加看房时间调用的这个接口。
    public static final String SAVEINVITECONFIRMREQUIRE = "/jjrplus/csremote/saveInviteConfirmRequire";

    //客户详细信息分享
    public static final String SELECTCUSTOMERSHARE = "/jjrplus/csremote/selectCustomerShare";
    //选择一键营销偏好
    public static final String SELECTPREFREENCE = "/jjrplus/csremote/selectPreference";
    //偏好反馈
    public static final String SAVEPREFERENCEFEEDBACK = "/jjrplus/csremote/savePreferenceFeedback";


    /******************************fpk接口********************************************************/

    //查询购买模块的价格
    public static final String SELECTMODULEPRICE = "/jjrplus/csremote/selectModulePrice";
    //购买模块
    public static final String BUYMODULE = "/jjrplus/csremote/buyModule";

    //FPK专属列表
    public static final String FPK_LIST = "/jjrplus/csremote/queryAllRequire";
    /**
     * Sits inside the block marked as fpk endpoints, which runs until the second banner below.
     */
    public static final String SELECTBROWSE = "/jjrplus/csremote/selectBrowse";
    ///选择浏览量
    public static final String SELECTBROWSESUM = "/jjrplus/csremote/selectBrowseSum";

    //闪传后新增客户
    public static final String SUBMIT_INSERT_NEW_DEMAND = "/jjrplus/csremote/insertShareRequire";
    //闪传后重新报备
    public static final String SUBMIT_INSERT_ONE_KEY_CUSTOMER = "/jjrplus/csremote/insertShareApply";
    //记录闪传客户详情
    public static final String GET_RECORD_CUSTOMER_DETAIL = "/jjrplus/csremote/selectShareApplyDetail";
    //记录闪传客户列表
    public static final String GET_RECORD_CUSTOMER_LIST = "/jjrplus/csremote/selectShareApplyList";
    //获取客户号码所属
    public static final String GETPHONECODE = "/jjrplus/dict/getPhoneCode";
    //获取跟进明细
    public static final String GET_WASH_CUSTOMER_DETAILS_FOLLOW_UP_LIST = "/jjrplus/csremote/queryCustomerFw";
    //获取洗客户明细
    public static final String GET_WASH_CUSTOMER_DETAILS = "/jjrplus/csremote/selectCustomerShareDetail";
    //涮客户提交跟进
    public static final String SUBMIT_FOLLOW_UP = "/jjrplus/csremote/insertShareFollow";
    //获得我的团队列表
    public static final String GET_GROUP_LIST = "/jjrplus/csremote/queryWorkerGroups";
    //修改团队名字
    public static final String UPDATE_GROUP_NAME = "/jjrplus/csremote/updateGroupName";
    //删除团队
    public static final String DELETE_GROUP = "/jjrplus/csremote/deleteGroup";
    //新增团队
    public static final String ADD_GROUP = "/jjrplus/csremote/insertGroup";
    //我的团队成员转移
    public static final String TRANSFER_GROUP = "/jjrplus/csremote/transferGroup";
    //记录闪传审核
    public static final String APPROVAL_RCORD_CUSTOMER = "/jjrplus/csremote/approveShareApply";

    /**
     * Lives under the /attm-api prefix, the only path here with that root.
     */
    public static final String CHECKMEMOCOUNT = "/attm-api/cmapi/checkMemoCount";

    /**
     * Lives under the /workflowplatform prefix, the only path here with that root.
     */
    public static final String APPROVALCOUNT = "/workflowplatform/mobileIndex/approvalCount";

    /**
     * Holds the same path string as DELETECUSTOMER, so both constants resolve to the identical
     * URL.
     */
    public static final String VERIFICATION_DELELTE = "/jjrplus/csremote/deleteCustomer";

    //查询洗客户小红点
    public static final String LITTLEREDDOTCOUNT = "/jjrplus/csremote/littleRedDotCount";

    /******************************fpk接口********************************************************/

    //单页面跟进详情
    public static final String FKP_CT_DETAILS_H5 = "/cs/wapRequire/toRequireDetail";
    //单页面客户详情
    public static final String FKP_KH_DETAILS_H5 = "/cs/wapRequire/toHousList";
    //单页面经纪人客户列表
    public static final String FKP_ADDXQ_CT_DETAILS_H5 = "/cs/wapRequire/toAddRequireCt";
    //用于分享的链接
        public static final String FKP_ZJ_SHARE = "/cs/wapRequire/zjRequireFxBack";;

    /**
     * Builds the address by plain string concatenation with no separator added, so the leading
     * slash in each constant supplies the join, as in <base> + "/jjrplus/csremote/queryHouses". A
     * null reqUrl is appended as the text "null" under Java string concatenation.
     */
    public static String getUrl(Context context, String reqUrl) {
        return getBaseUrl(context) + reqUrl;
    }

    /**
     * Delegates entirely to HostManage, so any change of host or environment takes effect for
     * every path without editing this class.
     */
    public static String getBaseUrl(Context context) {
        return HostManage.getBaseUrl(context);
    }
}
