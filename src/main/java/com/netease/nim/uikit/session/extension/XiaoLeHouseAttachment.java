/*
 * Tag "33" attachment with no body: parseData ignores its input and packData always returns null.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 小乐房源详情
 */
public class XiaoLeHouseAttachment extends CustomAttachment {

    public XiaoLeHouseAttachment() {
        super("33");
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
