package com.belrario.finance.e_contract.entity;

import java.io.Serializable;

/**
 *   功能：导入合同的合同名称；fileStatus 为 1 时合同文件已由 fileUrl 提供，为 0 时需自行上传
 */
public class ImportHtNameEntity implements Serializable {
    private String id;
    private String fileName;
    private int fileStatus;
    private String fileUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
