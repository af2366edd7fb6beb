package com.belrario.onlineseatselection.bean;

/**
 * Outcome of a registration operation: infoNo 1 is success, infoStr the message.
 */
public class OperationTipsBean {

    private int infoNo;
    private String infoStr;

    public int getInfoNo() {
        return infoNo;
    }

    public void setInfoNo(int infoNo) {
        this.infoNo = infoNo;
    }

    public String getInfoStr() {
        return infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }
}
