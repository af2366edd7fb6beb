/*
 * Holds one staff member's display data as five Strings with plain getters and setters. Even the
 * thirty-day figure is text, so it must be parsed before any arithmetic. The class does not
 * implement Serializable, although XuQiuFXBGBean embeds it next to Serializable house beans.
 */
package com.belrario.cus.bean;

public class WorkerBean {

    private String grade;
    private String workerName;
    private String workerNo;
    private String headPic;
    private String thirtyDaySee;

    public String getThirtyDaySee() {
        return thirtyDaySee;
    }

    public void setThirtyDaySee(String thirtyDaySee) {
        this.thirtyDaySee = thirtyDaySee;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
