package com.belrario.oa.xf.entity;

import java.io.Serializable;
import java.util.List;

public class BaobeiResult implements Serializable {

    private int successCount;
    private List<String> successMsgs;
    private int errorCount;
    private List<String> errorMsgs;

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public List<String> getSuccessMsgs() {
        return successMsgs;
    }

    public void setSuccessMsgs(List<String> successMsgs) {
        this.successMsgs = successMsgs;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public List<String> getErrorMsgs() {
        return errorMsgs;
    }

    public void setErrorMsgs(List<String> errorMsgs) {
        this.errorMsgs = errorMsgs;
    }
}
