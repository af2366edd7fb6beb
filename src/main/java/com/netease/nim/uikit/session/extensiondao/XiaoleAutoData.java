package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;
import java.util.List;

/**
 * 小乐自动问答
 */
public class XiaoleAutoData implements Serializable {
    private String text;
    private List<String> problemList;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<String> problemList) {
        this.problemList = problemList;
    }
}
