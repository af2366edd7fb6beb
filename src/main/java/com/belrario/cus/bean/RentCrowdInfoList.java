/*
 * A Serializable holder for one crowd entry, made only of public String fields with no getters,
 * setters or logic. Values that look numeric, such as id, sort and userCount, are kept as text, so
 * callers must parse them.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class RentCrowdInfoList implements Serializable {
    public String assignList;
    public String autoId;
    /**
     * The Json and Text fields are two separate strings, and the class parses neither.
     */
    public String buyerJourenyJson;
    public String buyerJourenyText;
    public String conditionList;
    public String crowdAlias;
    public String crowdDescribe;
    public String crowdFollowFrequency;
    public String crowdId;
    public String crowdName;
    public String crowdNumber;
    public String crowdType;
    public String crowdTypeName;
    public String id;
    public String insertWorkerId;
    public String rentSale;
    public String rentSaleStr;
    public String shareWorkerId;
    public String sort;
    public String subtype;
    public String updateTime;
    public String userCount;
    public String workerId;
    public String workerModelList;
}
