/*
 * Serializable, public-field summary of one crowd in which even list-like data such as assignList,
 * conditionList and workerModelList is held as raw Strings rather than typed lists.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class CrowdList  implements Serializable {
    public String autoId;
    public String assignList;
    public String buyerJourenyJson;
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
    public int userCount;
    public int exist;
    public int assignExist;
    public String workerId;
    public String workerModelList;

    /**
     * A non-transient public flag, so it defaults to false and is written out with the rest when
     * serialized.
     */
    public boolean isSelect;
}
