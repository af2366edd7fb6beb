/*
 * Serializable holder for one AI answer: its content, time and message server id, plus house type,
 * estate and floor-plan identifiers.
 */
package com.netease.nim.uikit.xiaole;

import java.io.Serializable;

public class AiAnswer implements Serializable {
    public long contentTime;
    // 内容
    public String content;
    public String msgServerId;
    public int houseType;
    public String fhId;
    public int fhCurrCount;
    // 楼盘ID
    public String lpId;
    // 户型ID
    public String hxId;
}
