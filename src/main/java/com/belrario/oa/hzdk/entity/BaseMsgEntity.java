/*
 * Abstract serializable base holding one int, preChoiceType, which reads 0 until setPreChoiceType
 * is called.
 */
package com.belrario.oa.hzdk.entity;

import java.io.Serializable;

/**
 * 消息实体基类
 */
public abstract class BaseMsgEntity implements Serializable {
    private int preChoiceType;

    public int getPreChoiceType() {
        return preChoiceType;
    }

    public void setPreChoiceType(int preChoiceType) {
        this.preChoiceType = preChoiceType;
    }
}
