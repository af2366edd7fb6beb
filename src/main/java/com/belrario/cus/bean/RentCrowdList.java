/*
 * A Serializable public-field holder pairing a CrowdList list with its type name, follow frequency
 * and sort.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

public class RentCrowdList implements Serializable{
    public String crowdFollowFrequency;
    public String crowdTypeName;
    public List<CrowdList> list;
    public String sort;
}
