/*
 * Carries an AiAnswerListBean under the type string "imXiaoLeLiuZiLocalCard"; parseData keeps the
 * incoming JSON as text and as the bean, and packData turns the bean back into a JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.AiAnswerListBean;

/**
 * 本地-存储小乐留资卡片消息
 */

public class LocalXiaoLeLiuZiCardAttachment extends CustomAttachment {

    private AiAnswerListBean data;
    private String dataStr;

    public LocalXiaoLeLiuZiCardAttachment() {
        super("imXiaoLeLiuZiLocalCard");
    }

    public LocalXiaoLeLiuZiCardAttachment(AiAnswerListBean entity) {
        this();
        this.data = entity;
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        // Builds the bean from dataStr, so both fields describe the same input.
        this.data = JSON.parseObject(this.dataStr, AiAnswerListBean.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        // Null unless parseData has run.
        return dataStr;
    }

    public AiAnswerListBean getData() {
        return data;
    }

}
