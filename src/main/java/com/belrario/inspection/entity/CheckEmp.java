/*
 * Describes one employee that can be ticked in a selection: number, name, picture, department and
 * a leeyou string, with an isCheck flag that starts false. It mirrors
 * InspectDetailsEntity.BcheckListEntity but types leeyou as String where that class uses Object,
 * and it is Serializable so InspectDetailInfo can hold lists of it.
 */
package com.belrario.inspection.entity;

import java.io.Serializable;

public class CheckEmp implements Serializable {

    /**
     * 是否选中
     */
    public boolean isCheck=false;
    private int checkNumber;

    private String checkName;
    private String headPic;
    private String deptName;
    private String leeyou;

    /**
     * The public field and this accessor pair reach the same value, so a direct write to isCheck
     * is seen here.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setCheckNumber(int checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setLeeyou(String leeyou) {
        this.leeyou = leeyou;
    }

    public int getCheckNumber() {
        return checkNumber;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getLeeyou() {
        return leeyou;
    }
}
