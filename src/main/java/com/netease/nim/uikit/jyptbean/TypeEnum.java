package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;

/**
 * 交易平台成员身份
 */
public class TypeEnum implements Serializable {
    private int value;
    private String text;
    private String desc;
    private int joinType;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }
}
