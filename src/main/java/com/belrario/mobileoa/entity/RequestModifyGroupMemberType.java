/*
 * Carries a change of member type for a set of members in one group. The constructor sets the
 * values and setters can adjust them.
 */
package com.belrario.mobileoa.entity;

public class RequestModifyGroupMemberType {

    /**
     * imei : 辅助工号
     * workerId : 用户编号
     * imGroupId : 群组id
     * memberType : 成员类型
     * members : 被修改的成员
     */

    private String imei;
    private String workerId;
    private String imGroupId;
    private int memberType;
    private String[] members;

    /**
     * Takes imei before workerId, while RequestAddGroupMembers takes workerId first. Both are
     * Strings, so copying a call between the two classes can swap them without a compile error.
     */
    public RequestModifyGroupMemberType(String imei, String workerId, String imGroupId, int memberType, String[] members) {
        this.imei = imei;
        this.workerId = workerId;
        this.imGroupId = imGroupId;
        this.memberType = memberType;
        // members is kept by reference, not copied, and the getter hands back that same array.
        this.members = members;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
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
