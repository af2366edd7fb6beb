package com.belrario.oa.searchUserOrShop.bean;

import java.io.Serializable;
import java.util.List;

public class OrganInfo implements Serializable {

    private String empNumber;
    private String empName;
    private List<OrganInfo> subordinateList;

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public List<OrganInfo> getSubordinateList() {
        return subordinateList;
    }

    public void setSubordinateList(List<OrganInfo> subordinateList) {
        this.subordinateList = subordinateList;
    }
}
