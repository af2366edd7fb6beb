/*
 * Groups CrowdList entries under one crowd type's labels as public fields; isSelect starts false
 * and list starts null.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

public class SaleCrowdList implements Serializable {
    public String crowdTypeName;
    public String crowdShortName;
    public String crowdFollowFrequency;
    public boolean isSelect;
    public List<CrowdList> list;
    public String sort;

}
