package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 策略
 */
public class StrategyData implements Serializable {
    private String lpId;
    private String url;
    private String source;

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
