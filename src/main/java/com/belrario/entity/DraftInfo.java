package com.belrario.entity;

public class DraftInfo {

    private Long id;
    private String workerNo;
    private String sessionId;
    private int type;
    private String content;

    public DraftInfo() {
    }

    public DraftInfo(Long id, String workerNo, String sessionId, int type, String content) {
        this.id = id;
        this.workerNo = workerNo;
        this.sessionId = sessionId;
        this.type = type;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
