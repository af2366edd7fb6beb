package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;

/**
 * 待办按钮
 */
public class AfterSalesProgressListBtns implements Serializable {
    private String name;
    private String flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
