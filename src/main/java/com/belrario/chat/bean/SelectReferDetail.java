package com.belrario.chat.bean;

/**
 * A referred customer as the refer detail request returns it: the remark name, the worker who
 * referred, and whether the customer looks like a colleague (tagTs) or a peer broker (tagTh).
 */
public class SelectReferDetail {
    private String remarkName;
    private String workerName;
    private int tagTs;
    private int tagTh;

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getTagTs() {
        return tagTs;
    }

    public void setTagTs(int tagTs) {
        this.tagTs = tagTs;
    }

    public int getTagTh() {
        return tagTh;
    }

    public void setTagTh(int tagTh) {
        this.tagTh = tagTh;
    }
}
