package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * 客户所在分组（人群）
 */
public class AssignCrowdList implements Serializable {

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
