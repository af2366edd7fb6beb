/*
 * Mutable holder for one question entry awaiting an answer: a status, the creation time both as a
 * long and as formatted text, a city code, a company id and name, the entry's own id, a question
 * id and the content.
 */
package com.belrario.oa.entity;

public class QaNeedToAnswerList {

    private int answerStatus;

    /**
     * createTimeFormat is stored as given and setCreateTime never reformats it, so a caller
     * changing one must set the other to keep them in step.
     */
    private String createTimeFormat;

    private long createTime;

    private String cityCode;

    private long comId;

    private String comName;

    private int id;

    /**
     * qId and id are separate ints, both 0 until set; the accessors for qId are spelled getQId and
     * setQId.
     */
    private int qId;

    private String content;

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setCreateTimeFormat(String createTimeFormat) {
        this.createTimeFormat = createTimeFormat;
    }

    public String getCreateTimeFormat() {
        return createTimeFormat;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public long getComId() {
        return comId;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComName() {
        return comName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setQId(int qId) {
        this.qId = qId;
    }

    public int getQId() {
        return qId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
