/*
 * House-detail payload on the UikitCustomAttachment type/data envelope with the tag "33". The
 * two-argument constructor sets the XiaoLeHouseData bean, its JSON text and a FragmentManager.
 * fromJson reaches parseData, which rebuilds the text and bean from incoming JSON. packData sends
 * only the bean, so the FragmentManager never enters the JSON and stays null on parsed instances.
 */
package com.netease.nim.uikit.session.extension;

import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.XiaoLeHouseData;

/**
 * 小乐房源详情
 */
public class UIkitXiaoLeHouseAttachment extends UikitCustomAttachment {
    private XiaoLeHouseData data;
    private String dataStr;
    private FragmentManager fragmentManager;

    public UIkitXiaoLeHouseAttachment() {
        super("33");
    }

    public UIkitXiaoLeHouseAttachment(XiaoLeHouseData data, FragmentManager fragmentManager) {
        this();
        this.data = data;
        // Serializing here lets getDataStr return text before any parse has happened.
        dataStr = JSON.toJSONString(data);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        // Parsing from the saved text keeps data and dataStr describing the same content.
        this.data = JSON.parseObject(dataStr, XiaoLeHouseData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public XiaoLeHouseData getData() {
        return data;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
