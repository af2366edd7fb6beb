/*
 * Holds one approval request row from the server. The caution-money approval fragment parses a
 * list of these from the response data and shows it through its adapter. The flow ID is read again
 * when a row is tapped, to build the detail page URL.
 */
package com.belrario.finance.deal.bean;

public class ApprovalEntity {

    /**
    "applyType": "申请类型",
    "money": "申请金额",
    "flowApplyId": "主键ID",
    "applyWorker": "申请人",
    "account": "申请人账号",
    "applyNumber": "申请单号"
     */

    private String applyStatus;//流程状态
    private String applyType;//申请类型
    /**
     * Kept as text as received, so no rounding or parsing happens here; callers must convert it
     * before doing arithmetic.
     */
    private String money;//申请金额
    /**
     * The approval fragment puts this value into the id query parameter of the detail web page, so
     * it must not be null when a row is clicked.
     */
    private String flowApplyId;//主键ID
    private String applyWorker;//申请人
    private String account;//申请人账号
    private String applyNumber;//申请单号

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFlowApplyId() {
        return flowApplyId;
    }

    public void setFlowApplyId(String flowApplyId) {
        this.flowApplyId = flowApplyId;
    }

    public String getApplyWorker() {
        return applyWorker;
    }

    public void setApplyWorker(String applyWorker) {
        this.applyWorker = applyWorker;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getApplyNumber() {
        return applyNumber;
    }

    public void setApplyNumber(String applyNumber) {
        this.applyNumber = applyNumber;
    }
}
