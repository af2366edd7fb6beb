/*
 * Serializable wrapper around three lists of ContactsInfoEntity (phoneList, empList, deptList)
 * with plain getters and setters. The lists are stored and returned by reference, as given, and
 * may be null.
 */
package com.belrario.entity;

import java.io.Serializable;
import java.util.List;

public class NewContactsInfoEntity implements Serializable {
    private List<ContactsInfoEntity> phoneList;
    private List<ContactsInfoEntity> empList;
    private List<ContactsInfoEntity> deptList;


    public List<ContactsInfoEntity> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<ContactsInfoEntity> phoneList) {
        this.phoneList = phoneList;
    }

    public List<ContactsInfoEntity> getEmpList() {
        return empList;
    }

    public void setEmpList(List<ContactsInfoEntity> empList) {
        this.empList = empList;
    }

    public List<ContactsInfoEntity> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<ContactsInfoEntity> deptList) {
        this.deptList = deptList;
    }

    /**
     * List.toString calls each element's toString, and an unset list prints as null.
     */
    @Override
    public String toString() {
        return "NewContactsInfoEntity{" +
                "phoneList=" + phoneList +
                ", empList=" + empList +
                ", deptList=" + deptList +
                '}';
    }
}
