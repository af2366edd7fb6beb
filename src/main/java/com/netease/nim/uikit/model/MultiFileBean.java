package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 乐文档
 */
public class MultiFileBean implements Serializable {
    private String docId;
    private String docPadId;
    private String docName;
    private String docImg;
    private String empNumber;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocPadId() {
        return docPadId;
    }

    public void setDocPadId(String docPadId) {
        this.docPadId = docPadId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocImg() {
        return docImg;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }
}
