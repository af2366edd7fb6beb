/*
 * Serializable bean holding four strings and one int for a work-order record; setters store values
 * as given and getters return them.
 */
package com.belrario.finance.receipt.entity;

import java.io.Serializable;

public class Gzdh implements Serializable {

    /**电话工单实体
     * cjlx : TSFW
     * gzdh : IPTH20170509100925987
     * cjlxZl : 1
     * wymc :
     * yzkhxm :
     */
    private String cjlx;
    private String gzdh;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int cjlxZl;
    private String wymc;//物业名称，新单-contract(获取合同接口获取)
    /**
     * May be empty, as in the header sample; nothing here rejects blank names.
     */
    private String yzkhxm;//业主客户姓名

    public String getYzkhxm() {
        return yzkhxm;
    }

    public void setYzkhxm(String yzkhxm) {
        this.yzkhxm = yzkhxm;
    }

    public int getCjlxZl() {
        return cjlxZl;
    }

    public void setCjlxZl(int cjlxZl) {
        this.cjlxZl = cjlxZl;
    }

    public String getGzdh() {
        return gzdh;
    }

    public void setGzdh(String gzdh) {
        this.gzdh = gzdh;
    }

    public String getCjlx() {
        return cjlx;
    }

    public void setCjlx(String cjlx) {
        this.cjlx = cjlx;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }
}
