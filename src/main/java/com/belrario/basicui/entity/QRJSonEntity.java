package com.belrario.basicui.entity;

/**
 * 业务二维码内容：业务类型、业务 ID、生成时间（毫秒）和有效期（秒）
 */
public class QRJSonEntity {

    private String ywType;
    private String ywId;
    private Long createDate;
    private Long expire;

    public String getYwType() {
        return ywType;
    }

    public void setYwType(String ywType) {
        this.ywType = ywType;
    }

    public String getYwId() {
        return ywId;
    }

    public void setYwId(String ywId) {
        this.ywId = ywId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getExpire() {
        return expire;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }
}
