/*
 * Holds one response as a boolean flag, two strings and two ints, each behind a getter and setter.
 * When they are never set, the ints read as 0 and the flag as false, so a missing value looks the
 * same as an explicit 0 or false.
 */
package com.belrario.deal.library.mydeal.entity;

public class TransactionResponseInfo {

    private boolean addcjflg;
    private String gzdh;
    private int inforId;
    private int iszyl;
    private String cjId;

    public boolean isAddcjflg() {
        return addcjflg;
    }

    public void setAddcjflg(boolean addcjflg) {
        this.addcjflg = addcjflg;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getGzdh() {
        return gzdh;
    }

    public void setGzdh(String gzdh) {
        this.gzdh = gzdh;
    }

    public int getInforId() {
        return inforId;
    }

    public void setInforId(int inforId) {
        this.inforId = inforId;
    }

    public int getIszyl() {
        return iszyl;
    }

    public void setIszyl(int iszyl) {
        this.iszyl = iszyl;
    }

}
