/*
 * Holds two parallel lists: the hait strings and the positions listed in haitPosition.
 */
package com.netease.nim.uikit.model;

import java.util.List;

/**
 * 群发信息数据体
 */

public class MultiString {

    /**
     * 原始文本
     */
    private List<String> hait;

    /**
     * 占位符所在位置
     * 0 姓名、1 手机号
     */
    private List<Integer> haitPosition;

    public List<String> getHait() {
        return hait;
    }

    public void setHait(List<String> hait) {
        this.hait = hait;
    }

    public List<Integer> getHaitPosition() {
        return haitPosition;
    }

    /**
     * The two lists are set independently. Nothing here checks that their lengths match or that
     * each position lies within hait.
     */
    public void setHaitPosition(List<Integer> haitPosition) {
        this.haitPosition = haitPosition;
    }
}
