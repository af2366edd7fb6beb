package com.belrario.finance.e_contract.entity;

import com.belrario.finance.signpdf.SignPos;

import java.io.Serializable;
import java.util.List;

/**
 *   功能：导入合同的签约人；status 0 未邀请、7 待签署、8 已签署、9 已过期、3 已作废；sfType 1 个人、2 企业
 */
public class ImportHtSingerEntity implements Serializable {
    private String signerId;
    private String name;
    private String tel;
    private String sfType;
    private int status;
    private int addSignCount;        // 已放置的签名位置个数
    private List<SignPos> signPosList;

    public String getSignerId() {
        return signerId;
    }

    public void setSignerId(String signerId) {
        this.signerId = signerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSfType() {
        return sfType;
    }

    public void setSfType(String sfType) {
        this.sfType = sfType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAddSignCount() {
        return addSignCount;
    }

    public void setAddSignCount(int addSignCount) {
        this.addSignCount = addSignCount;
    }

    public List<SignPos> getSignPosList() {
        return signPosList;
    }

    public void setSignPosList(List<SignPos> signPosList) {
        this.signPosList = signPosList;
    }
}
