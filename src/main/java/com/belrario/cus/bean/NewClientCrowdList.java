/*
 * Holds three public lists; saleCrowdList and rentCrowdList share the SaleCrowdList element type.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

public class NewClientCrowdList implements Serializable {

    public List<CrowdList> crowdList;
    public List<SaleCrowdList> saleCrowdList;
    public List<SaleCrowdList> rentCrowdList;
}
