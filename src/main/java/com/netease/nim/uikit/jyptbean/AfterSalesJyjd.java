package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;

/**
 * 交易进度
 */
public class AfterSalesJyjd implements Serializable {
    private String jyztStr;
    private String flowName;
    private String taskName;
    private String operatorRole;
    private String operatorName;

    public String getJyztStr() {
        return jyztStr;
    }

    public void setJyztStr(String jyztStr) {
        this.jyztStr = jyztStr;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getOperatorRole() {
        return operatorRole;
    }

    public void setOperatorRole(String operatorRole) {
        this.operatorRole = operatorRole;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
