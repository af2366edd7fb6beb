/*
 * Public-field group of crowd ids with a name, user count and selection flag.
 */
package com.belrario.cus.bean;

import java.util.List;

public class CrowdTypeBean {
   
    public String crowdName;
    public int userCount;
    public List<String> crowdIds;

    public boolean isSelect;
}
