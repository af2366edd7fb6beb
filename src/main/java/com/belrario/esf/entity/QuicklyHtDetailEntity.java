package com.belrario.esf.entity;

import java.io.Serializable;

/**
 * Wraps one EsfESXEntity together with a comName string and a signed flag.
 */
public class QuicklyHtDetailEntity implements Serializable {
    private EsfESXEntity quicklyHt;
    private String comName;
    private boolean isSign;

    public EsfESXEntity getQuicklyHt() {
        return quicklyHt;
    }

    public void setQuicklyHt(EsfESXEntity quicklyHt) {
        this.quicklyHt = quicklyHt;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }


    /**
     * Under JavaBeans naming, isSign and setSign expose this field as a property called "sign",
     * not "isSign", which matters to tools that map by property name.
     */
    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }
}
