package com.belrario.oa.assignment.entity;

import java.util.List;

/**
 * 项目现场接待人列表
 */
public class ConTactVasListInfo {

    // 接待人
    private List<ContactVas> contactVos;

    public List<ContactVas> getContactVos() {
        return contactVos;
    }

    public void setContactVos(List<ContactVas> contactVos) {
        this.contactVos = contactVos;
    }
}
