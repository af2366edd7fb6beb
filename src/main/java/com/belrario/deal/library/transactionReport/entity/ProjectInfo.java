package com.belrario.deal.library.transactionReport.entity;

/**
 * 项目信息. The first entry carries the room's area and layout (hx, counts joined by "_"),
 * the second the developer and its contact.
 */
public class ProjectInfo {

    private String jzmj;
    private String hx;
    private String deFullName;
    private String contName;
    private String contPhone;

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public String getDeFullName() {
        return deFullName;
    }

    public void setDeFullName(String deFullName) {
        this.deFullName = deFullName;
    }

    public String getContName() {
        return contName;
    }

    public void setContName(String contName) {
        this.contName = contName;
    }

    public String getContPhone() {
        return contPhone;
    }

    public void setContPhone(String contPhone) {
        this.contPhone = contPhone;
    }

}
