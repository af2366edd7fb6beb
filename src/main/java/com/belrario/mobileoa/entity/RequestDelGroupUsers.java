/*
 * Holds an imei, a workerId, a group id and a member array in public fields. The array is kept by
 * reference, so later edits to it carry through.
 */
package com.belrario.mobileoa.entity;

public class RequestDelGroupUsers {

    public String imei;
    public String workerId;
    public String imGroupId;
    public String[] members;

    public RequestDelGroupUsers(String imei, String workerId, String imGroupId, String[] members) {
        this.imei = imei;
        this.workerId = workerId;
        this.imGroupId = imGroupId;
        this.members = members;
    }
}
