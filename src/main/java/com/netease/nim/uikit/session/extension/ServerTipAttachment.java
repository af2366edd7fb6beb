/*
 * Server tip payload under the tag "serverTip", held as a ServerTipData bean in hoseData. Callers
 * set it through the constructor, or parseData fills it while also keeping the received JSON text.
 * packData converts the bean back into a JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.ServerTipData;

public class ServerTipAttachment extends CustomAttachment {
    private ServerTipData hoseData;

    private String houseStr;

    public ServerTipAttachment() {
        super("serverTip");
    }

    public ServerTipAttachment(ServerTipData hoseData) {
        this();
        this.hoseData = hoseData;
    }

    @Override
    protected void parseData(JSONObject data) {
        // houseStr is set only here, so getData returns null on an instance built from a bean.
        houseStr = JSON.toJSONString(data);
        hoseData = JSON.parseObject(JSON.toJSONString(data), ServerTipData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(hoseData));
    }

    public String getData() {
        return houseStr;
    }

    public ServerTipData getHoseData() {
        return hoseData;
    }
}
