package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 合同附件
 */
public class ElectronicContractAttach implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type; // 附件类型 1-8
    private String fileUrl; // 文件地址

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
