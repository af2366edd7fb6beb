package com.belrario.approval.entity;

public class SuperiorEntity {
    private String empNumber;
    private String empName;
    /**
     * Superiors come back from the server all chosen; the user may unchoose some.
     */
    private boolean checked = true;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
