/*
 * Builds page paths for a mini-app and opens that mini-app in a separate activity. Each method
 * other than toMinApp puts a few string values into a HashMap and serialises the map to JSON with
 * fastjson. It then passes the JSON bytes to Base64.encode and appends the result to a fixed HTML
 * path after "?params=". The caller hands that string to toMinApp, which sends it as the
 * minAppPage extra. The class keeps no state, so the methods can be called in any order.
 */
package com.netease.nim.uikit.jypt;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.belrario.config.MinAppConfig;
import com.belrario.utils.Base64;

import java.util.HashMap;
import java.util.Map;

public class OpenMinAppUtils {

    /**
     * 跳转到小程序
     */
    public static void toMinApp(Context context, String minAppUrl) {
        try {
            // The activity class is looked up by name at run time. If it is not on the classpath,
            // the ClassNotFoundException below is caught and its stack trace printed. No activity
            // then starts, and the caller gets no signal of the failure.
            Class goMinappActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
            Intent intent = new Intent(context, goMinappActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            //小程序appid
            intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(context));
            //小程序图标
            intent.putExtra("minAppIcon", "");
            //小程序入口地址
            intent.putExtra("minAppPage", minAppUrl);
            //小程序名称
            intent.putExtra("minAppName", "售后协作平台");
            // Only ClassNotFoundException is caught, so an exception thrown by startActivity
            // itself propagates to the caller.
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * getBytes() uses the platform default charset. fastjson skips map entries with a null value
     * by default, so a null cityCode gives JSON holding only cjId rather than a null field.
     */
    public static String getwriteFollowPage(String cjId, String cityCode) {
        String editCommunityHtml = "/writeFollow.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("cityCode", cityCode);
        return editCommunityHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    public static String getFollowListMinAppPage(String cjId, String cityCode) {
        String followListHtml = "/followList.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("cityCode", cityCode);
        return followListHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    //成交报告
    public static String getfyDetllowPage(String cjId) {
        // Every fyDet.html builder shares this path and differs only in the tab value. For
        // example, getFyDetPage("42") serialises {cjId:"42", tab:"KX"}, with key order set by the
        // HashMap, and returns "/fyDet.html?params=" followed by the encoded text.
        String followListHtml = "/fyDet.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("tab", "CJBG");
        return followListHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    //看信息页
    public static String getFyDetPage(String cjId) {
        String followListHtml = "/fyDet.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("tab", "KX");
        return followListHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    //交易进度
    public static String getJiaoYijinduPage(String cjId) {
        String followListHtml = "/fyDet.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("tab", "XMJD");
        return followListHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    //合同资料
    public static String getHetongZiliaoPage(String cjId, String htzlId) {
        String followListHtml = "/fyDet.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("tab", "HTZL");
        // This overload adds htzlId to the same path and HTZL tab as the one-argument version. If
        // htzlId is null, fastjson's default null skipping makes the output match
        // getHetongZiliaoPage(cjId).
        params.put("htzlId", htzlId);
        return followListHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    //合同资料
    public static String getHetongZiliaoPage(String cjId) {
        String followListHtml = "/fyDet.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("tab", "HTZL");
        return followListHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    //相关申请
    public static String getXiangGSqPage(String cjId) {
        String followListHtml = "/fyDet.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("tab", "XGSQ");
        return followListHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    public static String getCzjlPage(String cjId) {
        String followListHtml = "/fyDet.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("tab", "CZJL");
        return followListHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    //联系人
    public static String getGlryPage(String cjId) {
        String followListHtml = "/fyDet.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("tab", "LXR");
        return followListHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

    /**
     * Uses the same writeFollow.html path as getwriteFollowPage but also sends gjId. It adds an
     * onlyCheck entry whose value is the fixed text "cityCode", not the cityCode argument.
     */
    public static String getWriteFollow(String cjId, String gjId, String cityCode) {
        String editCommunityHtml = "/writeFollow.html?params=";
        Map<String, String> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("gjId", gjId);
        params.put("cityCode", cityCode);
        params.put("onlyCheck", "cityCode");
        return editCommunityHtml + Base64.encode(JSON.toJSONString(params).getBytes());
    }

}
