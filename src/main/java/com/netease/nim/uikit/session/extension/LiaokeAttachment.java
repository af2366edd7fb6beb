/*
 * Holds a LiaokeData bean under the type string "11", turning the incoming JSONObject into text
 * and bean on parse, and the bean back into a JSONObject on pack.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.LiaokeData;

public class LiaokeAttachment extends CustomAttachment {

    private LiaokeData liaokeData;
    /**
     * Set only in parseData; the bean constructor leaves it null.
     */
    private String liaokeStr;

    public LiaokeAttachment() {
        super("11");
    }

    public LiaokeAttachment(LiaokeData data) {
        this();
        this.liaokeData = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        liaokeStr = JSON.toJSONString(data);
        liaokeData = JSON.parseObject(JSON.toJSONString(data), LiaokeData.class);
    }

    @Override
    protected JSONObject packData() {
        // The text in liaokeStr is not used here.
        return JSON.parseObject(JSON.toJSONString(liaokeData));
    }

    public String getData() {
        return liaokeStr;
    }

    public LiaokeData getHoseData() {
        return liaokeData;
    }
}
