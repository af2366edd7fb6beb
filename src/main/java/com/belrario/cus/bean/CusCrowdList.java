/*
 * Holds three separate CrowdTypeBean lists, for custom, rent and sale crowds.
 */
package com.belrario.cus.bean;

import java.util.List;

/**
 * FileName: CusCrowdList
 * Description: 人群
 */
public class CusCrowdList {
    public List<CrowdTypeBean> customCrowd;
    public List<CrowdTypeBean> rentCrowd;
    public List<CrowdTypeBean> saleCrowd;
}
