package com.netease.nim.uikit.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.Serializable;

/**
 * 看图列表里的一张图
 */
public class WatchMessage implements Serializable {
    private IMMessage imMessage;
    private String url;
    private String ext;
    private long time;

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
