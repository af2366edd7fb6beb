/*
 * Event that wraps one NewBwzfEntity, passed in through the constructor or assigned directly.
 */
package com.netease.nim.uikit.model;

/**
 * 项目字段模版查询 已写
 */

public class InviteToWriteBwzfEvent {

    public InviteToWriteBwzfEvent(NewBwzfEntity entity) {
        this.entity = entity;
    }

    /**
     * The no-arg constructor leaves entity null, so readers must check it before use.
     */
    public InviteToWriteBwzfEvent() {
    }

    /**
     * 房源码，项目编码
     */
    public NewBwzfEntity entity;
}
