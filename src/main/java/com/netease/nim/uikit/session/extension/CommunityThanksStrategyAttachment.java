/*
 * Follows the same parse and pack flow as the tip attachment and reuses CommunityStrategyTipData,
 * but is registered under the thanks type. parseData keeps the JSON text and the bean, and
 * packData serializes the bean.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.CommunityStrategyTipData;

public class CommunityThanksStrategyAttachment extends CustomAttachment {
    private String communityStrategyTipDataStr;
    private CommunityStrategyTipData communityStrategyTipData;

    CommunityThanksStrategyAttachment() {
        super(CustomAttachmentType.THANKSSTRATEGY);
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

    /**
     * Returns the bean, while getDataStr returns the raw text. Both stay null until parseData has
     * run, because the package-private constructor sets neither.
     */
    public CommunityStrategyTipData getData() {
        return communityStrategyTipData;
    }

    public String getDataStr() {
        return communityStrategyTipDataStr;
    }
}
