/*
 * Carries a member-add request: the requesting worker and imei, the group, the member type to
 * assign and the member numbers. All of these come in through the constructor and can be changed
 * later with setters.
 */
package com.belrario.mobileoa.entity;

public class RequestAddGroupMembers {
    /**
     * workerId : 用户编号
     * imei : 手机唯一标识
     * imGroupId : 群组id
     * memberType : 成员类型
     * members : 成员列表
     */

    private String workerId;
    private String imei;
    private String imGroupId;
    private int memberType;
    private String[] members;

    /**
     * Takes workerId before imei, the reverse of RequestModifyGroupMemberType. Both are Strings,
     * so a swap compiles without warning.
     */
    public RequestAddGroupMembers( String workerId, String imei, String imGroupId,
                                   int memberType, String[] members) {
        this.workerId = workerId;
        this.imei = imei;
        this.imGroupId = imGroupId;
        this.memberType = memberType;
        // Stores the array by reference. Changes the caller makes to it afterwards show up in this
        // request, and a null array stays null.
        this.members = members;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String[] getMembers() {
        return members;
    }

    public void setMembers(String[] members) {
        this.members = members;
    }
}
