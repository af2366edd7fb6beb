/*
 * Plain holder for an int type, a description string, and a completion state held both as an int
 * and as a string; each setter stores its value independently, so completed and completedStr are
 * not kept in step.
 */
package com.belrario.finance.e_contract.entity;

public class SignListEntity {

    private int type;
    //描述
    private String descibe;
    private int completed;
    private String completedStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescibe() {
        return descibe;
    }

    public void setDescibe(String descibe) {
        this.descibe = descibe;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public String getCompletedStr() {
        return completedStr;
    }

    public void setCompletedStr(String completedStr) {
        this.completedStr = completedStr;
    }
}
