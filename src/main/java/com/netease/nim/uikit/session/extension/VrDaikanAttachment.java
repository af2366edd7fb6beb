/*
 * VR guided-viewing payload under the tag "VRDAIKAN", held as VrDaiKanData. The bean comes from
 * the constructor or from parseData, which also keeps the received JSON text in dataStr. packData
 * serializes the bean.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.VrDaiKanData;

public class VrDaikanAttachment extends CustomAttachment {
    private VrDaiKanData vrDaiKanData;

    private String dataStr;

    public VrDaikanAttachment() {
        super("VRDAIKAN");
    }

    public VrDaikanAttachment(VrDaiKanData vrDaiKanData) {
        this();
        this.vrDaiKanData = vrDaiKanData;
    }

    @Override
    protected void parseData(JSONObject data) {
        // dataStr is set only here, so getData is null on an instance built from a bean.
        dataStr = JSON.toJSONString(data);
        vrDaiKanData = JSON.parseObject(JSON.toJSONString(data), VrDaiKanData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(vrDaiKanData));
    }

    public String getData() {
        return dataStr;
    }

    public VrDaiKanData getVrDaiKanData() {
        return vrDaiKanData;
    }
}
