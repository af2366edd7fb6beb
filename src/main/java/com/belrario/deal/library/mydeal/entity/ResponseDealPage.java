package com.belrario.deal.library.mydeal.entity;

/**
 * Reply envelope whose failure text is in errorMsg; data holds the JSON text of the payload.
 */
public class ResponseDealPage {

    private boolean success;
    private String data;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
