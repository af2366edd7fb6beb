package com.belrario.cus.bean;

/**
 * 分公司洗客的分组标签
 */
public class BranchTagItem {

    private String crowdId;
    private String crowdName;
    private String crowdNumber;

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public String getCrowdNumber() {
        return crowdNumber;
    }

    public void setCrowdNumber(String crowdNumber) {
        this.crowdNumber = crowdNumber;
    }
}
