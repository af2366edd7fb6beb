package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 直播管理
 */
public class LiveManagerData implements Serializable {
    private String liveId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
