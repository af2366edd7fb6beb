/*
 * Converts "imJZSell" payloads between a fastjson JSONObject and an ImjzsellData bean, keeping the
 * incoming JSON text in collectStr alongside the parsed bean.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.ImjzsellData;

public class ImjzsellAttachment extends CustomAttachment {

    private ImjzsellData imjzsellData;
    /**
     * Raw incoming JSON text; stays null when the instance is built from a bean.
     */
    private String collectStr;

    public ImjzsellAttachment() {
        super("imJZSell");
    }

    public ImjzsellAttachment(ImjzsellData data) {
        this();
        this.imjzsellData = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        collectStr = JSON.toJSONString(data);
        imjzsellData = JSON.parseObject(JSON.toJSONString(data), ImjzsellData.class);
    }

    @Override
    protected JSONObject packData() {
        // Outgoing JSON is rebuilt from imjzsellData, so collectStr is not consulted when packing.
        return JSON.parseObject(JSON.toJSONString(imjzsellData));
    }

    public String getData() {
        return collectStr;
    }

    public ImjzsellData getImjzsellData() {
        return imjzsellData;
    }
}
