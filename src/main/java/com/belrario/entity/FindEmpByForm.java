/*
 * Exposes employee lookup data as public Serializable fields, with no accessors or checks.
 */
package com.belrario.entity;

import java.io.Serializable;

public class FindEmpByForm implements Serializable{

    //用户id
    public String empNumber;

    public String deptNumber;

    //管理单位id
    public String manageNumber;

    public String empNo;

    public String empName;

    //职务类型
    public String dutyType;

    //状态
    public int status;

    public String nameOnechar;

    public String leaveTime;

    public String leavePostTime;

    //头像
    public String headPic;

    public String idPath;

    public String deptName;

    //职位id
    public String dutyNumber;

    //职位名称
    public String dutyName;

    //状态
    public String empStatus;
}
