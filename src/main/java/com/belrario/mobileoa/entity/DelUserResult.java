/*
 * Holds a boolean outcome together with a worker number string. The boolean starts as false and
 * the string as null until they are set.
 */
package com.belrario.mobileoa.entity;

public class DelUserResult {
    private boolean result;
    private String workerNo;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }
}
