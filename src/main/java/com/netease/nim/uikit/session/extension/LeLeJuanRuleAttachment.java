package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 乐乐券-使用规则
 */

public class LeLeJuanRuleAttachment extends CustomAttachment {

    public LeLeJuanRuleAttachment() {
        super("imLeTicketRule");
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
