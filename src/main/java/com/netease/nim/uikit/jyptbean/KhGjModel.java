/*
 * Serializable record of a customer's loan, housing fund, household registration, marriage, family
 * property, debt, credit and social insurance details, linked to a deal by cjId. Each field is
 * read and written through a plain getter and setter. Nothing validates, converts or cross-checks
 * the values.
 */
package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;

public class KhGjModel implements Serializable {
    /**
     * cjId and id are separate strings. Nothing here checks that cjId matches the cjId of the
     * NumberDetailBean that holds this model.
     */
    private String cjId;
    /**
     * 贷款方式
     */
    private int dkfs;
    /**
     * 贷款年限
     */
    private String dknx;
    /**
     * fcfe is a free string, and no format is imposed on it here.
     */
    private String fcfe;
    /**
     * 公积金地址
     */
    private String gjjAddr;
    /**
     * 公积金基数
     */
    private String gjjjs;
    /**
     * gjjsfzc is an int code, like dkfs, hkfs and hyqk above, and this class gives the codes no
     * meaning. An unset field reads 0, the same as a stored 0.
     */
    private int gjjsfzc;
    /**
     * 公积金余额
     */
    private String gjjye;
    /**
     * 公积金月公积额
     */
    private String gjjygje;
    /**
     * 户籍类型
     */
    private String hjlx;
    /**
     * hjqtBz, hyqtBz, jtfcqtBz and jtqgdkqtBz are free-text strings. Each sits next to a coded
     * field, but nothing here links their contents to it.
     */
    private String hjqtBz;
    /**
     * 还款方式
     */
    private int hkfs;
    /**
     * 婚姻登记次数
     */
    private String hydjcs;
    /**
     * 婚登地址
     */
    private String hydjdz;
    /**
     * 婚登时间
     */
    private String hydjsj;
    /**
     * 婚姻情况
     */
    private int hyqk;
    private String hyqtBz;
    private String id;

    /**
     * jtcyjz, jtfcts and jtqgdk are ints and read 0 when absent.
     */
    private int jtcyjz;
    private String jtfcqtBz;
    /**
     * 家庭房产套数
     */
    private int jtfcts;
    /**
     * 家庭负债情况
     */
    private String jtfzqk;
    /**
     * 家庭其他贷款
     */
    private int jtqgdk;
    private String jtqgdkqtBz;
    /**
     * 家庭征信情况
     */
    private String jtzxqk;

    /**
     * khxm repeats a name field that CjInfoSimpleBean and CjListBean also carry, and nothing keeps
     * these copies in step.
     */
    private String khxm;
    /**
     * lwhtqk, qtgjnr, sqkly and srlsqk are plain strings with no length or format rule here.
     */
    private String lwhtqk;

    /**
     * 配偶房产套数
     */
    private String pofcts;
    /**
     * 配偶户籍情况
     */
    private String pohjqk;

    private String qtgjnr;
    /**
     * rhmsn is an int, so it can't be null; a missing value reads 0.
     */
    private int rhmsn;
    /**
     * 社保情况
     */
    private String sbqk;
    private String sqkly;
    private String srlsqk;

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public int getDkfs() {
        return dkfs;
    }

    public void setDkfs(int dkfs) {
        this.dkfs = dkfs;
    }

    /**
     * dknx is a String rather than a number, so a loan term such as "30" must be parsed before any
     * arithmetic.
     */
    public String getDknx() {
        return dknx;
    }

    public void setDknx(String dknx) {
        this.dknx = dknx;
    }

    public String getFcfe() {
        return fcfe;
    }

    public void setFcfe(String fcfe) {
        this.fcfe = fcfe;
    }

    public String getGjjAddr() {
        return gjjAddr;
    }

    public void setGjjAddr(String gjjAddr) {
        this.gjjAddr = gjjAddr;
    }

    /**
     * The housing fund amounts gjjjs, gjjye and gjjygje are Strings, so no numeric parsing,
     * rounding or range check happens here. Callers must parse them.
     */
    public String getGjjjs() {
        return gjjjs;
    }

    public void setGjjjs(String gjjjs) {
        this.gjjjs = gjjjs;
    }

    public int getGjjsfzc() {
        return gjjsfzc;
    }

    public void setGjjsfzc(int gjjsfzc) {
        this.gjjsfzc = gjjsfzc;
    }

