package com.belrario.oa.constomer.entity;

/**
 * 埋点参数：经纪人ID和事件描述
 */
public class CustomerAndDemandIdEntity {
    private String workerId;
    private String des;

    public CustomerAndDemandIdEntity(String workerId, String des) {
        this.workerId = workerId;
        this.des = des;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
