package com.belrario.oa.assignment.entity;

/**
 * 新房项目现场接待人
 */
public class ContactVas {

    // 接待人id
    private String workerId;
    // 接待人姓名
    private String workerName;
    // 是否选中
    private boolean selected;
    // 是否隐藏选择框（无需接待人时）
    private boolean needHintCheckbox;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNeedHintCheckbox() {
        return needHintCheckbox;
    }

    public void setNeedHintCheckbox(boolean needHintCheckbox) {
        this.needHintCheckbox = needHintCheckbox;
    }
}
