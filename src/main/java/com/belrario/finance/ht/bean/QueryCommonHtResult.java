package com.belrario.finance.ht.bean;

import java.io.Serializable;

/**
 * 功能描述:查询通用合同模板返回
 */
public class QueryCommonHtResult implements Serializable {

    /**
     * 合同模板ID
     */
    public String znHtId;
    /**
     * 合同模板号
     */
    public String znHtNumber;
    /**
     * 合同模板名称
     */
    public String znHtName;
}
