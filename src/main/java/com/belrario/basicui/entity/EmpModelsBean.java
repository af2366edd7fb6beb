package com.belrario.basicui.entity;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

import java.io.Serializable;

/**
 * 门店下的经纪人
 */
public class EmpModelsBean implements ITagFilterLabelViewData, Serializable {

    private String workerId;
    private String workerName;
    /**
     * 是否已离职
     */
    private boolean leave;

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

    public boolean isLeave() {
        return leave;
    }

    public void setLeave(boolean leave) {
        this.leave = leave;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return workerName;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return workerId;
    }
}
