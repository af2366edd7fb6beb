package com.belrario.oa.deal.guide.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply envelope whose failure text (errorMsg) is in responseMsg; data holds the JSON text of the payload.
 */
public class ResponseGuideBase {

    private boolean success;
    private String data;
    @JSONField(name = "errorMsg")
    private String responseMsg;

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

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

}
