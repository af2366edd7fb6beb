package com.belrario.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * The back end's response envelope. data and datas hold JSON text (an object, an array or a
 * plain value) that callers parse into their own types; paramsMap and responseDataJson are set
 * by FastJsonCallback and are not part of the body.
 */
public class HttpRes<T> {

    private boolean success;
    private String data;
    private String datas;
    private String errorCode;
    private String errorMsg;
    private String errorInfo;
    private int totalPage;
    private int totalRecord;
    private int currentPage;
    private Map<String, ?> paramsMap;
    private String responseDataJson;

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

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setParamsMap(Map<String, ?> paramsMap) {
        this.paramsMap = paramsMap;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getResponseDataJson() {
        return responseDataJson;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setResponseDataJson(String responseDataJson) {
        this.responseDataJson = responseDataJson;
    }
}
