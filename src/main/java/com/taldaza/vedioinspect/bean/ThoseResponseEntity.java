/*
 * Groups one ManagerEmpBean with a list of ZyEmpBean entries. Both element types are Serializable,
 * so the entity serializes as a whole when the List instance is serializable too.
 */
package com.taldaza.vedioinspect.bean;

import java.io.Serializable;
import java.util.List;

public class ThoseResponseEntity implements Serializable {
    private ManagerEmpBean managerEmp;
    private List<ZyEmpBean> zyEmp;

    public ManagerEmpBean getManagerEmp() {
        return managerEmp;
    }

    public void setManagerEmp(ManagerEmpBean managerEmp) {
        this.managerEmp = managerEmp;
    }

    public List<ZyEmpBean> getZyEmp() {
        return zyEmp;
    }

    public void setZyEmp(List<ZyEmpBean> zyEmp) {
        this.zyEmp = zyEmp;
    }
}
