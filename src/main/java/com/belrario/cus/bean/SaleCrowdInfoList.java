/*
 * Carries one crowd record as public String fields that callers read and write directly, with no
 * accessors or checks. Every value, including counts, ids and times, is text, so numeric use needs
 * parsing, and unset fields are null.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class SaleCrowdInfoList implements Serializable {

    //--返回字段
    public String sort;
    public String assignList;
    public String conditionList;
    public String workerModelList;
    public String buyerJourenyJson;
    public String buyerJourenyText;
    public String crowdFollowFrequency;
    public String crowdNumber;
    public String crowdTypeName;
    public String crowdAlias;
    public String rentSale;
    public String rentSaleStr;
    public String autoId;
    public String crowdId;
    public String id;
    public String workerId;
    public String crowdName;
    public String crowdType;
    public String insertWorkerId;
    public String updateTime;
    public String userCount;
    public String subtype;
    public String crowdDescribe;
    public String shareWorkerId;
}
