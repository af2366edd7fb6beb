/*
 * Converts "history" payloads between a fastjson JSONObject and a LeaveImHistoryData bean, keeping
 * the raw incoming text in houseStr and the typed copy in mLeaveImHistoryData.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.LeaveImHistoryData;

/**
 * leave
 */

public class LeaveImHistoryAttachment extends CustomAttachment {

    private LeaveImHistoryData mLeaveImHistoryData;
    private String houseStr;

    public LeaveImHistoryAttachment() {
        super("history");
    }

    public LeaveImHistoryAttachment(LeaveImHistoryData data) {
        this();
        this.mLeaveImHistoryData = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        houseStr = JSON.toJSONString(data);
        // Maps keys of data onto LeaveImHistoryData properties through a second serialization of
        // the same object.
        mLeaveImHistoryData = JSON.parseObject(JSON.toJSONString(data), LeaveImHistoryData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(mLeaveImHistoryData));
    }

    public String getData() {
        return houseStr;
    }

    /**
     * Null if neither the constructor argument nor parseData supplied a bean.
     */
    public LeaveImHistoryData getHoseData() {
        return mLeaveImHistoryData;
    }
}
