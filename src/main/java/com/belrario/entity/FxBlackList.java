package com.belrario.entity;

public class FxBlackList {

    private Long id;
    private String content;

    public FxBlackList() {
    }

    public FxBlackList(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
