package com.belrario.cus.bean;

import java.util.List;

/**
 * 保存分组的请求体
 */
public class PostGroupBean {

    private String id;
    private String workerId;
    private String crowdName;
    private int crowdType;
    private List<AssignList> assignList;
    private List<ConditionListBean> conditionList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public int getCrowdType() {
        return crowdType;
    }

    public void setCrowdType(int crowdType) {
        this.crowdType = crowdType;
    }

    public List<AssignList> getAssignList() {
        return assignList;
    }

    public void setAssignList(List<AssignList> assignList) {
        this.assignList = assignList;
    }

    public List<ConditionListBean> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<ConditionListBean> conditionList) {
        this.conditionList = conditionList;
    }
}
