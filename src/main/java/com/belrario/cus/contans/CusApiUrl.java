/*
 * Collects relative endpoint paths as string constants, plus one helper that supplies the host
 * they attach to. Callers build a full URL by concatenating getHost(context) with a path, as the
 * collection list fragment does with REQCOLLECTIONLIST.
 */
package com.belrario.cus.contans;

import android.content.Context;

import com.belrario.config.HostManage;

public class CusApiUrl {

    public static final String REQCOLLECTIONLIST = "/kyapi/requireCollectApp/list";// 获取需求收藏列表
    public static final String REQCOLLECTIONLISTINVITE = "/kyapi/requireCollectApp/invite";// 需求收藏邀约接口
    public static final String GETLISTBYKEYWORD = "/kyapi/customerWorker/getListByKeyword";// 根据关键字获取登陆人的部门群成员
    public static final String VERIFYSENSITIVENUMBER = "/kyapi/customerWorker/sensitiveNumber";// 验证电话敏感号
    public static final String GETREGISTERPROP = "/kyapi/customer/getRegisterProp";// 获取客户登录人员信息

    // 获取客户户型列表
    public static final String CURRENTENTRUSTTYPE = "/jjrplus/detail/currentEntrustType";

    public static final String GETCLIENTCROWD = "/kyapi/clientCrowd/getClientCrowd"; // 获取单个标签信息
    public static final String GETCLIENTCROWDSUMLIST = "/kyapi/clientCrowd/getClientCrowdSumList"; // 获取客群标签列表
    public static final String DELETECROWD = "/kyapi/clientCrowd/deleteCrowd";// 删除客户标签
    public static final String ADDASSIGN = "/kyapi/clientCrowd/addAssign";// 保存或更新跟进计划
    public static final String DELETEASSIGN = "/kyapi/clientCrowd/deleteAssign";// 删除跟进计划
    public static final String GETCONDITION = "/kyapi/clientCrowd/getCondition";// 获取客户标签列表
    public static final String SAVECLIENTCROWD = "/kyapi/clientCrowd/saveClientCrowd";// 修改或保存客户信息

    /**
     * Keeps no copy of the host: each call asks HostManage again with the given context, so the
     * base URL it returns at that moment is the one the next request uses.
     */
    public static String getHost(Context context) {

        return HostManage.getBaseUrl(context);
    }
}
