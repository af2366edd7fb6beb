/*
 * Holds a CommunityStrategyTipData for the tip type, filled only by parseData, which keeps both
 * the raw JSON text and the bean. packData rebuilds a JSONObject from the bean, and here getData
 * returns the bean while getDataStr returns the text.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.CommunityStrategyTipData;

public class CommunityStrategyTipAttachment extends CustomAttachment {
    private String communityStrategyTipDataStr;
    private CommunityStrategyTipData communityStrategyTipData;

    /**
     * Package-private and with no bean constructor, so instances come from code in this package,
     * such as the parser.
     */
    CommunityStrategyTipAttachment() {
        super(CustomAttachmentType.COMMUNITYSTRATEGY);
    }

    @Override
    protected void parseData(JSONObject data) {
        communityStrategyTipDataStr = JSON.toJSONString(data);
        communityStrategyTipData = JSON.parseObject(JSON.toJSONString(data), CommunityStrategyTipData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(communityStrategyTipData));
    }

    public CommunityStrategyTipData getData() {
        return communityStrategyTipData;
    }

    public String getDataStr() {
        return communityStrategyTipDataStr;
    }
}
