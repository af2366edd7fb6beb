/*
 * Public-field record pairing a date, names and a remark with a list of employee entries.
 */
package com.belrario.cus.bean;

import java.util.List;

public class XiKeInfoBen {

    public String washDate;
    public String startName;
    public String washWorkerName;
    public String remark;
    public List<XiKeEmpModels> empModels;
}
