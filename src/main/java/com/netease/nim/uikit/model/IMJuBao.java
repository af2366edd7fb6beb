package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 举报结果，state 为 0 表示账号已冻结
 */
public class IMJuBao implements Serializable {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