    public String getGjjye() {
        return gjjye;
    }

    public void setGjjye(String gjjye) {
        this.gjjye = gjjye;
    }

    public String getGjjygje() {
        return gjjygje;
    }

    public void setGjjygje(String gjjygje) {
        this.gjjygje = gjjygje;
    }

    public String getHjlx() {
        return hjlx;
    }

    public void setHjlx(String hjlx) {
        this.hjlx = hjlx;
    }

    public String getHjqtBz() {
        return hjqtBz;
    }

    public void setHjqtBz(String hjqtBz) {
        this.hjqtBz = hjqtBz;
    }

    public int getHkfs() {
        return hkfs;
    }

    public void setHkfs(int hkfs) {
        this.hkfs = hkfs;
    }

    public String getHydjcs() {
        return hydjcs;
    }

    public void setHydjcs(String hydjcs) {
        this.hydjcs = hydjcs;
    }

    public String getHydjdz() {
        return hydjdz;
    }

    public void setHydjdz(String hydjdz) {
        this.hydjdz = hydjdz;
    }

    /**
     * hydjsj is a String, so its date format is whatever the producer sent.
     */
    public String getHydjsj() {
        return hydjsj;
    }

    public void setHydjsj(String hydjsj) {
        this.hydjsj = hydjsj;
    }

    public int getHyqk() {
        return hyqk;
    }

    public void setHyqk(int hyqk) {
        this.hyqk = hyqk;
    }

    public String getHyqtBz() {
        return hyqtBz;
    }

    public void setHyqtBz(String hyqtBz) {
        this.hyqtBz = hyqtBz;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJtcyjz() {
        return jtcyjz;
    }

    public void setJtcyjz(int jtcyjz) {
        this.jtcyjz = jtcyjz;
    }

    public String getJtfcqtBz() {
        return jtfcqtBz;
    }

    public void setJtfcqtBz(String jtfcqtBz) {
        this.jtfcqtBz = jtfcqtBz;
    }

    public int getJtfcts() {
        return jtfcts;
    }

    public void setJtfcts(int jtfcts) {
        this.jtfcts = jtfcts;
    }

    public String getJtfzqk() {
        return jtfzqk;
    }

    public void setJtfzqk(String jtfzqk) {
        this.jtfzqk = jtfzqk;
    }

    public int getJtqgdk() {
        return jtqgdk;
    }

    public void setJtqgdk(int jtqgdk) {
        this.jtqgdk = jtqgdk;
    }

    public String getJtqgdkqtBz() {
        return jtqgdkqtBz;
    }

    public void setJtqgdkqtBz(String jtqgdkqtBz) {
        this.jtqgdkqtBz = jtqgdkqtBz;
    }

    public String getJtzxqk() {
        return jtzxqk;
    }

    public void setJtzxqk(String jtzxqk) {
        this.jtzxqk = jtzxqk;
    }

    public String getKhxm() {
        return khxm;
    }

    public void setKhxm(String khxm) {
        this.khxm = khxm;
    }

    public String getLwhtqk() {
        return lwhtqk;
    }

    public void setLwhtqk(String lwhtqk) {
        this.lwhtqk = lwhtqk;
    }

    /**
     * pofcts is a String while jtfcts is an int, so the two property counts need different
     * handling when compared or summed.
     */
    public String getPofcts() {
        return pofcts;
    }

    public void setPofcts(String pofcts) {
        this.pofcts = pofcts;
    }

    public String getPohjqk() {
        return pohjqk;
    }

    public void setPohjqk(String pohjqk) {
        this.pohjqk = pohjqk;
    }

    public String getQtgjnr() {
        return qtgjnr;
    }

    public void setQtgjnr(String qtgjnr) {
        this.qtgjnr = qtgjnr;
    }

    public int getRhmsn() {
        return rhmsn;
    }

    public void setRhmsn(int rhmsn) {
        this.rhmsn = rhmsn;
    }

    public String getSbqk() {
        return sbqk;
    }

    public void setSbqk(String sbqk) {
        this.sbqk = sbqk;
    }

    public String getSqkly() {
        return sqkly;
    }

    public void setSqkly(String sqkly) {
        this.sqkly = sqkly;
    }

    public String getSrlsqk() {
        return srlsqk;
    }

    public void setSrlsqk(String srlsqk) {
        this.srlsqk = srlsqk;
    }
}
