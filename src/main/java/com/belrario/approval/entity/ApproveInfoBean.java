/*
 * Holds the details of one approval request, such as identifiers, title, applicant, department,
 * company, flow name and key, and a status text. A nested class lists each approver with their
 * status and result. Every field has a plain getter and setter with no logic.
 */
package com.belrario.approval.entity;

import java.util.List;

public class ApproveInfoBean {
    /**
     * A String, whereas applyId is an int, so the two identifiers cannot be compared or swapped
     * directly.
     */
    private String businessId;
    private String deptName;
    /**
     * Defaults to 0 when the value was never set.
     */
    private int applyId;
    private String title;
    /**
     * Kept as text and never parsed as a date here.
     */
    private String applyTime;
    private String workerName;
    private String approvalCode;
    private String companyName;
    private String flowName;
    /**
     * A status text only. This level has no numeric status, unlike each approver entry.
     */
    private String statusDesc;
    private String flowKey;
    /**
     * Stays null when absent, so check it before iterating.
     */
    private List<ApprovalPeopleListEntity> approvalPeopleList;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public List<ApprovalPeopleListEntity> getApprovalPeopleList() {
        return approvalPeopleList;
    }

    public void setApprovalPeopleList(List<ApprovalPeopleListEntity> approvalPeopleList) {
        this.approvalPeopleList = approvalPeopleList;
    }

    public String getFlowKey() {
        return flowKey;
    }

    public void setFlowKey(String flowKey) {
        this.flowKey = flowKey;
    }

    /**
     * One approver's entry: a name, an id, an int status with a separate status text, the approval
     * content, a time string and an int result.
     */
    public static class ApprovalPeopleListEntity {
        private String approvalWorkerName;
        private int apId;
        /**
         * Status and result are separate ints that both default to 0, so a missing value looks the
         * same as an explicit 0.
         */
        private int approvalStatus;
        private String approvalContent;
        /**
         * Kept as text and never parsed.
         */
        private String time;
        private int approvalResult;

        public int getApprovalResult() {
            return approvalResult;
        }

        public void setApprovalResult(int approvalResult) {
            this.approvalResult = approvalResult;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getApprovalStatusDesc() {
            return approvalStatusDesc;
        }

        public void setApprovalStatusDesc(String approvalStatusDesc) {
            this.approvalStatusDesc = approvalStatusDesc;
        }

        /**
         * Declared below its accessors, but the field's position in the class has no effect in
         * Java.
         */
        private String approvalStatusDesc;

        public String getApprovalContent() {
            return approvalContent;
        }

        public void setApprovalContent(String approvalContent) {
            this.approvalContent = approvalContent;
        }

        public int getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(int approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getApprovalWorkerName() {
            return approvalWorkerName;
        }

        public void setApprovalWorkerName(String approvalWorkerName) {
            this.approvalWorkerName = approvalWorkerName;
        }

        public int getApId() {
            return apId;
        }

        public void setApId(int apId) {
            this.apId = apId;
        }
    }
}
