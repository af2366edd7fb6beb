/*
 * Strategy payload under the tag "30", held as StrategyData. The bean comes from the constructor
 * or from parseData, which also keeps the received JSON text. packData serializes the bean, and
 * getHoseData returns it.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.StrategyData;

public class StrategyAttachment extends CustomAttachment {

    private StrategyData strategyData;
    private String strategyStr;

    public StrategyAttachment() {
        super("30");
    }

    public StrategyAttachment(StrategyData strategyData) {
        this();
        this.strategyData = strategyData;
    }

    @Override
    protected void parseData(JSONObject data) {
        // strategyStr is set only by parsing, so getData returns null for an instance built from a
        // bean.
        strategyStr = JSON.toJSONString(data);
        strategyData = JSON.parseObject(JSON.toJSONString(data), StrategyData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(strategyData));
    }

    public String getData() {
        return strategyStr;
    }

    public StrategyData getHoseData() {
        return strategyData;
    }
}
