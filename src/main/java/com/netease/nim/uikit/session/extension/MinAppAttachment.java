/*
 * Converts "minApp" payloads between a fastjson JSONObject and a MinAppDao bean, also keeping the
 * incoming JSON text for getData.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.MinAppDao;

public class MinAppAttachment extends CustomAttachment {

    private MinAppDao minAppDao;
    private String minAppStr;

    public MinAppAttachment() {
        super("minApp");
    }

    public MinAppAttachment(MinAppDao data) {
        this();
        this.minAppDao = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        minAppStr = JSON.toJSONString(data);
        // Keys the bean class does not map stay in minAppStr but are absent from the bean.
        minAppDao = JSON.parseObject(JSON.toJSONString(data), MinAppDao.class);
    }

    @Override
    protected JSONObject packData() {
        // Uses only the bean, so minAppStr has no effect on the packed output.
        return JSON.parseObject(JSON.toJSONString(minAppDao));
    }

    public String getData() {
        return minAppStr;
    }

    public MinAppDao getHoseData() {
        return minAppDao;
    }
}
