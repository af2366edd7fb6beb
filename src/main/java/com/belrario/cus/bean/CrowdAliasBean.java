/*
 * Public-field holder pairing a crowd id with its alias and name.
 */
package com.belrario.cus.bean;

/**
 * Description: 人群别名实体类
 */
public class CrowdAliasBean {
    public String crowdId;
    public String crowdAlia;
    public String crowdName;
}
