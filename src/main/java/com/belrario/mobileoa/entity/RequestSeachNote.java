package com.belrario.mobileoa.entity;

public class RequestSeachNote {

    private String workerId;
    private String keyWord;
    private String label;
    private String typeMode;
    private int currentPage;
    private int pageSize;
    private String imei;
    /**
     * Worker whose notes are listed; empty for the logged-in worker's own lists.
     */
    private String findWorkerId;

    public RequestSeachNote(String workerId, String keyWord, String label, String typeMode,
                            int currentPage, int pageSize, String imei, String findWorkerId) {
        this.workerId = workerId;
        this.keyWord = keyWord;
        this.label = label;
        this.typeMode = typeMode;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.imei = imei;
        this.findWorkerId = findWorkerId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getLabel() {
        return label;
    }

    public String getTypeMode() {
        return typeMode;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getImei() {
        return imei;
    }

    public String getFindWorkerId() {
        return findWorkerId;
    }
}
