/*
 * Holds the fields for creating a group. The class has only the implicit empty constructor, so
 * every field starts null and each value goes in through a setter.
 */
package com.belrario.mobileoa.entity;

public class RequestAddGroup {

    private String groupName;
    private String workerId;
    private String owner;
    private String workerNos;
    private String imei;
    /**
     * A boxed Integer, so an unset group type stays null instead of reading as 0. Unboxing a null
     * getGroupType() into an int throws NullPointerException.
     */
    private Integer groupType;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getWorkerNos() {
        return workerNos;
    }

    public void setWorkerNos(String workerNos) {
        this.workerNos = workerNos;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }
}
