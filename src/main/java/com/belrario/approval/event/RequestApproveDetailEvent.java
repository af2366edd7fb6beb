/*
 * Wraps one mutable flow key string; ApproveInfoFragment posts it carrying the loaded detail's
 * business id.
 */
package com.belrario.approval.event;

public class RequestApproveDetailEvent {

    private String flowKey;

    public RequestApproveDetailEvent ( String flowKey ) {
        this.flowKey = flowKey;
    }

    public String getFlowKey () {
        return flowKey;
    }

    public void setFlowKey ( String flowKey ) {
        this.flowKey = flowKey;
    }
}
