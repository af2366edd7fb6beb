package com.belrario.finance.receipt.msgbody;

/**
 * Body of the collection-account query (method 60001). qryType 1 lists every account, 2 searches by
 * accountName.
 */
public class MethodCode60001 {

    private String workerId;
    private int qryType;
    private String accountName;

    public MethodCode60001(String workerId, int qryType, String accountName) {
        this.workerId = workerId;
        this.qryType = qryType;
        this.accountName = accountName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public int getQryType() {
        return qryType;
    }

    public String getAccountName() {
        return accountName;
    }
}
