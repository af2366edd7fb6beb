/*
 * Same conversion as MinAppAttachment but with the type string "minApp_YLYK_Detail" and a
 * MinAppDaoYlyk bean: incoming JSON is kept as text and as the bean, and packing serializes the
 * bean.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.MinAppDaoYlyk;

public class MinAppYlykAttachment extends CustomAttachment {

    private MinAppDaoYlyk minAppDao;
    /**
     * Null until parseData runs; the bean constructor does not set it.
     */
    private String minAppStr;

    public MinAppYlykAttachment() {
        super("minApp_YLYK_Detail");
    }

    public MinAppYlykAttachment(MinAppDaoYlyk data) {
        this();
        this.minAppDao = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        minAppStr = JSON.toJSONString(data);
        minAppDao = JSON.parseObject(JSON.toJSONString(data), MinAppDaoYlyk.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(minAppDao));
    }

    public String getData() {
        return minAppStr;
    }

    public MinAppDaoYlyk getHoseData() {
        return minAppDao;
    }
}
