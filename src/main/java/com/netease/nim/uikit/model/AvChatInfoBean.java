package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 音视频房间信息，stats 为 2 时房间开着
 */
public class AvChatInfoBean implements Serializable {
    private int stats;
    private int total;

    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
