/*
 * Request body for fetching notice information: it carries the device IMEI and worker number, plus
 * paging values page and rows, all readable and writable through getters and setters.
 */
package com.belrario.mobileoa.entity;

public class RequestNoticeInfo {
    // 获取公告信息
    private String imei;
    private String workerNo;
    private int page;
    private int rows;


    /**
     * Leaves page and rows at the int default 0, so use the four-argument constructor when paging
     * matters.
     */
    public RequestNoticeInfo(String imei, String workerNo) {
        this.imei = imei;
        this.workerNo = workerNo;
    }

    public RequestNoticeInfo(String imei, String workerNo, int page, int rows) {
        this.imei = imei;
        this.workerNo = workerNo;
        this.page = page;
        this.rows = rows;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
