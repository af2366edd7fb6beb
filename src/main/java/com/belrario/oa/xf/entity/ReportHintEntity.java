package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class ReportHintEntity implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
