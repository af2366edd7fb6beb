package com.belrario.inspection.entity;

/**
 * One reward or deduction record of an agent (JSON). leeyou is "type,time[,detail]"; createTime is epoch milliseconds as text; links are picture paths.
 */
public class UserOffset {

    private String leeyou;
    private String empName;
    private String deptName;
    private String createTime;
    private String addr;
    private String pic;
    private String[] links;

    public String getLeeyou() {
        return leeyou;
    }

    public void setLeeyou(String leeyou) {
        this.leeyou = leeyou;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String[] getLinks() {
        return links;
    }

    public void setLinks(String[] links) {
        this.links = links;
    }
}
