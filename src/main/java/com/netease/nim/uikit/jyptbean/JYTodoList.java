package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;
import java.util.List;

/**
 * 交易单待办
 */
public class JYTodoList implements Serializable {
    private String progressName;
    private int progressType;
    private String ywjdUrl;
    private List<AfterSalesProgressListBtns> btns;

    public String getProgressName() {
        return progressName;
    }

    public void setProgressName(String progressName) {
        this.progressName = progressName;
    }

    public int getProgressType() {
        return progressType;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public String getYwjdUrl() {
        return ywjdUrl;
    }

    public void setYwjdUrl(String ywjdUrl) {
        this.ywjdUrl = ywjdUrl;
    }

    public List<AfterSalesProgressListBtns> getBtns() {
        return btns;
    }

    public void setBtns(List<AfterSalesProgressListBtns> btns) {
        this.btns = btns;
    }
}
